/*
 * Rating prompt that binds a rating bar, two images and a title from its layout. Unlike the base
 * bottom sheet, it keeps the default gravity, uses a color background and a fixed 320 dp width
 * with content height.
 */
package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.utils.AppUtils;
import com.zalratec.bookhear.widget.RatingBar;

public class RatingDialog extends BaseDialog {
  public final static int defaultFlag=0;
  public RatingBar ratingBar;
  public ImageView logoImage;
  public ImageView iconImage;
  public TextView titleView;
  public boolean pending;

  @Override
  public void initViews(View view) {
    iconImage = view.findViewById(R.id.lYRv2q);
    logoImage = view.findViewById(R.id.BSdhr9Wtz9L);
    titleView = view.findViewById(R.id.j0LeH2JA);
    ratingBar = view.findViewById(R.id.VEyAN);
    // Runs in the base constructor, so the outside-touch rule is in place before the dialog can
    // first be shown; back presses can still cancel it.
    setCanceledOnTouchOutside(false);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.ryDtdPKU;
  }

  public RatingDialog(Context context) {
    super(context, R.style.jpm4);
  }

  @Override
  public void configureWindow() {
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(R.color.ZaJHjePrPa);
      WindowManager wm = window.getWindowManager();
      DisplayMetrics dm = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(dm);
      // The width comes from 320 dp through AppUtils.dpToPxInt, and -2 keeps the height at wrap
      // content.
      window.setLayout(AppUtils.dpToPxInt(320), -2);
    }
  }

  public interface RatingListener {}
}
