/*
 * Click handler for ThreeButtonDialog. which 0 calls onFirst and 1 calls onThird, each before
 * dismissing. Any other value dismisses first and then calls onSecond. A null listener only
 * dismisses.
 */
package app.dialog;

import android.view.View;

public final class ThreeButtonClickListener implements View.OnClickListener {
  public final int which;
  public final ThreeButtonDialog dialog;
  public final ThreeButtonDialog.ThreeButtonListener listener;

  public ThreeButtonClickListener(
      ThreeButtonDialog dialog, ThreeButtonDialog.ThreeButtonListener listener, int which) {
    this.which = which;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    // which 1 maps to onThird, not onSecond; for example, which 2 reaches the default branch and
    // calls onSecond.
    switch (which) {
      case 0:
        {
          if (listener != null) {
            listener.onFirst();
          }
          dialog.dismiss();
          return;
        }
      case 1:
        {
          if (listener != null) {
            listener.onThird();
          }
          dialog.dismiss();
          return;
        }
      default:
        {
          dialog.dismiss();
          if (listener != null) {
            listener.onSecond();
          }
          return;
        }
    }
  }
}
