/*
 * Tests BookInfoActivity against the server through ScreenTest's start and waitFor: a known book
 * loads its details and toggles the shelf, and an unknown id leaves the error view.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.listenxs.txsplayes.R;

import org.junit.Test;

import app.bitmap.BookShelf;

public class BookInfoActivityTest extends ScreenTest {

    @Test
    public void showsABookAndPutsItOnTheShelf() {
        BookInfoActivity activity = start(BookInfoActivity.class,
                new Intent().putExtra("BOOK_ID", "b05").putExtra("BOOK_NAME", "长安守夜人"));
        // The book loads asynchronously; the fields below are checked only once it is set.
        waitFor(() -> activity.book != null);
        assertEquals("b05", activity.book._id);
        assertEquals("沈听澜", activity.tvAuthor.getText().toString());
        assertEquals(View.GONE, activity.loading.getVisibility());

        // Baseline count. Each shelf tap changes the local shelf at once and reaches the server
        // later, so the shelf is asserted right away while the server count is waited for.
        int marked = server.markupCount();
        activity.findViewById(R.id.info_shelf).performClick();
        assertTrue(BookShelf.isOnShelf("b05"));
        waitFor(() -> server.markupCount() == marked + 1);
        activity.findViewById(R.id.info_shelf).performClick();
        assertTrue(!BookShelf.isOnShelf("b05"));
        waitFor(() -> server.markupCount() == marked + 2);

        // the reader puts the book on the shelf when it is left; back on this screen the label says so
        BookShelf.saveShelfStatus(activity.book, Boolean.TRUE);
        // onResume is called directly to rerun the label refresh after the shelf was changed
        // behind the screen's back.
        activity.onResume();
        assertEquals(activity.getString(R.string.info_remove_shelf), activity.tvShelf.getText().toString());
    }

    @Test
    public void anUnknownBookShowsTheErrorView() {
        // The server does not know x99: the retry view shows and book stays null.
        BookInfoActivity activity = start(BookInfoActivity.class, new Intent().putExtra("BOOK_ID", "x99"));
        waitFor(() -> activity.loading.retryView.getVisibility() == View.VISIBLE);
        assertEquals(null, activity.book);
    }
}
