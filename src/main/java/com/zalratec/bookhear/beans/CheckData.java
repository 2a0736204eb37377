/*
 * One row of a single-choice list: a title, a checked flag, and an onLineType that stays null when
 * the two-argument constructor is used.
 */
package com.zalratec.bookhear.beans;

/**
 * 单选列表的一项
 */
public class CheckData {
    public String title;
    public boolean isChecked;
    public String onLineType;

    public CheckData(String title, boolean isChecked) {
        this.title = title;
        this.isChecked = isChecked;
    }

    public CheckData(String title, boolean isChecked, String onLineType) {
        this(title, isChecked);
        this.onLineType = onLineType;
    }
}
