/*
 * Run later on a view's queue: trims the paragraph indent from the play layout's last read text
 * and passes it to highlightText with FALSE.
 */
package playback;

import com.zalratec.bookhear.page.setting.PlayLayout;

public class ContentLoadRunnable implements Runnable {

    public final PlayLayout playLayout;

    public ContentLoadRunnable(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }

    @Override
    public void run() {
        String content = playLayout.trimParagraphIndent(playLayout.lastReadText);
        playLayout.highlightText(content,Boolean.FALSE);
    }
}
