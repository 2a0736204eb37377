/*
 * Dialog with exactly two buttons, bound from its own layout as leftButton and rightButton.
 * TwoButtonClickListener turns a click on either button into a TwoButtonListener callback and a
 * dismissal.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

/**
 * 只拥有两个按钮的弹窗
 */
public class TwoButtonDialog extends BaseDialog {
  public TextView leftButton;
  public TextView rightButton;

  public TwoButtonDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void initViews(View view) {
    leftButton = view.findViewById(R.id.R0qNyQ);
    rightButton = view.findViewById(R.id.Cd3f3x_);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cpYD3LNLeUI;
  }

  public interface TwoButtonListener {
    void onFirst();

    void onSecond();
  }
}
