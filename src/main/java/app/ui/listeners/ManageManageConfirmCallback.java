/*
 * Runs when the user confirms a deletion in the collection manager. Books that are checked and not
 * flagged isAdd go to a background task, are reported to the server with their chapter progress,
 * and are removed from the shelf. The adapter list is then emptied and reloaded, a
 * ShelfUpdateEvent is posted, and the delete count is refreshed.
 */
package app.ui.listeners;

import app.player.AppState;
import app.player.ArraysKtBase;
import app.dialog.ConfirmDialog;
import app.network.BookApi;
import app.util.BackgroundRunner;
import app.bitmap.BookShelf;
import app.dispatch.RunnableTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import config.ShelfUpdateEvent;

import com.zalratec.bookhear.adapter.CollectManageAdapter;
import com.zalratec.bookhear.beans.BookProgress;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.hear.HearBean;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.ui.activity.ManageManageActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManageManageConfirmCallback implements ConfirmDialog.ConfirmListener {

    private final ManageManageActivity activity;

    public ManageManageConfirmCallback(ManageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HearBean hb = AppState.Companion.getInstance().loadCurrentBean();
        CollectManageAdapter rma = activity.adapter;
        List<HearBook> delBooks = new ArrayList<>();
        // Rows with isAdd set are skipped even when they are checked; the shelf removal below uses
        // the same test.
        for (int i = 0; i < rma.books.size(); i++) {
            HearBook book = rma.books.get(i);
            if (book.check && !book.isAdd) {
                delBooks.add(book);
            }
        }
        BackgroundRunner.execute(new RunnableTask(delBooks, hb));
        rma = activity.adapter;
        List<SendParent> markupList = new ArrayList<>();
        // When no book is selected this loop is skipped, but the markup request below is still
        // sent, with an empty list.
        if (!delBooks.isEmpty()) {
            for (HearBook book : delBooks) {
                SendParent p = new SendParent();
                // Each entry carries the book id, the current chapter from the progress stored for
                // that id, and type 1.
                p.zs_id = book._id;
                BookProgress progress = ArraysKtBase.loadBookProgress(p.zs_id);
                p.chapter = progress.current;
                p.type = 1;
                markupList.add(p);
            }
        }
        (new BookApi()).sendMarkup(markupList).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ManageSubscriber(activity));
        // This pass reads the adapter list a second time, so it must run before the list is
        // cleared below.
        for (int i = 0; i < rma.books.size(); i++) {
            HearBook book = rma.books.get(i);
            if (book.check && !book.isAdd) {
                BookShelf.removeFromShelf(book);
            }
        }

        // After clearing, the adapter stays empty until loadBooks refills it.
        rma.books.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadBooks();
        EventBus.getDefault().post(new ShelfUpdateEvent());
        activity.updateDeleteCount(activity.adapter.getCheckedCount());
    }

    @Override
    public void cancel() {

    }
}
