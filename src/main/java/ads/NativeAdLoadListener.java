/*
 * Handles one native ad load through the TradPlus SDK. It logs analytics for the load, impression
 * and click, then renders the loaded ad into the given container. It shares state with
 * InterstitialAdManager: it reads the manager's nativeAd to render, writes adSourceName, and
 * records the show time that gates interstitials.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.R;
import com.tradplus.ads.open.nativead.NativeAdListener;

import app.store.Analytics;

public class NativeAdLoadListener extends NativeAdListener {

    public final ViewGroup container;
    public final InterstitialAdManager manager;

    public NativeAdLoadListener(InterstitialAdManager manager,ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        super.onAdImpression(tpAdInfo);
        Analytics.logEvent("mob_native_read_show", "mob_id", tpAdInfo.adSourceId, "type", tpAdInfo.adSourceName);
    }

    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
        super.onAdClicked(tpAdInfo);
        Analytics.logEvent("mob_native_read_click", "mob_id", tpAdInfo.adSourceId, "type", tpAdInfo.adSourceName);
        // A native click also restarts the 60-second interstitial wait.
        manager.recordShowTime();
    }

    @Override
    public void onAdLoadFailed(TPAdError tpAdError) {
        super.onAdLoadFailed(tpAdError);
        Analytics.logEvent("mob_native_load", "err_code", String.valueOf(tpAdError.getErrorCode()), "callback", "fail-" + tpAdError.getErrorMsg());
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
        super.onAdLoaded(tpAdInfo, tpBaseAd);
        Analytics.logEvent("mob_native_load", "mob_id", tpAdInfo.adSourceId, "callback", "done", "type", tpAdInfo.adSourceName);
        // Any exception here is swallowed. If showAd throws, the container stays visible and
        // adSourceName keeps its earlier value.
        try {
            container.setVisibility(View.VISIBLE);
            manager.nativeAd.showAd(container,R.layout.tp_native_ad_list_item,"");
            manager.adSourceName = tpAdInfo.adSourceName;
        } catch (Exception e) {
        }
    }

}
