/*
 * Shows a URL from the launching Intent full-screen in a WebView and reports an open-ad event once
 * the first page load settles. onCreate reads the URL, request id, pid and TPPayloadInfo extras,
 * configures the layout's WebView, starts the load, and installs a client whose pendingLoads
 * counter decides when a load has finished. eventSent, shared with that client, limits the report
 * to one per activity instance. Back presses walk the WebView history before closing.
 */
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.util.InnerLog;
import com.tradplus.ads.common.util.ResourceUtils;

import java.lang.reflect.Method;

public class InnerWebViewActivity extends Activity {

    /**
     * Intent extra keys that a launcher must use for onCreate to find its values.
     */
    public final static String INNER_ACTIVITY_URL_KEY = "inner_adx_url";
    public final static String INNER_ACTIVITY_REQUEST_ID_KEY = "inner_adx_request_id";
    public final static String INNER_ACTIVITY_PID_KEY = "inner_adx_pid";
    public final static String INNER_ACTIVITY_TP_KEY = "inner_adx_tp";
    public final static String TAG = "InnerSDK";
    public TPPayloadInfo payloadInfo;
    /**
     * Set on the first settled load, even when no event is sent because an id is missing.
     */
    public boolean eventSent = false;

    @Override // android.app.Activity
    public void onBackPressed() {
        InnerLog.v("onBackPressed");
        WebView view = (WebView) findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        // Back steps through page history first and closes the activity only when no history is
        // left.
        if (view.canGoBack()) {
            view.goBack();
        } else {
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        String url;
        String pid;
        String requestId;

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestWindowFeature has to come before setContentView, or the window has already been
        // built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutIdByName(this, "tp_activity_inner_web_view"));

        Intent intent = getIntent();
        url = null;
        pid = null;
        requestId = null;

        if (intent != null) {
            // If a read throws, the extras read before it keep their values and the rest stay
            // null; for example, a bad serializable leaves payloadInfo null but keeps url.
            try {
                url = intent.getStringExtra(INNER_ACTIVITY_URL_KEY);
                requestId = intent.getStringExtra(INNER_ACTIVITY_REQUEST_ID_KEY);
                pid = intent.getStringExtra(INNER_ACTIVITY_PID_KEY);
                payloadInfo = (TPPayloadInfo) intent.getSerializableExtra(INNER_ACTIVITY_TP_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InnerLog.v("onCreate url:" + url + " requestId:" + requestId + " pid:" + pid);

        if (url == null) {
            finish();
        }
        WebView view = (WebView) findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        view.setHorizontalScrollBarEnabled(false);
        view.setHorizontalScrollbarOverlay(false);
        view.setVerticalScrollBarEnabled(false);
        view.setVerticalScrollbarOverlay(false);
        view.requestFocus();
        configureWebView(view);
        view.loadUrl(url);
        // Final copies so the anonymous client below can capture them.
        final String requestIdCopy = requestId;
        final String pidCopy = pid;
        view.setWebViewClient(new WebViewClient() {

            // Loads counted as in progress. onPageFinished sends the event only when this drops to
            // zero.
            public int pendingLoads = 0;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Counts nested loads so the open event is sent once the outermost load finishes.
                pendingLoads = Math.max(pendingLoads, 1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A server redirect continues the same load and gets no finish of its own, so it
                // is not counted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect()) {
                    // Returning false lets the WebView follow the redirect itself without
                    // incrementing pendingLoads.
                    return false;
                }
                // The default implementation forwards to the String overload below, so a
                // non-redirect navigation is counted there.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: during the first load (count 1), a script navigation raises it to 2.
                // onPageStarted keeps it at 2, and only the second onPageFinished brings it to 0.
                pendingLoads++;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pre-decrement: with one load in progress, 1 becomes 0 and the event path runs;
                // any other result returns.
                if (--pendingLoads != 0) {
                    return;
                }

                if (eventSent) {
                    return;
                }

                eventSent = true;
                // Both ids are needed for the report; payloadInfo may still be null here.
                if (requestIdCopy != null && pidCopy != null) {
                    InnerSendEventMessage.sendOpenAd(getApplicationContext(), requestIdCopy, pidCopy, 1, payloadInfo);
                }
            }
        });
    }

    /**
     * Applies the same settings as InnerMraidWebView.configureWebSettings, plus removal of three
     * named JavaScript interfaces.
     */
    public final void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            settings.setAppCacheEnabled(true);
            settings.setAppCacheMaxSize(1024 * 1024);
            settings.setAppCachePath(getCacheDir().getAbsolutePath());
        }

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Removes any objects registered under these names, so page script cannot reach them
        // through those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setMediaPlaybackRequiresUserGesture(false);
        try {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Called through reflection to hide the on-screen zoom buttons; any failure is
            // silently ignored.
            Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
            m.setAccessible(true);
            m.invoke(settings, false);
        } catch (Exception ignored) {

        }
    }
}
