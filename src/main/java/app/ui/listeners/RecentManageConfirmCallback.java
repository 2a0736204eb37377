/*
 * Deletes every checked book of the recent-history manager from the history database when the user
 * confirms. It then refreshes the adapter, reloads the list, posts a HistoryChangedEvent and
 * updates the delete count.
 */
package app.ui.listeners;

import app.db.DaoManager;
import app.dialog.ConfirmDialog;
import config.HistoryChangedEvent;

import com.zalratec.bookhear.adapter.RecentManageAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.activity.RecentManageActivity;

import org.greenrobot.eventbus.EventBus;

public class RecentManageConfirmCallback implements ConfirmDialog.ConfirmListener {

    private final RecentManageActivity activity;

    public RecentManageConfirmCallback(RecentManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RecentManageAdapter rma = activity.adapter;
        // Unlike the collection manager's callback, this one does not filter books by isAdd and
        // does not clear the adapter list before loadBooks.
        for (int i = 0; i < rma.books.size(); i++) {
            HearBook book = rma.books.get(i);
            if (book.check) {
                DaoManager.getHistorySession().hearBookDao.delete(book);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.loadBooks();
        EventBus.getDefault().post(new HistoryChangedEvent());
        activity.updateDeleteCount(activity.adapter.getCheckedCount());
    }

    @Override
    public void cancel() {

    }
}
