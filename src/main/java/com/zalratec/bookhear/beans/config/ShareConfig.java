/*
 * Plain fields: an int type, then url and text as strings.
 */
package com.zalratec.bookhear.beans.config;

/**
 * 分享配置；type 0 为固定商店链接
 */
public class ShareConfig {
    public int type;
    public String url;
    public String text;
}
