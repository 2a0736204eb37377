package app.dialog;

import android.content.Context;
import android.view.View;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.page.setting.PlaySwitchListener;

import java.util.List;

import app.store.Analytics;
import app.player.AppState;
import playback.DownloadChoiceCallback;

/**
 * A single listener type for both buttons; action 0 opens the download menu and any other value
 * closes the dialog.
 */
public final class PlayListClickListener implements View.OnClickListener {
    public final int action;
    public final PlayListDialog owner;
    public PlayListClickListener(PlayListDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The dialog's callback must be a PlaySwitchListener, otherwise this cast throws.
                PlaySwitchListener listener = (PlaySwitchListener) owner.callback;
                listener.playLayout.downloadDialog.dismiss();
                HearBean hear =  AppState.Companion.getInstance().getCurrentBean();
                // With no current session bean there is nothing to download, so nothing else
                // happens.
                if (hear != null) {
                    HearBook hearBook = hear.getBook();
                    List<BookChapter> chapters = hear.getLoadByChapterList();
                    // An empty or missing chapter list shows no menu. The highest valid index is
                    // size minus one, so 20 chapters give maxChar 19.
                    if (chapters != null && chapters.size() != 0) {
                        int maxChar = chapters.size() - 1;
                        int index = hearBook.getCurrChar();
                        Analytics.logEvent("audio_play_list_click", "down", "down");
                        PlayLayout playLayout = listener.playLayout;
                        // The popup is created once and cached on the layout; each click gives it
                        // the current book and chapter range.
                        if (playLayout.menuPopup == null) {
                            Context context = playLayout.getContext();
                            ThreeChoiceDialog menuPopup = new ThreeChoiceDialog(
                                    context);
                            // autoDismiss is turned off, so the popup is not closed automatically
                            // after a choice.
                            menuPopup.autoDismiss = false;
                            playLayout.menuPopup = menuPopup;
                        }
                        playLayout.menuPopup.setListener(new DownloadChoiceCallback(listener, maxChar, hearBook, index));

                        PlayLayout layout = listener.playLayout;
                        layout.menuPopup.show();
                    }


                }
                break;
            }
            default: {
                PlayListDialog s = this.owner;
                s.dismiss();
                break;
            }
        }
    }
}
