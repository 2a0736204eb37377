/*
 * id also names the track's file under AppPaths.cachePath, which is where the player looks for it.
 */
package com.zalratec.bookhear.beans.bgmusic;

import java.io.Serializable;

/**
 * 一首背景音乐；downStatus：0 未下载，1 已下载，2 下载中
 */
public class BgMusicItem implements Serializable {
    public long id;
    public String tit;
    public String url;
    public Integer downStatus = 0;
    public boolean isChecked;
}
