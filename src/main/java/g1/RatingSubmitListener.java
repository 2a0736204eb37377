package g1;

import android.view.View;

import com.zalratec.bookhear.ui.activity.MainActivity;

import app.dialog.RatingDialog;
import app.player.PrefsHolder;
import app.store.PathDecoder;

/**
 * Submit of the rating dialog. With no star chosen it does nothing; otherwise it records that the
 * user has rated ("HASREATING", which closes MainActivity's rating gate), opens the app's store page
 * for five stars, and closes the dialog.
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
        if (!dialog.pending) {
            return;
        }
        PrefsHolder prefs = PrefsHolder.getInstance();
        prefs.editor.putBoolean("HASREATING", true);
        prefs.editor.commit();
        if (dialog.ratingBar.star == 5f) {
            PathDecoder.INSTANCE.openAppStore(activity, activity.getPackageName());
        }
        dialog.dismiss();
    }
}
