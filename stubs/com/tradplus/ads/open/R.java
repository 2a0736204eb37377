// Stand-in for the TradPlus SDK's R class (closed ad SDK): the resource ids the app reads, as plain ints.
package com.tradplus.ads.open;

public final class R {
    public static final class layout {
        public static final int tp_native_ad_list_item = 1;
    }
}
