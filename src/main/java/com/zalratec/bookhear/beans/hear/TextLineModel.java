/*
 * Pairs a line number with its text. The text starts as an empty string rather than null, but
 * setLinesTxt stores whatever it is given.
 */
package com.zalratec.bookhear.beans.hear;

public final class TextLineModel {
    private int num;
    private String linesTxt = "";

    public final String getLinesTxt() {
        return this.linesTxt;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setLinesTxt(String linesTxt) {
        this.linesTxt = linesTxt;
    }

    public final void setNum(int num) {
        this.num = num;
    }
}
