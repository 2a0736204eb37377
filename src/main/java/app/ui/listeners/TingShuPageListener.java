/*
 * Content-page listener that only stores TingShuActivity and declares no callback bodies of its
 * own.
 */
package app.ui.listeners;

import com.zalratec.bookhear.page.ContentPage;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

public class TingShuPageListener implements ContentPage.ContentPageListener {
    public final TingShuActivity activity;

    public TingShuPageListener(TingShuActivity activity) {
        this.activity = activity;
    }

}
