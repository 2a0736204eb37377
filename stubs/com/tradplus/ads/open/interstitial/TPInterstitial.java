// Stand-in for the TradPlus TPInterstitial (closed ad SDK): every load reports "no fill" to the listener on the main
// looper, it is never ready, and showing does nothing.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class TPInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored, whereas in the TradPlus SDK they pick the ad unit that loadAd
     * fetches.
     */
    public TPInterstitial(Context context, String unitId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Nothing loads, so there is no per-source progress to report. */
    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onAdFailed(TPAdError.noFill());
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity, String sceneId) {
    }
}
