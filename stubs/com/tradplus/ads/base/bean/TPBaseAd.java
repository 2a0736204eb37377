// Stand-in for the TradPlus TPBaseAd (closed ad SDK): a loaded ad. The stand-ins load none.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
