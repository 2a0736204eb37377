/*
 * Click handler that joins a RatingDialog to the main activity. While the dialog is pending, a
 * click stores the rating flag, opens the store page for this app's own package name, and closes
 * the dialog.
 */
package g1;

import android.view.View;

import com.zalratec.bookhear.ui.activity.MainActivity;

import app.dialog.RatingDialog;
import app.player.PrefsHolder;
import app.store.PathDecoder;

/**
 * The rating prompt's button: once stars are given, the app's store page opens and the prompt is
 * not asked again (HASREATING).
 */
public final class RatingSubmitListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final MainActivity activity;

    public RatingSubmitListener(RatingDialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click on a dialog that is not pending does nothing: no flag is written, no store page
        // opens, and the dialog stays open.
        if (!dialog.pending) {
            return;
        }
        // The flag is committed before the store page opens, so it is saved even if the user never
        // comes back to this screen.
        PrefsHolder.getInstance().editor.putBoolean("HASREATING", true).commit();
        PathDecoder.INSTANCE.openAppStore(activity, activity.getPackageName());
        dialog.dismiss();
    }
}
