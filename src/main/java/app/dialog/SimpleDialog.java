/*
 * Two-button dialog that only binds leftButton and rightButton from its layout.
 * SimpleClickListener takes this dialog and a SimpleListener and can be attached to either button.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class SimpleDialog extends BaseDialog {
  public TextView leftButton;
  public TextView rightButton;

  @Override
  public int getLayoutResId() {
    return R.layout.jJ6tId8;
  }

  public SimpleDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void initViews(View view) {
    leftButton = view.findViewById(R.id.R0qNyQ);
    rightButton = view.findViewById(R.id.Cd3f3x_);
  }

  public interface SimpleListener {
    void onFirst();

    void onSecond();
  }
}
