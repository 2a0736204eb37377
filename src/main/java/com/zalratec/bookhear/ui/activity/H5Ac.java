/*
 * Shows a web page in a WebView. start() packs a link and an integer type into an Intent, and
 * initData reads them back, binds the views, configures the WebView and loads the link. The
 * chrome, page and long-click listeners each receive this activity, and page JavaScript can call
 * imageListener.showImg to open an image in ShowImgAc. When type is 51, the activity requests a
 * battery optimisation exemption in initData and posts a power_change event in onDestroy, so both
 * ends rely on the same type value.
 */
package com.zalratec.bookhear.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.listeners.H5ChromeClient;
import app.ui.listeners.H5LongClickListener;
import app.ui.listeners.H5WebViewClient;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.base.BaseActivity;

import power.PowerHelper;


import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import config.EventMessage;

import mvp.BasePresenter;

public final class H5Ac extends BaseActivity<BasePresenter> {
   public static final int DEFAULT_VALUE = 0;
   public ImageView ivBack;
   /**
    * Starts as an empty string, and initData replaces a missing extra with "", so loadUrl never
    * receives null.
    */
   public String link = "";
   public ProgressBar progressBar;
   public TextView tvTitle;
   /**
    * Read from the "type" extra with a default of 50; in this class only the value 51 changes
    * behaviour.
    */
   public int type;
   public WebView webView;

   /**
    * Static accessor for the bar that initData assigns. If it is called before then, the field is
    * still null and this throws the uninitialized-property exception labelled "pb" instead of
    * returning null.
    */
   public static final ProgressBar getProgressBar(H5Ac activity) {
      ProgressBar bar = activity.progressBar;
      if (bar != null) {
         return bar;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("pb");
         throw null;
      }
   }

   /**
    * Both arguments are null-checked. The link and type travel as the "link" and "type" extras
    * that initData reads back, and passing 51 as type turns on the battery exemption flow and the
    * power_change event.
    */
   public static final void start(Context context, String link, int type) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(link, "link");
      Intent intent = new Intent(context, H5Ac.class);
      intent.putExtra("link", link);
      intent.putExtra("type", type);
      context.startActivity(intent);
   }

   @Override
   public BasePresenter createPresenter() {
      return null;
   }

   @Override
   public void initData() {
      String extra = this.getIntent().getStringExtra("link");
      String value = extra;
      // A launch without the "link" extra falls back to "".
      if (extra == null) {
         value = "";
      }

      this.link = value;
      // With the default of 50, a launch without the "type" extra behaves like any type other than
      // 51.
      this.type = this.getIntent().getIntExtra("type", 50);
      View view = this.findViewById(R.id.iv_back);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_back)");
      this.ivBack = (ImageView)view;
      view = this.findViewById(R.id.tv_title);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_title)");
      this.tvTitle = (TextView)view;
      view = this.findViewById(R.id.pb);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.pb)");
      this.progressBar = (ProgressBar)view;
      view = this.findViewById(R.id.webv);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.webv)");
      this.webView = (WebView)view;
      ImageView back = this.ivBack;
      // Each field is re-read and null-checked before use, and every else branch throws the
      // uninitialized-property exception naming that view.
      if (back == null) {
         Intrinsics.throwUninitializedPropertyAccessException("iv_back");
         throw null;
      } else {
         back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               H5Ac.this.finish();
            }
         });
         WebView web = this.webView;
         if (web != null) {
            WebSettings settings = web.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "webv.settings");
            // The SDK level is read once and reused for the API 21 cookie block and both API 23
            // checks below.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 21) {
               // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, so an HTTPS page may load HTTP resources.
               // The call needs API 21, which is why it sits inside this check.
               settings.setMixedContentMode(0);
               CookieManager cookieManager = CookieManager.getInstance();
               cookieManager.setAcceptCookie(true);
               web = this.webView;
               if (web != null) {
                  // Third-party cookie acceptance is set per WebView, so the WebView instance is
                  // passed in.
                  cookieManager.setAcceptThirdPartyCookies(web, true);
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("webv");
                  throw null;
               }
            }

            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // -1 is LOAD_DEFAULT, which uses the cache as the HTTP headers allow.
            settings.setCacheMode(-1);
            web = this.webView;
            if (web != null) {
               web.setWebChromeClient(new H5ChromeClient(this));
               web = this.webView;
               if (web != null) {
                  web.setWebViewClient(new H5WebViewClient(this));
                  web = this.webView;
                  if (web != null) {
                     web.setOnLongClickListener(new H5LongClickListener(this));
                     web = this.webView;
                     if (web != null) {
                        // Page scripts reach this object as imageListener. Its method only works
                        // because JavaScript was enabled above.
                        web.addJavascriptInterface(new H5Ac.ImageJsInterface(), "imageListener");
                        web = this.webView;
                        if (web != null) {
                           web.loadUrl(this.link);
                           // type 51 asks the user to exempt the app from battery optimisation
                           if (this.type == 51) {
                              PowerHelper.INSTANCE.requestIgnore();
                              Intrinsics.checkNotNullParameter(this, "context");
                              Intent intent = new Intent();
                              // Below API 23 there is no such settings screen, so nothing is started.
                              if (sdk >= 23) {
                                 intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                              }

                              // The data URI is "package:" followed by this app's package name,
                              // which tells the settings screen which app the request is for.
                              StringBuilder builder = new StringBuilder("package:");
                              intent.setData(Uri.parse(builder.append(this.getPackageName()).toString()));
                              if (sdk >= 23) {
                                 this.startActivity(intent);
                              }
                           }

                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("webv");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webv");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("webv");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("webv");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("webv");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("webv");
            throw null;
         }
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_h5;
   }

   @Override
   public void initView() {
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.type == 51) {
         EventBus bus = EventBus.getDefault();
         EventMessage message;
         int mask = 4 & 6;
         message = new EventMessage("power_change", ",", "", 0, 0);
         bus.post(message);
      }
   }

   public final class ImageJsInterface {
      @JavascriptInterface
      public final void showImg(String url) {
         Intrinsics.checkNotNullParameter(url, "url");
         Activity activity = H5Ac.this;
         Intrinsics.checkNotNullParameter(activity, "activity");
         Intrinsics.checkNotNullParameter(url, "img");
         Intent intent = new Intent(activity, ShowImgAc.class);
         intent.putExtra("img", url);
         activity.startActivity(intent);
         activity.overridePendingTransition(R.anim.img_enter, R.anim.img_exit);
      }
   }
}
