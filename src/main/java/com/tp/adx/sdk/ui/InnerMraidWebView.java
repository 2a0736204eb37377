/*
 * Hosts MRAID ad markup in a WebView and drives the page's mraidbridge object by loading
 * javascript: URLs. The constructor sets scrolling, web settings and a transparent background,
 * then attaches the MRAID web and chrome clients. handlePageLoad pushes support flags, placement,
 * viewability, state and screen metrics in a fixed order, and notifyScreenMetrics can resend sizes
 * later. Visibility changes and click-like touches go to the inherited htmlLoadListener, which
 * destroy clears after cancelling pendingTask.
 */
package com.tp.adx.sdk.ui;

import mraid.MraidWebChromeClient;
import task.PendingTask;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.tp.adx.sdk.util.InnerLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class InnerMraidWebView extends BaseWebView {
    public static final String MRAID_JAVASCRIPT_INJECTION = "javascript:" + MraidJavascript.JAVASCRIPT_SOURCE;

    /**
     * Wraps the MRAID injection text in an in-memory stream and serves it as a text/javascript
     * response.
     */
    public static WebResourceResponse createMraidInjectionResponse(InnerMraidWebView mpWebView) {
        String jsInjection = MRAID_JAVASCRIPT_INJECTION;
        byte[] jsBytes = jsInjection.getBytes();
        ByteArrayInputStream data = new ByteArrayInputStream(jsBytes);
        InnerLog.v("createMraidInjectionResponse");
        return new WebResourceResponse("text/javascript", "UTF-8", data);
    }

    /**
     * notifyScreenMetrics splices each string into mraidbridge calls without quoting, so each
     * value must already be valid JavaScript argument text; a null becomes the literal null.
     */
    public static class MraidScreenMetrics {
        public String rootViewRectDips;
        public String screenRectDips;
        public String defaultAdRectDips;

        public String getCurrentAdRectDips() {
            return currentAdRectDips;
        }

        public String currentAdRectDips;

        public String getDefaultAdRectDips() {
            return defaultAdRectDips;
        }

        public String getRootViewRectDips() {
            return rootViewRectDips;
        }

        public String getScreenRectDips() {
            return screenRectDips;
        }
    }

    /**
     * isInline picks the placement type sent in handlePageLoad. viewable is the last visibility
     * state reported to the listener. pendingTask is cancelled on destroy.
     */
    public boolean isInline;
    private final static String INLINE = "inline";
    public boolean viewable;
    public PendingTask pendingTask;

    /**
     * Touch state used only by onTouchEvent to tell a tap from a drag.
     */
    public boolean clickPending = false;
    public int downX = 0;
    public int downY = 0;
    /**
     * Reset to false by loadHtmlResponse before each new page.
     */
    public boolean pageReady = false;

    public InnerMraidWebView(Context context, boolean isInline) {
        super(context);

        this.isInline = isInline;
        // Only on API 22 and below is viewable seeded from the current visibility; on newer
        // versions it stays false until onVisibilityChanged reports VISIBLE.
        if (Build.VERSION.SDK_INT <= 22) {
            viewable = getVisibility() == VISIBLE;
        }


        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        requestFocus();


        configureWebSettings();


        setBackgroundColor(Color.TRANSPARENT);

        setWebViewClient(new InnerMraidWebViewClient(this));
        setWebChromeClient(new MraidWebChromeClient(this));
    }


    public void commandCompleteEvent(String event) {
        // JSONObject.quote turns event into a quoted string literal, so quotes or backslashes in
        // it cannot end the argument early.
        String jsString = "window.mraidbridge.nativeCallComplete(" + JSONObject.quote(event) + ")";
        injectJavaScript(jsString);
    }

    public final void configureWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // The app cache setters were removed in API 33 (TIRAMISU), so they are only called below
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            settings.setAppCacheEnabled(true);
            settings.setAppCacheMaxSize(1024 * 1024);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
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
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Any Throwable from these calls is only printed, so the mixed-content and zoom settings
        // below are still applied.
        try {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http subresources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Called through reflection, and any failure is ignored.
            Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
            m.setAccessible(true);
            m.invoke(settings, false);
        } catch (Exception ignored) {

        }
    }

    @Override // android.webkit.WebView
    public void destroy() {
        super.destroy();
        // The task is read into a local, cancelled, and the field nulled so destroy can run twice
        // without cancelling again; clearing the listener stops later visibility or click
        // callbacks.
        PendingTask task = pendingTask;
        if (task != null) {
            task.cancel();
            pendingTask = null;
        }
        htmlLoadListener = null;
    }

    public void injectJavaScript(String jsString) {
        InnerLog.i("injectJavaScript: " + jsString);
        // Goes through the overridden loadUrl, so the script runs in the current page.
        loadUrl("javascript:" + jsString);
    }

    public void handlePageLoad(MraidScreenMetrics metrics) {
        injectJavaScript("mraidbridge.setSupports(false,false,false,false,false)");
        InnerLog.i("handlePageLoad viewable: " + viewable);

        // Snapshot of viewable, so setIsViewable sends the value read at this point.
        boolean viewable = this.viewable;
        // The placement type sent follows the isInline field: "inline" or "interstitial".
        injectJavaScript("mraidbridge.setPlacementType(" + JSONObject.quote(isInline ? INLINE : "interstitial") + ")");
        injectJavaScript("mraidbridge.fireReadyEvent()");

        injectJavaScript("mraidbridge.setIsViewable(" + viewable + ")");
        injectJavaScript("mraidbridge.setState(" + JSONObject.quote("expanded") + ")");

        // The metrics are sent between the two setState calls, so the page gets its sizes while in
        // state expanded and is left in state default before notifyReadyEvent.
        notifyScreenMetrics(metrics);
        injectJavaScript("mraidbridge.setState(" + JSONObject.quote("default") + ")");
        injectJavaScript("mraidbridge.notifyReadyEvent();");

    }

    public boolean isMraidViewable() {
        return viewable;
    }

    private void setMraidViewable(boolean zViewable) {
        // Repeated identical reports return early, so the listener hears each change only once.
        if (this.viewable == zViewable) {
            return;
        }
        this.viewable = zViewable;

        InnerHtmlLoadListener listener = htmlLoadListener;
        if (listener != null) {
            listener.onVisibilityChanged(zViewable);
        }
    }


    @Override
    public void loadHtmlResponse(String str) {
        pageReady = false;
        loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
    }

    @Override
    public void loadUrl(String str) {
        if (str == null) {
            return;
        }
        super.loadUrl(str);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Any value other than VISIBLE, such as INVISIBLE or GONE, counts as not viewable; the
        // value is that of changedView, which may be this view or an ancestor.
        boolean isVisible = visibility == View.VISIBLE;
        setMraidViewable(isVisible);
    }

    @Override
    public void stopLoading() {
        // Returns without touching the settings once the view has been destroyed.
        if (mIsDestroyed) {
            return;
        }
        WebSettings settings = getSettings();
        if (settings == null) {
            return;
        }
        // JavaScript is switched off only for the duration of super.stopLoading and turned back on
        // afterwards.
        settings.setJavaScriptEnabled(false);
        super.stopLoading();

        settings.setJavaScriptEnabled(true);
    }

    public void notifyScreenMetrics(MraidScreenMetrics metrics) {
        // Both calls read the current rectangle, so setCurrentPosition and notifySizeChangeEvent
        // always carry the same value.
        injectJavaScript("mraidbridge.setScreenSize(" + metrics.getScreenRectDips() + ");" +
                "mraidbridge.setMaxSize(" + metrics.getRootViewRectDips() + ");" +
                "mraidbridge.setCurrentPosition(" + metrics.getCurrentAdRectDips() + ");" +
                "mraidbridge.setDefaultPosition(" + metrics.getDefaultAdRectDips() + ")");
        injectJavaScript("mraidbridge.notifySizeChangeEvent(" + metrics.getCurrentAdRectDips() + ")");
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch that stays within 100px of where it went down counts as a click.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) motionEvent.getX();
            downY = (int) motionEvent.getY();
            clickPending = true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int moveX = (int) motionEvent.getX();
            int moveY = (int) motionEvent.getY();

            // Example: a down at (200,300) then a move to (250,420) gives dy = 120 > 100 and
            // cancels the click. A later move back within range does not restore it.
            if (Math.abs(moveX - downX) > 100 || Math.abs(moveY - downY) > 100) {
                clickPending = false;
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (clickPending) {
                clickPending = false;
                InnerHtmlLoadListener listener = htmlLoadListener;
                if (listener != null) {
                    listener.onClicked();
                }
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            clickPending = false;
        }

        // The event is always passed on to the WebView, so tap detection never consumes it.
        return super.onTouchEvent(motionEvent);
    }
}
