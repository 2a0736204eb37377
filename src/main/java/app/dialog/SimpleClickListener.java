/*
 * Click handler for SimpleDialog buttons. which 0 runs onFirst and then dismisses. Any other value
 * dismisses first and then runs onSecond. A null listener only dismisses.
 */
package app.dialog;

import android.view.View;

public final class SimpleClickListener implements View.OnClickListener {
  public final int which;
  public final SimpleDialog dialog;
  public final SimpleDialog.SimpleListener listener;

  public SimpleClickListener(
      SimpleDialog dialog, SimpleDialog.SimpleListener listener, int which) {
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
            listener.onFirst();
          }
          dialog.dismiss();
          return;
        }
      default:
        {
          // In this branch dismissal comes before the callback, so onSecond runs after dismiss has
          // already been called.
          dialog.dismiss();
          if (listener != null) {
            listener.onSecond();
          }
          return;
        }
    }
  }
}
