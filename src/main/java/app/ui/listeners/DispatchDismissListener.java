/*
 * Closes the owning dispatch activity whenever its dialog is dismissed, so any dismissal ends the
 * screen: a button, the back key or a tap outside.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.zalratec.bookhear.ui.activity.DispatchActivity;

public final class DispatchDismissListener implements DialogInterface.OnDismissListener {

    private final DispatchActivity activity;

    public DispatchDismissListener(DispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
