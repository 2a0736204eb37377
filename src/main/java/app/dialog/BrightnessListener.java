package app.dialog;

import android.widget.SeekBar;

import app.store.Analytics;
import app.player.PrefsHolder;

// Drag handler for the brightness slider. Touching the slider while brightness
// follows the system switches that off; the final value is saved when the drag ends.
public class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final PageSettingDialog owner;

    public BrightnessListener(PageSettingDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for every progress change, including programmatic setProgress, so the page
        // brightness follows the bar live; nothing is persisted here.
        owner.updateBrightness(false, false, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (owner.settings.isFollowSystem()) {
            // Flips follow-system off through the toggle path before the drag applies its own
            // value.
            owner.updateBrightness(true, false, -1);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        PrefsHolder prefs = PrefsHolder.getInstance();
        // Saved once per drag rather than on every tick; the key is shared with other brightness
        // reads.
        prefs.editor.putInt("LIGHTLEVEL", progress);
        prefs.editor.commit();
        Analytics.logEvent("read_sets_edit", "light",
                String.valueOf(seekBar.getProgress()));
    }
}
