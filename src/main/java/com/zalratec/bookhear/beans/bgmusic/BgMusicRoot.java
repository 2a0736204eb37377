/*
 * Serializable, so the whole list can be stored in the cache under KEY_BGMUSIC.
 */
package com.zalratec.bookhear.beans.bgmusic;

import java.io.Serializable;
import java.util.List;

/**
 * 背景音乐列表（audio/bgm-list）
 */
public class BgMusicRoot implements Serializable {
    public List<BgMusicItem> data;
}
