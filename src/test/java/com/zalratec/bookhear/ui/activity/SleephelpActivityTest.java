/*
 * Opens SleephelpActivity and waits for its four books from the shared server. It then checks that
 * tapping the second row starts a screen with that book's id.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SleephelpActivityTest extends ScreenTest {

    @Test
    public void showsTheSleepListAndOpensABook() {
        SleephelpActivity activity = start(SleephelpActivity.class, null);
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(4, activity.adapter.books.size());
        assertEquals("小城医生", activity.adapter.books.get(0).xsName);

        tapRow(activity.sleepBooks, 1);
        assertEquals("b07", nextStarted(activity).getStringExtra("BOOK_ID"));
    }
}
