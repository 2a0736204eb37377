/*
 * Click handler for ThreeChoiceDialog. which 0 calls onSecond, 1 calls last and any other value
 * calls onFirst, and each is followed by dismissing the dialog; a null listener only dismisses.
 */
package app.dialog;

import android.view.View;

public final class MultiChoiceClickListener implements View.OnClickListener {
  public final int which;
  public final ThreeChoiceDialog dialog;
  public final ThreeChoiceDialog.ThreeChoiceListener listener;

  public MultiChoiceClickListener(
      ThreeChoiceDialog dialog, ThreeChoiceDialog.ThreeChoiceListener listener, int which) {
    this.which = which;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    // setListener maps firstButton to 0, thirdButton to 1 and secondButton to 2, so firstButton
    // triggers onSecond and secondButton triggers onFirst.
    switch (which) {
      case 0:
        {
          if (listener != null) {
            listener.onSecond();
          }
          dialog.dismiss();
          return;
        }
      case 1:
        {
          if (listener != null) {
            listener.last();
          }
          dialog.dismiss();
          return;
        }
      default:
        {
          if (listener != null) {
            listener.onFirst();
          }
          dialog.dismiss();
          return;
        }
    }
  }
}
