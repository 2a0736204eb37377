// Stand-in for the TradPlus TPNative (closed ad SDK): every load reports "no fill" to the listener on the main looper,
// and showing does nothing.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

public class TPNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    /**
     * Both arguments are ignored, whereas in the TradPlus SDK they pick the ad unit that loadAd
     * fetches.
     */
    public TPNative(Context context, String unitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onAdLoadFailed(TPAdError.noFill());
        });
    }

    public void showAd(ViewGroup container, int layoutId, String sceneId) {
    }
}
