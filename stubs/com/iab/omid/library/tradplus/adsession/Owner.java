// Stand-in for the Open Measurement SDK's Owner as shipped inside the TradPlus ad SDK (closed): who records an ad event.
package com.iab.omid.library.tradplus.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
