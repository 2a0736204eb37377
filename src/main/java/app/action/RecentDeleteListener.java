/*
 * Confirm handler for one recent-list row: confirming deletes the book from the history database,
 * not the shelf's, and then has the fragment reload; cancelling changes nothing.
 */
package app.action;

import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.fragment.RecentFragment;

import app.db.DaoManager;
import app.dialog.ConfirmDialog;

/**
 * Confirms removing one book from the recent list.
 */
public final class RecentDeleteListener implements ConfirmDialog.ConfirmListener {
    public final RecentFragment fragment;
    public final HearBook book;

    public RecentDeleteListener(RecentFragment fragment, HearBook book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm() {
        DaoManager.getHistorySession().hearBookDao.delete(book);
        // Runs after the delete so the reloaded list no longer holds the book.
        fragment.refreshList();
    }
}
