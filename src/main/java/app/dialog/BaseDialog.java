/*
 * Base for the app's dialogs. The constructor inflates the subclass layout, lets initViews bind
 * its widgets, sets the view as content and then runs configureWindow, which by default is a
 * bottom sheet and which subclasses may override. Because initViews and configureWindow run inside
 * this constructor, a subclass's own field initializers and constructor assignments have not run
 * yet when they execute.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.listenxs.txsplayes.R;

public abstract class BaseDialog extends Dialog {

  public BaseDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
    initViews(view);
    setContentView(view);
    configureWindow();
      Window window = this.getWindow();
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // A value of -1 leaves brightness at the user's preference instead of overriding it for this
      // window.
      layoutParams.screenBrightness = -1f;
      window.setAttributes(layoutParams);
  }

  public abstract void initViews(View view);

  public abstract int getLayoutResId();

  /**
   * 配置window
   */
  public void configureWindow() {
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.getAttributes().windowAnimations = R.style.kWUcX3i0zG8;
      window.setBackgroundDrawableResource(R.drawable.pPOVnUXEr1p);
      window.setLayout(-1, -2);
    }
  }
}
