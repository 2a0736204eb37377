/*
 * Starts ReadCommendActivity with a title extra and checks that the title shows and three books
 * load. It also checks that a row opens BookInfoActivity and that the R.id.L04LB control opens
 * RankingActivity with type 0.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.listenxs.txsplayes.R;

import org.junit.Test;

public class ReadCommendActivityTest extends ScreenTest {

    @Test
    public void showsTheEndOfBookListAndOpensRankings() {
        ReadCommendActivity activity = start(ReadCommendActivity.class, new Intent().putExtra("TITLE_EXTRA", "读完了"));
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals("读完了", activity.tvTitle.getText().toString());
        assertEquals(3, activity.books.size());

        tapRow(activity.recyclerBooks, 0);
        assertEquals(BookInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // nextStarted has already taken the book row's intent, so the intent read next comes from
        // this control.
        activity.findViewById(R.id.L04LB).performClick();
        Intent ranking = nextStarted(activity);
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(0, ranking.getIntExtra("type", -1));
    }
}
