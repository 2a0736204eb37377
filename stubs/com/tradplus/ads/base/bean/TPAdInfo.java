// Stand-in for the TradPlus TPAdInfo (closed ad SDK): which ad source served an ad. The stand-ins serve none.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceId;
    public String adSourceName;
}
