/*
 * Reacts to a choice in the voice CheckListDialog set up by the play layout. Positions below
 * voiceKeys.length are local voices, passed to onChapterSelected and logged with their title.
 * Later positions are online voices: their offset past the local voices is remapped to an index,
 * which goes with the item to onItemAction. voiceKeys and checkItems are the arrays captured when
 * the dialog was first created.
 */
package playback;

import app.dialog.CheckListDialog;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.page.setting.PlayLayout;
import app.store.Analytics;

import java.util.List;
import java.util.Objects;

public final class VoiceOptionListener implements CheckListDialog.ValueListener {
    public final PlayLayout playLayout;
    public final String[] voiceKeys;
    public final List checkItems;

    public VoiceOptionListener(PlayLayout playLayout, String[] voiceKeys, List checkItems) {
        this.playLayout = playLayout;
        this.voiceKeys = voiceKeys;
        this.checkItems = checkItems;
    }

    @Override
    public final void onValueSelected(int index) {
        PlayLayout playLayout = this.playLayout;
        String[] voiceKeys = this.voiceKeys;
        List checkItems = this.checkItems;
        Objects.requireNonNull(playLayout);
        int keyCount = voiceKeys.length;
        // index is a position in checkItems, which lists the local voices first and the online
        // voices after them.
        CheckData item = (CheckData) checkItems.get(index);
        int defaultIndex = -1;
        if (index < keyCount) {
            playLayout.clickListener.onChapterSelected(item);
            String ttsType2 = item.onLineType;
            // Only local choices are logged, with the selected item's title as the sound.
            Analytics.logEvent("audio_play_edit", "sdk", "xf", "sound", item.title);
        } else {
            // Map the position after the local voices to the online voice index
            for (int i = 0; i < 4; i++) {
                // Offsets 0, 1, 2, 3 map to 2, 0, 1, 3. Example: 3 local voices and index 4 give
                // offset 1, so defaultIndex 0. offset does not depend on i, so each pass computes
                // the same value and any other offset leaves -1.
                int offset = index - keyCount;
                if (offset != 0) {
                    if (offset != 1) {
                        if (offset != 2) {
                            if (offset != 3) {
                            } else {
                                defaultIndex = 3;
                            }
                        } else {
                            defaultIndex = 1;
                        }
                    } else {
                        defaultIndex = 0;
                    }
                } else {
                    defaultIndex = 2;
                }
                if (defaultIndex != -1) {
                    break;
                }
            }
            String ttsType3 = item.onLineType;
            // The remapped index, possibly -1, is passed with the selected item.
            playLayout.clickListener.onItemAction(defaultIndex, item);
        }
    }
}
