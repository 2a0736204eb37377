package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.bitmap.ReaderSettings;

/**
 * Action 0 records a close count of 10000; any other value records 1; both then dismiss.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog dialog;
    public DialogClickListener(OptionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Dialog s = this.dialog;
                ReaderSettings.setPowerTipCloseCount(10000);
                s.dismiss();
                break;
            }
            default: {
                Dialog b = this.dialog;
                ReaderSettings.setPowerTipCloseCount(1);
                b.dismiss();
                break;
            }
        }
    }
}
