/*
 * Checks the tag screen from start to finish. It is opened with a category key and a sex key, then
 * checked for its listed books and a row tap that starts a screen carrying that book's id.
 * Choosing the third sort tab must reload from the start with the "endxs" sort. A pull-to-refresh
 * must then replace the presenter's result with a new one of the same sort.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalratec.bookhear.beans.leibie.LeiBieBookParent;

import org.junit.Test;

import app.hear.presenter.BookTagPresenter;

public class TagActivityTest extends ScreenTest {

    @Test
    public void listsTheBooksOfATag() {
        TagActivity activity = start(TagActivity.class, new Intent().putExtra("CATEKEY", "热血").putExtra("SEXKEY", 0));
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals("热血", activity.title.getText().toString());
        assertEquals(3, activity.books.size());
        assertEquals("青云剑录", activity.books.get(0).xsName);
        assertEquals(3, activity.loadedCount);

        tapRow(activity.recyclerBooks, 2);
        assertEquals("b06", nextStarted(activity).getStringExtra("BOOK_ID"));

        // the "finished" sort asks again from the start and keeps only the finished books
        activity.tagsTop.getChildAt(2).performClick();
        waitFor(() -> activity.books.size() == 2);
        assertEquals("endxs", activity.sortType);
        assertEquals("大河东去", activity.books.get(1).xsName);
        assertEquals(2, activity.loadedCount);

        // a pull asks again for the first page with that sort, and the list shows it alone
        BookTagPresenter presenter = (BookTagPresenter) activity.presenter;
        // The current result object is kept so that the wait below can recognise the refreshed one
        // by identity. Its size and the loaded count are the same as before, and the refresh state
        // must be None again before the asserts run.
        LeiBieBookParent shown = presenter.tagBooks;
        assertTrue(activity.refreshLayout.autoRefresh());
        waitFor(() -> presenter.tagBooks != shown && activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, presenter.tagBooks.data.size());
        assertEquals(2, activity.loadedCount);
    }
}
