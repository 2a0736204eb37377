/*
 * Click handler for the player's more button: it records in preferences that the button was used,
 * hides the red dot view, and shows the PlayLayout's volume dialog.
 */
package more;

import android.view.View;

import com.zalratec.bookhear.page.setting.PlayLayout;

import app.player.PrefsHolder;

/**
 * Opens the player's "more" panel; the first open hides the red dot on its button for good.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final PlayLayout playLayout;
    public final View redDot;

    public MoreClickListener(PlayLayout playLayout, View redDot) {
        this.playLayout = playLayout;
        this.redDot = redDot;
    }

    @Override
    public void onClick(View view) {
        PrefsHolder prefs = PrefsHolder.getInstance();
        // The flag is set and committed before the dot is hidden and the dialog opens.
        prefs.editor.putBoolean("HearMoreRed091201", true);
        prefs.editor.commit();
        // INVISIBLE rather than GONE keeps the dot's space, so the button's layout does not shift
        // when the dot disappears.
        redDot.setVisibility(View.INVISIBLE);
        playLayout.volumeDialog.show();
    }
}
