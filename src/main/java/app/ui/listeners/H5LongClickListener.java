/*
 * Long-press handler for the H5Ac web view that reads the hit-test result under the press and
 * never consumes the event.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zalratec.bookhear.ui.activity.H5Ac;

public final class H5LongClickListener implements View.OnLongClickListener {
    private final H5Ac activity;

    public H5LongClickListener(H5Ac activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView webView = activity.webView;
        WebView.HitTestResult result = webView.getHitTestResult();
        if (!TextUtils.isEmpty(result.getExtra())) {
            result.getType();
        }
        // Returning false lets the WebView's own long-press handling still run.
        return false;
    }
}
