/*
 * Click handler for TwoButtonDialog. which 0 calls onSecond and then dismisses. Any other value
 * dismisses first and then calls onFirst. A null listener only dismisses.
 */
package app.dialog;

import android.view.View;

public final class TwoButtonClickListener implements View.OnClickListener {
  public final int which;
  public final TwoButtonDialog dialog;
  public final TwoButtonDialog.TwoButtonListener listener;

  public TwoButtonClickListener(
      TwoButtonDialog dialog, TwoButtonDialog.TwoButtonListener listener, int which) {
    this.which = which;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    // For example, which 1 reaches the default branch and calls onFirst, the reverse of the index
    // order.
    switch (which) {
      case 0:
        {
          if (listener != null) {
            listener.onSecond();
          }
          dialog.dismiss();
          return;
        }
      default:
        {
          dialog.dismiss();
          if (listener != null) {
            listener.onFirst();
          }
          return;
        }
    }
  }
}
