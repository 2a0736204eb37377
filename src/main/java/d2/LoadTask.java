/*
 * A Runnable so the fragment can post either step to run later. Any kind other than 1 calls
 * onRefresh, and both kinds read the fragment's fields only when run.
 */
package d2;

import com.zalratec.bookhear.ui.fragment.CollectFragment;

/**
 * Shelf work posted to run later: kind 1 shows the loading view once the page is laid out, kind 0
 * reloads the shelf.
 */
public final class LoadTask implements Runnable {
    public final CollectFragment fragment;
    public final int kind;

    public LoadTask(CollectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            fragment.loading.showLoading();
        } else {
            fragment.onRefresh();
        }
    }
}
