/*
 * Confirmation dialog that uses the same layout as BookSourceDialog. setButtonListeners wires two
 * views to ConfirmClickListener, and showTitle reveals and fills a text view; both return this for
 * chaining.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class ConfirmDialog extends BaseDialog {

  public TextView subtitleView;
  public TextView messageView;
  public TextView titleView;
  public TextView positiveButton;

  public ConfirmDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void initViews(View view) {
    // In setButtonListeners, titleView becomes the cancel target (which 0) and subtitleView the
    // confirm target (which 1). positiveButton is the view that showTitle makes visible.
    titleView = view.findViewById(R.id.CMbbajALA);
    subtitleView = view.findViewById(R.id.RGaEtkH7);
    positiveButton = view.findViewById(com.listenxs.txsplayes.R.id.title);
    messageView = view.findViewById(R.id.iflMXOmIUQK);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.f1N4XzJ;
  }

  public ConfirmDialog setButtonListeners(final ConfirmListener listener) {
    titleView.setOnClickListener(new ConfirmClickListener(this, listener, 0));
    subtitleView.setOnClickListener(new ConfirmClickListener(this, listener, 1));
    return this;
  }

  public ConfirmDialog showTitle(int title) {
    positiveButton.setVisibility(View.VISIBLE);
    positiveButton.setText(title);
    return this;
  }

  public interface ConfirmListener {
    void cancel();

    void onConfirm();
  }
}
