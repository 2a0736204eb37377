// Stand-in for the Open Measurement SDK's ad session as shipped inside the TradPlus ad SDK (closed): only the state the
// app's checks read; no session is ever made, as no ad is ever served.
package com.iab.omid.library.tradplus.adsession;

public class AdSession {
    public boolean started;
    public boolean finished;
    public AdSessionConfiguration configuration;
}
