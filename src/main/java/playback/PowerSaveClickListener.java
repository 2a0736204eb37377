/*
 * On click opens H5Ac with the URL from PhoneStateUtil.getFixStopUrl and the value 51, then logs
 * audio_play_click with act power_save through the layout's context.
 */
package playback;

import android.view.View;

import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.ui.activity.H5Ac;
import com.zalratec.bookhear.utils.PhoneStateUtil;
import app.store.Analytics;

import java.util.HashMap;

public class PowerSaveClickListener implements View.OnClickListener {

    public final PlayLayout playLayout;

    public PowerSaveClickListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }

    @Override
    public void onClick(View view) {
        H5Ac.start(playLayout.getContext(), PhoneStateUtil.getFixStopUrl(),51);
        HashMap paramMap = new HashMap<>();
        paramMap.put("act","power_save");
        Analytics.INSTANCE.logEvent(playLayout.getContext(),"audio_play_click", paramMap);
    }
}
