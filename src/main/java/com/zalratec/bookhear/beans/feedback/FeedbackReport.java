/*
 * id and name identify one feedback type offered for choosing.
 */
package com.zalratec.bookhear.beans.feedback;

/**
 * 一种反馈类型；selected 仅本地使用
 */
public class FeedbackReport {
    public int id;
    public String name;
    public boolean selected;
}
