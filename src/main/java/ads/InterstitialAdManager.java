/*
 * Manages one shared interstitial ad through the TradPlus SDK and limits how often it is shown.
 * Callers must call loadInterstitial before showInterstitial. Loading creates the TPInterstitial,
 * attaches its listeners and starts a load; until then interstitialAd is null and no ad can show.
 * showInterstitial goes through canShowInterstitial, which needs a ready ad and at least 60
 * seconds since the last recorded show or click, then shows the ad and records the time. Closing
 * the ad starts the next load and opens a dialog through the stored close listener, and
 * NativeAdLoadListener also writes adSourceName and the recorded time.
 */
package ads;

import android.app.Activity;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.TPNative;

import app.store.Analytics;
import app.player.AppSettings;
import app.player.PrefsHolder;
import app.audio.player.AudioShowAdCallback;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;

    static {
        // Resolved eagerly; the value itself is not used.
        TingShuApp.getStringById(R.string.BpwRy);
    }

    public final static String trackingTag = TingShuApp.getStringById(R.string.mAM5Z4ZyFNS);
    public final static String placementId = TingShuApp.getStringById(R.string.xbtQV2w0_hP);

    public TPInterstitial interstitialAd;
    /**
     * Nothing in this class assigns it, but NativeAdLoadListener.onAdLoaded calls showAd on it, so
     * it must be set before a native load finishes.
     */
    public TPNative nativeAd;
    /**
     * The latest loaded interstitial or native ad overwrites this value, and showInterstitial
     * sends it with its analytics event.
     */
    public String adSourceName = "audience-network";
    /**
     * Each showInterstitial call that passes its checks sets this, and it stays set afterwards for
     * onAdClosed to read.
     */
    public AdCloseListener closeListener;

    public interface AdCloseListener{
        void onCloseAd(boolean showAd);
    }

    /**
     * Creates the instance on the first call and checks again under the class lock, so concurrent
     * first callers share one object.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public boolean canShowInterstitial() {
        // The "TIMEINTER" preference is read as the millisecond time of the last recorded show. It
        // defaults to 0, which makes the gap huge and lets the first ad through.
        long nowTime = PrefsHolder.getInstance().prefs.getLong("TIMEINTER", 0L);
        long currentTime = System.currentTimeMillis() - nowTime;
        // A negative gap means the stored time is ahead of the clock. The stored time is reset
        // through the same call recordShowTime uses, but this call still ends false because
        // currentTime stays negative.
        if (currentTime < 0) {
            AppSettings.setTimeInterval(System.currentTimeMillis());
        }
        if (interstitialAd == null) {
            return false;
        }
        // An ad that is not ready triggers a new load and this call reports false; a later call
        // can succeed once that load completes.
        if (!interstitialAd.isReady()) {
            interstitialAd.loadAd();
            return false;
        }
        // Example: stored 1,000,000 and now 1,045,000 give 45,000 ms, which is under 60,000, so
        // the result is false. At 1,060,000 the gap is exactly 60,000 and the result is true.
        return currentTime >= 60 * 1000L;
    }

    public void loadInterstitial(Activity activity) {
        // Listeners are attached only when the ad object is first created, and later calls just
        // reload a not-ready ad. The activity from that first call stays the one captured by
        // onAdClosed.
        if (interstitialAd != null) {
            if (!interstitialAd.isReady()) {
                interstitialAd.loadAd();
            }
            return;
        }
        interstitialAd = new TPInterstitial(activity, placementId);
        LoadAdEveryLayerListener mListener = new LoadAdEveryLayerListener() {

            @Override
            public void onAdStartLoad(String unitid) {
            }

            @Override
            public void onAdAllLoaded(boolean allLoaded) {
            }

            @Override
            public void onAdIsLoading(String unitid) {

            }

            @Override
            public void onBiddingStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpError) {

            }

            @Override
            public void oneLayerLoaded(TPAdInfo tpAdInfo) {

            }

            @Override
            public void oneLayerLoadFailed(TPAdError tpError, TPAdInfo tpAdInfo) {
                // Each failed waterfall layer is logged under the same event name as an overall
                // load failure.
                Analytics.logEvent("mob_insert_load", "err_code", String.valueOf(tpError.getErrorCode()), "callback", "fail-" + tpError.getErrorMsg());
            }

            @Override
            public void oneLayerLoadStart(TPAdInfo tpAdInfo) {

            }

        };
        interstitialAd.setAllAdLoadListener(mListener);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // Callback for successful ad load
                Analytics.logEvent("mob_insert_load", "mob_id", tpAdInfo.adSourceId, "callback", "done", "type", tpAdInfo.adSourceName);
                adSourceName = tpAdInfo.adSourceName;
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                // Callback for successful ad display

            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                // Callback for ad load failure
                if (null != tpAdError) {
                    Analytics.logEvent("mob_insert_load", "err_code", String.valueOf(tpAdError.getErrorCode()), "callback", "fail-" + tpAdError.getErrorMsg());
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                // Callback for successful ad click
                Analytics.logEvent("mob_insert_click", "mob_id", tpAdInfo.adSourceId, "type", tpAdInfo.adSourceName);
                // A click counts as a show too, so it restarts the 60-second wait.
                recordShowTime();
            }

            // Closing starts the next load at once; the ad object already exists, so only loadAd
            // runs. If a listener was given, it is cast to AudioShowAdCallback and its fields open
            // the dialog, and onCloseAd itself is not called. Any listener passed to
            // showInterstitial must therefore be an AudioShowAdCallback.
            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // Callback for successful ad close
                loadInterstitial(activity);
                if(null != closeListener){
                    AudioShowAdCallback adCallback = (AudioShowAdCallback) closeListener;
                    adCallback.dialogManager.showDialog(adCallback.activity, adCallback.book, adCallback.source, adCallback.autoPlay);
                }
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                // Callback for video ad play failure
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
                // Callback for video ad start play

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                // Callback for video ad stop

            }
        });
        interstitialAd.loadAd();
    }

    public void recordShowTime() {
        AppSettings.setTimeInterval(System.currentTimeMillis());
    }

    public void showInterstitial(Activity activity, String eventName, AdCloseListener closeListener) {
        // This is checked before the activity state, so a call from a finishing activity can still
        // start a reload of a not-ready ad.
        if (!canShowInterstitial()) {
            return;
        }
        if ((activity.isFinishing())) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        // The listener is stored before showing so that onAdClosed finds it for this show.
        this.closeListener = closeListener;
        if (interstitialAd != null) {
            String placementId = InterstitialAdManager.placementId;
            interstitialAd.showAd(activity, placementId);
            // Recording the time right after showAd makes the next canShowInterstitial call wait
            // 60 seconds from now.
            recordShowTime();
            Analytics.logEvent(eventName, "mob_id", placementId, "type", adSourceName);
        }
    }

}
