/*
 * Web view client for H5Ac that, after each page finishes loading, turns on JavaScript and injects
 * a script that makes the page's images clickable. Load errors go first to the default handler.
 */
package app.ui.listeners;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalratec.bookhear.ui.activity.H5Ac;

public final class H5WebViewClient extends WebViewClient {

    private final H5Ac activity;

    public H5WebViewClient(H5Ac activity) {
        this.activity = activity;
    }

    /**
     * The script runs once per finished page and gives each img element present at that moment an
     * onclick that passes its src to window.imageListener.showImg. An object by that name must be
     * exposed to the page, and images added later get no handler.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != view) {
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            //图片点击监听
            view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imageListener.showImg(this.src);}}})()");
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (null != request && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StringBuilder stringBuilder = new StringBuilder();
            request.isForMainFrame();
            stringBuilder.append(error != null ? error.getDescription() : null);
            request.isForMainFrame();
        }
    }

}
