/*
 * Play-list dialog callback that keeps a final reference to the player layout it serves.
 */
package com.zalratec.bookhear.page.setting;

import app.dialog.PlayListDialog;

public class PlaySwitchListener implements PlayListDialog.Callback {
    public final PlayLayout playLayout;

    public PlaySwitchListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }
}
