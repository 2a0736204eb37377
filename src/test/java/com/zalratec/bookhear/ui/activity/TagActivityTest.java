package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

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
    }
}
