package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tp.adx.sdk.ui.InnerWebViewActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.common.TPDataManager;
import com.tradplus.ads.base.common.TPTaskManager;

public class HandleClick {
    public static final String SCHEME_MARKET = "market";
    public static final String PROTOCOL_MARKET = SCHEME_MARKET + "://";
    public static final String HOST_GOOGLE_PLAY = "play.google.com";
    public static final String PATH_DETAILS = "details?";
    public static final String HOST_ANDROID_MARKET = "market.android.com";

    public Context context;
    /**
     * Set by onClick so repeat clicks are dropped while one is being handled; cleared at the end
     * of handleClickAction or after a deep link opens.
     */
    public boolean clicking;

    public HandleClick(Context context) {
        // Holds the application context rather than an activity, which is why every launch below
        // adds FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /**
     * Code 1 means a market or browser link and code 3 an apk download; code 2 and any other code
     * open the in-app web view. A null or empty url becomes "" so the string calls below never see
     * null.
     */
    public final void handleClickAction(int code, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        switch (code) {
            default:
                openInnerWebView(url);
                break;
            case 2:
                openInnerWebView(url);
                break;
            case 3:
                InnerLog.i("ADX", "downloadApkOrOpenBrowser: " + TradPlus.invoker().getChinaHandler());
                // The download path is taken only when getChinaHandler() is non-null and the url
                // ends in .apk; otherwise the url opens in the web view.
                if (TradPlus.invoker().getChinaHandler() != null && !TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    realStartDownloadApp(url);
                } else
                    openInnerWebView(url);
                break;
            case 1:
                if (!url.startsWith("http")) {
                    if (!tryOpenUrlIntent(url)) {
                        openInnerWebView(url);
                    }
                    break;
                } else {
                    boolean inMarket;
                    try {
                        if (TextUtils.isEmpty(url)) {
                            inMarket = false;
                        } else {
                            Uri uri = Uri.parse(url);

                            if (uri == null || uri.getHost() == null) {
                                inMarket = false;
                            } else {
                                // Only these two exact hosts count, so any other host goes
                                // straight to the web view.
                                inMarket = uri.getHost().equals(HOST_GOOGLE_PLAY)
                                        || uri.getHost().equals(HOST_ANDROID_MARKET);
                            }
                        }
                    } catch (Throwable ex) {
                        inMarket = false;
                    }
                    String tmp = null;
                    if (inMarket) {
                        try {
                            tmp = PROTOCOL_MARKET + url.substring(url.indexOf(PATH_DETAILS));
                        } catch (Throwable ex) {
                            if (TPDataManager.getInstance().isDebugMode()) {
                                ex.printStackTrace();
                            }
                            tmp = null;
                        }
                    }
                    if (!TextUtils.isEmpty(tmp)) {
                        if (!tryOpenUrlIntent(tmp)) {
                            openInnerWebView(url);
                        }
                    } else {
                        openInnerWebView(url);
                    }
                }
                break;
        }
        clicking = false;
    }


    /**
     * Launch errors are printed and swallowed, so the caller gets no signal when nothing opens.
     */
    public final void openInnerWebView(String url) {
        try {
            Intent intent = new Intent(context, InnerWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("inner_adx_url", url);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns true once an ACTION_VIEW activity starts. On any failure, such as no app for the
     * link, it posts a toast to the main thread, because this can run on a background task, and
     * returns false.
     */
    public final boolean tryOpenUrlIntent(String url) {
        try {
            Intent m = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            m.setData(Uri.parse(url));
            m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(m);
            return true;
        } catch (Throwable e) {
            TPTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Detect that the App Market is not installed and cannot be opened through the App Market.", Toast.LENGTH_LONG).show();
                }
            });
        }
        return false;
    }

    /**
     * Checks whether the package manager resolves the name; GET_UNINSTALLED_PACKAGES also lets it
     * match packages uninstalled with their data kept.
     */
    public boolean isApkInstalled(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }

        try {
            context
                    .getPackageManager()
                    .getApplicationInfo(name, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public void onClick(final String deepLinkUrl) {
        // Ignores the click while an earlier one is still being handled.
        if (clicking)
            return;
        clicking = true;
        // The deep link's launch runs off the caller's thread. A link that is not http is tried as
        // a deep link first; openDeepLink fails when no installed app takes it.
        TPTaskManager.getInstance().runNormalTask(new Runnable() {
            @Override
            public void run() {
                InnerLog.i("ADX", "run: deepLinkUrl \uff1a " + deepLinkUrl);
                if (!TextUtils.isEmpty(deepLinkUrl) && !deepLinkUrl.startsWith("http")) {
                    InnerLog.i("ADX", "run: replace url \uff1a " + deepLinkUrl);
                    if (openDeepLink(context, deepLinkUrl)) {
                        InnerLog.i("ADX", "run: openDeepLink \uff1a");
                        clicking = false;
                        return;
                    } else {
                        InnerLog.i("ADX", "run: openDeepLink else \uff1a");
                    }
                }
                String url = deepLinkUrl;
                if (url.contains("mark")) { //market:// android.intent.action.VIEW
                    handleClickAction(1, url);
                } else if (url.endsWith(".apk")) { //start download
                    handleClickAction(3, url);
                } else if (!url.startsWith("http")) {
                    handleClickAction(2, url);
                }
            }
        });
    }

    /**
     * Unlike tryOpenUrlIntent, a failure here is only logged with no toast, and an empty url
     * returns false without trying a launch.
     */
    private boolean openDeepLink(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            return false;
        } catch (Throwable ex) {
            InnerLog.v(ex.getMessage());
            return false;
        }
    }

    public void realStartDownloadApp(String url) {
        InnerLog.i("servicedownload", "realStartDownloadApp: ");
    }
}
