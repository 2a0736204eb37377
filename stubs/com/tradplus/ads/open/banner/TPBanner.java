// Stand-in for the TradPlus TPBanner (closed ad SDK): an empty view; every load reports "no fill" to the listener on
// the main looper.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;

public class TPBanner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId) {
        // unitId is ignored, whereas the TradPlus SDK loads the ad unit it names.
        handler.post(() -> {
            if (listener != null) listener.onAdLoadFailed(TPAdError.noFill());
        });
    }

    /** Drops a load report still on its way. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
