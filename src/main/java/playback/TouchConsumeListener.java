/*
 * Returns true for every touch, so the view it is set on consumes all events; the PlayLayout
 * argument is not kept.
 */
package playback;

import android.view.MotionEvent;
import android.view.View;

import com.zalratec.bookhear.page.setting.PlayLayout;

public class TouchConsumeListener implements View.OnTouchListener {

    public TouchConsumeListener(PlayLayout playLayout) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
