/*
 * Closing the power tip stores an incremented close count and hides the tip; once the read count
 * reaches five an OptionDialog is shown first.
 */
package playback;

import android.view.View;

import app.bitmap.ReaderSettings;
import app.dialog.OptionDialog;
import app.player.PrefsHolder;
import com.zalratec.bookhear.page.setting.PlayLayout;

public class PowerTipCloseListener implements View.OnClickListener {

    public final PlayLayout playLayout;

    public PowerTipCloseListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }

    @Override
    public void onClick(View view) {
        //弹出二次提示，5次以后
        int showCount = PrefsHolder.getInstance().prefs.getInt("PowerTipCloseCount", 1);
        // An unset count reads as 1, and the dialog shows whenever the stored count is 5 or more.
        if(showCount >= 5){
            new OptionDialog(playLayout.getContext()).show();
        }
        ReaderSettings.setPowerTipCloseCount(showCount +1);
        //不显示了
        playLayout.powerTipLayout.setVisibility(View.INVISIBLE);
    }
}
