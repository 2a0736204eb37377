package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

/**
 * Bottom dialog with three choice buttons plus a view handled by ClickDispatcher. setListener
 * attaches a MultiChoiceClickListener to each button and returns this, so call it after
 * construction and before showing.
 */
public class ThreeChoiceDialog extends BaseDialog {
  public TextView firstButton;
  public TextView thirdButton;
  public TextView secondButton;
  /**
   * MultiChoiceClickListener dismisses after every callback without checking this flag.
   */
  public boolean autoDismiss = true;

  public ThreeChoiceDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void initViews(View view) {
    firstButton = view.findViewById(R.id.K4ai_ZTn);
    thirdButton = view.findViewById(R.id.mNYUjXu);
    secondButton = view.findViewById(R.id.Pbdx9uwKQ);
    view.findViewById(R.id.uSb99pajdF).setOnClickListener(new ClickDispatcher(this));
  }

  @Override
  public int getLayoutResId() {
    return R.layout.J2WIM7;
  }

  /**
   * A null listener is allowed, in which case each button only dismisses.
   */
  public ThreeChoiceDialog setListener(final ThreeChoiceListener listener) {
    firstButton.setOnClickListener(new MultiChoiceClickListener(this, listener, 0));
    thirdButton.setOnClickListener(new MultiChoiceClickListener(this, listener, 1));
    secondButton.setOnClickListener(new MultiChoiceClickListener(this, listener, 2));
    return this;
  }

  public interface ThreeChoiceListener {
    void onFirst();

    void onSecond();

    void last();
  }
}
