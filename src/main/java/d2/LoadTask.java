package d2;

import com.zalratec.bookhear.ui.fragment.CollectFragment;

import app.dialog.BookSourceDialog;
import app.dispatch.TaggedDispatcher;
import app.hear.contract.CollectPresenter;

/**
 * Deferred work of the shelf page: kind 0 reloads the shelf, kind 1 offers the shared book-list
 * sync once the page is laid out.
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
        switch (kind) {
            case 0:
                ((CollectPresenter) fragment.presenter).loadShelf();
                break;
            default: {
                // The dialog reports a finished sync through TaggedDispatcher back to this page.
                fragment.bookDialog = new BookSourceDialog(fragment.getContext());
                fragment.bookDialog.listener = new TaggedDispatcher(fragment);
                fragment.bookDialog.showIfNeeded(fragment.getContext());
                break;
            }
        }
    }
}
