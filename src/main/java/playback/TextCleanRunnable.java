/*
 * Posted to readTextView: strips ideographic indent spaces, newlines, tabs and carriage returns
 * from lastReadText, drops leading punctuation, and shows the result.
 */
package playback;

import com.zalratec.bookhear.page.setting.PlayLayout;

public class TextCleanRunnable implements Runnable {

    public final PlayLayout playLayout;

    public TextCleanRunnable(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }

    @Override
    public void run() {
        // \p{Punct} matches ASCII punctuation only, so a leading full-width mark stays.
        String content = playLayout.lastReadText.replaceAll("　　", "").replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r","").replaceFirst("^[\\p{Punct}]+","");
        playLayout.readTextView.setText(content);
    }
}
