// Stand-in for the TradPlus LoadAdEveryLayerListener (closed ad SDK): per-source load progress. The stand-ins call none of it.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdStartLoad(String unitId);

    void onAdAllLoaded(boolean allLoaded);

    void onAdIsLoading(String unitId);

    void onBiddingStart(TPAdInfo adInfo);

    void onBiddingEnd(TPAdInfo adInfo, TPAdError error);

    void oneLayerLoaded(TPAdInfo adInfo);

    void oneLayerLoadFailed(TPAdError error, TPAdInfo adInfo);

    void oneLayerLoadStart(TPAdInfo adInfo);
}
