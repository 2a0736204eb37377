/*
 * Opens the book list of one category for gender 0 and checks its filter row, filtering by a
 * sub-category, a pull-to-refresh that keeps the filter, and opening a book. Each step waits on
 * list or presenter state, because every change is answered by the server on another thread.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalratec.bookhear.beans.leibie.LeibieBookList;

import org.junit.Test;

import app.hear.presenter.CategoryPresenter2;

public class LeiBieBookActivityTest extends ScreenTest {

    @Test
    public void listsACategoryAndFiltersBySubCategory() {
        LeiBieBookActivity activity = start(LeiBieBookActivity.class,
                new Intent().putExtra("CATEKEY", "玄幻").putExtra("SEXKEY", 0));
        waitFor(() -> activity.bookAdapter.getItemCount() > 0);
        // "all" then the category's sub-categories
        assertEquals(3, activity.tagsBottom.getChildCount());
        // smallTitles is indexed like the filter row, so entry 2 names the child tapped below.
        assertEquals("异世大陆", activity.smallTitles.get(2));
        assertEquals(2, activity.books.size());
        assertEquals("青云剑录", activity.books.get(0).xsName);

        activity.tagsBottom.getChildAt(2).performClick();
        // The filtered list has one book, so waiting for size 1 also tells that the filter request
        // was answered.
        waitFor(() -> activity.books.size() == 1);
        assertEquals("星海尽头", activity.books.get(0).xsName);
        assertEquals("异世大陆", activity.nowSmall.getText().toString());

        // a pull asks again for the first page with the chosen filters, and the list shows it alone
        CategoryPresenter2 presenter = (CategoryPresenter2) activity.presenter;
        // Kept to compare by identity: an answer replaces bookList with another object, which is
        // how the wait below spots the refresh even when its content matches.
        LeibieBookList shown = presenter.bookList;
        assertTrue(activity.refreshLayout.autoRefresh());
        // Waiting for the None state as well makes sure the refresh layout has finished before the
        // list is read.
        waitFor(() -> presenter.bookList != shown && activity.refreshLayout.getState() == RefreshState.None);
        assertEquals("星海尽头", presenter.bookList.data.get(0).xsName);
        // One book means the refresh replaced the list rather than appending a page to it.
        assertEquals(1, activity.books.size());

        tapRow(activity.recyclerBooks, 0);
        assertEquals("b02", nextStarted(activity).getStringExtra("BOOK_ID"));
    }
}
