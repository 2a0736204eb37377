// Stand-in for the TradPlus TradPlusSdk (closed ad SDK): initialising succeeds and sets nothing up, as no ad is ever served.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
    }
}
