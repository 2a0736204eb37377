/*
 * Fetches remote app settings and copies them into shared preferences, fetches a list to keep in
 * the disk cache, and registers the device with the server. loadConfig skips the request while
 * lastConfigTime is less than an hour old. The response data is Base64 text holding JSON, which is
 * parsed into ConfigData and copied field by field under fixed preference keys. No subscription is
 * kept and detachView does nothing, so requests run to the end whether or not a view is attached.
 */
package app.hear.presenter;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.hear.base.BasePresenter2;
import app.hear.cache.CacheManager;
import app.hear.presenter.ConfigPresenter;
import app.bitmap.ResultSubscriber;
import app.player.ApiConstants;
import app.hear.util.AppConfig;
import app.hear.util.StringUtils;
import app.player.AppSettings;
import app.player.PrefsHolder;
import app.network.ApiService;
import app.network.BookApi;
import app.network.DeviceIdHolder;
import com.google.gson.Gson;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.config.AppInfoConfig;
import com.zalratec.bookhear.beans.config.ConfigBean;
import com.zalratec.bookhear.beans.config.ConfigData;
import com.zalratec.bookhear.beans.config.DeleteAppList;
import com.zalratec.bookhear.beans.config.RegistRoot;
import com.zalratec.bookhear.beans.config.ShareConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import retrofit2.Retrofit;

public class ConfigPresenterImpl extends BasePresenter2<Object> implements ConfigPresenter {
    @Override
    public void loadConfig() {
        // The remote config is refreshed at most once an hour.
        AppConfig appConfig = AppConfig.Companion.getInstance();
        // 3600000 ms is one hour: a call 59 minutes after lastConfigTime returns here, while one
        // 61 minutes after goes to the server.
        if (System.currentTimeMillis() - appConfig.lastConfigTime <= 3600000L) {
            return;
        }
        Observable<ConfigBean> observable = new BookApi().createRetrofit("https://api.audiobook.example")
                .create(ApiService.class)
                .postAppConfig("android", "store-gp", "com.example.audioplayer", ApiConstants.APP_VERSION)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ResultSubscriber<ConfigBean>() {
            @Override
            public void onError(@NonNull Throwable e) {
                e.getMessage();
                // A failure still marks the config as checked but leaves lastConfigTime unchanged,
                // so the next loadConfig asks the server again.
                AppConfig.Companion.getInstance().setConfigChecked(true);
            }

            @Override
            public void onNext(ConfigBean bean) {
                // Only code 0 with non-empty data is handled; any other response changes nothing,
                // not even the checked flag.
                if (bean.getCode() == 0 && !bean.getData().isEmpty()) {
                    // The payload is Base64-encoded JSON.
                    byte[] bytes = Base64.decode(bean.getData(), Base64.NO_WRAP);
                    // new String(bytes) uses the platform default charset, which is UTF-8 on
                    // Android; fromJson can return null, e.g. for blank JSON, and then nothing is
                    // stored.
                    ConfigData data = new Gson().fromJson(new String(bytes), ConfigData.class);
                    if (data != null) {
                        ShareConfig share_app = data.share_app;
                        // Everything below, including the page and TTS settings, the checked flag
                        // and lastConfigTime, is applied only when share_app is present.
                        if (share_app != null) {
                            int type = share_app.type;
                            // Type 0 stores a fixed link as the share URL; any other type stores
                            // the server's url exactly as given, including null.
                            if (type == 0) {
                                PrefsHolder prefs = PrefsHolder.getInstance();
                                prefs.editor.putString("URLSHARE",
                                        "https://play.google.com/store/apps/details?id=com.example.audioplayer");
                                prefs.editor.commit();
                            } else {
                                String url = share_app.url;
                                PrefsHolder prefs = PrefsHolder.getInstance();
                                prefs.editor.putString("URLSHARE", url);
                                prefs.editor.commit();
                            }
                            String shareText = StringUtils.decode(data.share_app.text);
                            PrefsHolder prefs = PrefsHolder.getInstance();
                            prefs.editor.putString("CONTENTESHARE", shareText);
                            prefs.editor.commit();
                            AppInfoConfig app_info = data.app_info;
                            if (app_info != null) {
                                String play_appid = app_info.play_appid;
                                // Each of the three player values overwrites its preference only
                                // when non-empty, so an empty field keeps the value stored
                                // earlier.
                                if (!TextUtils.isEmpty(play_appid)) {
                                    PrefsHolder helper = PrefsHolder.getInstance();
                                    helper.editor.putString("MUSICID", play_appid);
                                    helper.editor.commit();
                                }
                                String play_appkey = data.app_info.play_appkey;
                                if (!TextUtils.isEmpty(play_appkey)) {
                                    PrefsHolder helper = PrefsHolder.getInstance();
                                    helper.editor.putString("MUSICKEY", play_appkey);
                                    helper.editor.commit();
                                }
                                String play_secret = data.app_info.play_secret;
                                if (!TextUtils.isEmpty(play_secret)) {
                                    PrefsHolder helper = PrefsHolder.getInstance();
                                    helper.editor.putString("MUSICSECRECT", play_secret);
                                    helper.editor.commit();
                                }
                                PrefsHolder helper = PrefsHolder.getInstance();
                                // The whole parsed ConfigData is serialized back to JSON and
                                // stored under SYNC_APP; this and GP_RATE_SWITCH are written only
                                // when app_info is present.
                                String json = new Gson().toJson(data);
                                helper.editor.putString("SYNC_APP", json);
                                helper.editor.commit();
                                boolean praise_switch = data.praise_switch;
                                PrefsHolder rateHelper = PrefsHolder.getInstance();
                                rateHelper.editor.putBoolean("GP_RATE_SWITCH", praise_switch);
                                rateHelper.editor.commit();
                            }
                            new Gson().toJson(data);
                            int read_rest = data.read_rest;
                            PrefsHolder pageHelper = PrefsHolder.getInstance();
                            pageHelper.editor.putInt("SERVERPAGE", read_rest);
                            pageHelper.editor.commit();
                            // When ts_switch is off, null is passed instead of ts_ol.
                            if (data.ts_switch) {
                                AppSettings.setOnLineTts(data.ts_ol);
                            } else {
                                AppSettings.setOnLineTts(null);
                            }
                            AppConfig.Companion companion = AppConfig.Companion;
                            companion.getInstance().setConfigChecked(true);
                            // Only a response that reaches this point starts a new one-hour quiet
                            // period.
                            companion.getInstance().lastConfigTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    bean.getCode();
                }
            }
        });
    }

    @Override
    public void loadDeleteAppList() {
        // Each success replaces the APPLIST cache entry; failures go to the inherited
        // ResultSubscriber handling.
        new BookApi().createRetrofit("https://api.audiobook.example").create(ApiService.class)
                .getAppConfigList("delxsapp").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<DeleteAppList>() {
            @Override
            public void onNext(DeleteAppList list) {
                CacheManager.get(TingShuApp.instance).put("APPLIST", list);
            }
        });
    }

    @Override
    public void detachView() {}

    @Override
    public void register() {
        // Sends the device id, platform, app version and the default time zone id; the reply is
        // received but not used.
        Retrofit retrofit = new BookApi().createRetrofit("https://api.audiobook.example");
        retrofit.create(ApiService.class)
                .registerDevice(DeviceIdHolder.getDeviceId(), "android", ApiConstants.APP_VERSION,
                        TimeZone.getDefault().getID(), "TOKEN", "com.example.audioplayer")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<RegistRoot>() {
            @Override
            public void onNext(RegistRoot root) {
            }
        });
    }
}
