/*
 * Holds app configuration as public fields, including feature switches, a rest interval, a voice
 * resource address, a list of online voice types, and nested app-info and sharing settings.
 */
package com.zalratec.bookhear.beans.config;

import java.util.List;

/**
 * 各种配置表
 */

public class ConfigData {

    /**
     * 在线语音开关
     */
    public boolean ts_switch;
    /**
     * 好评拉起开关
     */
    public boolean praise_switch;
    /**
     * 阅读休息推荐
     */
    public int read_rest;
    /**
     * 语音包地址
     */
    public String voice_res;
    /**
     * 语音类型数据
     */
    public List<TTSOnLineCf> ts_ol;
    public AppInfoConfig app_info;
    /**
     * 分享配置
     */
    public ShareConfig share_app;

}
