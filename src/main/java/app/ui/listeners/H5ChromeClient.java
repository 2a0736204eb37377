/*
 * Mirrors web page loading into the H5Ac screen. Progress reports drive the activity's progress
 * bar, and each title the page reports replaces its title text.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalratec.bookhear.ui.activity.H5Ac;

public final class H5ChromeClient extends WebChromeClient {

    private final H5Ac activity;

    public H5ChromeClient(H5Ac activity) {
        this.activity = activity;
    }

    /**
     * At 100 the bar is hidden. Any lower value, such as 40, shows the bar and sets it to 40, so
     * the bar reappears when a page is reloaded.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            H5Ac.getProgressBar(activity).setVisibility(View.GONE);
        } else {
            H5Ac.getProgressBar(activity).setVisibility(View.VISIBLE);
            H5Ac.getProgressBar(activity).setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null) {
            activity.tvTitle.setText(title);
        }
    }
}
