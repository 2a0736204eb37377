// Stand-in for the Open Measurement SDK's AdSessionConfiguration as shipped inside the TradPlus ad SDK (closed): the
// impression owner the app's check reads.
package com.iab.omid.library.tradplus.adsession;

public class AdSessionConfiguration {
    public Owner impressionOwner;
}
