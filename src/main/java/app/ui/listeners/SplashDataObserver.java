/*
 * Receives the book list fetched during the splash screen. It records each book's reading
 * position, adds the books to the shelf and writes preference flags, then opens the main screen.
 * Both onNext and onError go on to the main screen, so a failed, null or empty result does not
 * block startup.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import app.bitmap.BookShelf;
import app.player.AppSettings;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.ui.activity.SplashActivity;

public class SplashDataObserver implements Observer {
    private final SplashActivity activity;

    public SplashDataObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(Object v) {
        HearParent hp = (HearParent) v;
        if (hp != null && hp.data != null) {
            for (int i = 0; i < hp.data.size(); i++) {
                HearBook b = hp.data.get(i);
                String bookId = b._id;
                // The hasRead chapter is saved for every book, but only values above 1 also set
                // currChar and readed. A book with hasRead 5 is marked read at chapter 5; a book
                // with hasRead 1 only has chapter 1 saved.
                int chapter = b.hasRead;
                if (b.hasRead > 1) {
                    b.currChar = b.hasRead;
                    b.readed = true;
                }
                ArraysKtBase.saveCurrentChapter(bookId, chapter);
            }
            BookShelf.addAllToShelf(hp.data);
            PrefsHolder spp = PrefsHolder.getInstance();
            spp.editor.putBoolean("RECOMMENDONCE", true);
            spp.editor.commit();
            AppSettings.setSyncStatus("-1");
        }
        activity.startMainActivity();
    }

    @Override
    public void onError(Throwable e) {
        activity.startMainActivity();
    }

    @Override
    public void onComplete() {

    }
}
