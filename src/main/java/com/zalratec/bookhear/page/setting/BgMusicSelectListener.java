/*
 * Holds, in final fields set once by the constructor, the player layout and background-music data
 * used by this BgmDialog listener.
 */
package com.zalratec.bookhear.page.setting;

import com.zalratec.bookhear.beans.bgmusic.BgMusicRoot;

import app.dialog.BgmDialog;

public class BgMusicSelectListener implements BgmDialog.Listener {
    public final PlayLayout playLayout;
    public final BgMusicRoot bgMusicRoot;

    public BgMusicSelectListener(PlayLayout playLayout, BgMusicRoot bgMusicRoot) {
        this.playLayout = playLayout;
        this.bgMusicRoot = bgMusicRoot;
    }

}
