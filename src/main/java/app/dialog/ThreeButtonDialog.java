/*
 * Three-button dialog that binds leftButton, middleButton and rightButton from its own layout,
 * with the side buttons using the same view IDs as SimpleDialog and TwoButtonDialog.
 * ThreeButtonClickListener routes a click to one of the three ThreeButtonListener callbacks.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class ThreeButtonDialog extends BaseDialog {
  public TextView leftButton;
  public TextView middleButton;
  public TextView rightButton;

  @Override
  public int getLayoutResId() {
    return R.layout.hI9eW6i1Y;
  }

  public ThreeButtonDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void initViews(View view) {
    leftButton = view.findViewById(R.id.R0qNyQ);
    middleButton = view.findViewById(R.id.l8YI257xf);
    rightButton = view.findViewById(R.id.Cd3f3x_);
  }

  public interface ThreeButtonListener {
    void onFirst();

    void onSecond();

    void onThird();
  }
}
