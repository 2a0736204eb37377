package com.zalratec.bookhear;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;
import com.listenxs.txsplayes.R;
import com.tradplus.ads.open.TradPlusSdk;

import app.store.ActivityStack;

import java.util.Arrays;

import io.reactivex.functions.Consumer;

import app.db.DaoManager;
import app.player.ApiConstants;
import app.player.AppSettings;
import app.player.AppState;

import io.reactivex.plugins.RxJavaPlugins;

public class TingShuApp extends MultiDexApplication {
    public static TingShuApp instance;

    public static int getColorById(int id) {
        return instance.getResources().getColor(id);
    }

    public static String getStringById(int id) {
        return instance.getResources().getString(id);
    }

    /**
     * Multidex must be installed before any class from a secondary dex is loaded, so this runs in
     * attachBaseContext, before onCreate.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getters work for everything initialised below; they throw before
        // onCreate has run.
        instance = this;

        // Notification channels exist only from API 26. Both are low importance with lights,
        // vibration and sound turned off, so notifications stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("SAVE", getString(R.string.pKug), NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            NotificationChannel mChannel1 = new NotificationChannel("playnow", getString(R.string.NKhDn7DS), NotificationManager.IMPORTANCE_LOW);
            mChannel1.enableLights(false);
            mChannel1.enableVibration(false);
            mChannel1.setSound(null, null);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannels(Arrays.asList(mChannel, mChannel1));

            }
        }
        registerActivityLifecycleCallbacks(ActivityStack.callbacks);
        ApiConstants.applyLanguage(this, AppSettings.getLanguage());
        // The speech appid is assembled from one character of each array entry
        int[] indexs = new int[]{1, 9, 4, 9, 1, 0, 0, 1};
        String[] categorys = getResources().getStringArray(R.array.tD1);
        StringBuilder receiveAppid = new StringBuilder();
        for (int i = 0; i < categorys.length; i++) {
            receiveAppid.append(categorys[i].substring(indexs[i], indexs[i] + 1));
        }
        StringBuffer params = new StringBuffer();
        params.append("appid=" + receiveAppid);
        params.append(",");
        params.append("engine_mode=msc");
        // Params are comma-separated key=value pairs: the assembled appid and engine_mode=msc.
        SpeechUtility.createUtility(this, params.toString());
        TradPlusSdk.initSdk(getApplicationContext(), getString(R.string.trad_id));
        DaoManager.init(this);
        AppState.Companion.getInstance().init(this);
        // Errors passed to the global Rx handler are swallowed here, so they do not crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
                throwable.getMessage();
            }
        });
    }

}
