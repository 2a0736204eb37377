/*
 * Both fields are strings, so the records must be serialized before data is set.
 */
package com.zalratec.bookhear.beans.send;

/**
 * 阅读记录上传体；data 为 SendParent 列表的 JSON 字符串
 */
public class SendData {
    public String dev_id;
    public String data;
}
