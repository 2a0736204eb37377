/*
 * Click handler shared by both ConfirmDialog buttons. which 0 calls the listener's cancel and any
 * other value calls onConfirm. In both cases the dialog is dismissed after the callback, and a
 * null listener only dismisses.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
  public final int which;
  public final ConfirmDialog dialog;
  public final ConfirmDialog.ConfirmListener listener;

  public ConfirmClickListener(
      ConfirmDialog dialog, ConfirmDialog.ConfirmListener listener, int which) {
    this.which = which;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    switch (which) {
      case 0:
        {
          if (listener != null) {
            listener.cancel();
          }
          dialog.dismiss();
          return;
        }
      default:
        {
          if (listener != null) {
            listener.onConfirm();
          }
          dialog.dismiss();
          return;
        }
    }
  }
}
