// Stand-in for the TradPlus TPAdError (closed ad SDK): the stand-ins report only "no fill" with it.
package com.tradplus.ads.base.bean;

public class TPAdError {
    public static final int NO_FILL = 204;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static TPAdError noFill() {
        return new TPAdError(NO_FILL, "no fill");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
