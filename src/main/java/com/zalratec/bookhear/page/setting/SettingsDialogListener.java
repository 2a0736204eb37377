/*
 * More-settings dialog listener, built in PlayLayout.initViews with that layout, kept in a final
 * field.
 */
package com.zalratec.bookhear.page.setting;

import app.dialog.PlayMoreDialog;

public class SettingsDialogListener implements PlayMoreDialog.PlayMoreListener {

    public final PlayLayout playLayout;

    public SettingsDialogListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }
}
