/*
 * Plain fields filled from the config response; v_code and v_type are ints and the rest are
 * strings.
 */
package com.zalratec.bookhear.beans.config;

/**
 * 应用信息配置（更新、推广、语音账号）
 */
public class AppInfoConfig {
    public String play_appid;
    public String play_appkey;
    public String play_secret;
    public int v_code;
    public String app_name;
    public String v_cont;
    public int v_type;
    public String dp_link;
    public String v_url;
}
