/*
 * All fields are strings, including the ids, the app version and the chosen type.
 */
package com.zalratec.bookhear.beans.feedback;

/**
 * 提交的反馈内容
 */
public class SendReport {
    public String xs_id;
    public String cp_id;
    public String dev_id;
    public String app_vn;
    public String type;
    public String feedcon;
    public String contact;
}
