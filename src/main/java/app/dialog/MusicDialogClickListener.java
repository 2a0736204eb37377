package app.dialog;

import android.view.View;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.utils.AppUtils;

import app.player.AppSettings;
import app.player.PrefsHolder;

/**
 * Action 0 closes the dialog; any other value toggles background music and refreshes the dialog's
 * status.
 */
public final class MusicDialogClickListener implements View.OnClickListener {
    public final int action;
    public final BgmDialog owner;
    public MusicDialogClickListener(BgmDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BgmDialog dialog = this.owner;
                dialog.dismiss();
                break;
            }
            default: {
                BgmDialog dialog = this.owner;
                // The toast follows the old value, so a true value, which is now turned off, shows
                // the first message.
                boolean val = AppSettings.isBgMusic();
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putBoolean("BgMusic", !val);
                // commit() finishes before refreshStatus reads the setting again.
                prefs.editor.commit();
                if (val) {
                    AppUtils.showToast(R.string.kirHS);
                } else {
                    AppUtils.showToast(R.string.MJjYl35Ar);
                }

                dialog.refreshStatus(true);
                break;
            }
        }
    }
}
