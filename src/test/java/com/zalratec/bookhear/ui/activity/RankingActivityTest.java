/*
 * Exercises RankingActivity's first fragment. The type-0 ranking loads, the rank switch changes
 * both the list and rankType, and a row starts BookInfoActivity with the book id. A second test
 * points requests at a port nothing listens on to bring up the retry view, then points them back
 * at the shared server and taps retry.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zalratec.bookhear.ui.fragment.RankingFragment;

import org.junit.Test;

import app.network.RetrofitProvider;

public class RankingActivityTest extends ScreenTest {

    @Test
    public void showsARankingSwitchesRankAndOpensABook() {
        RankingActivity activity = start(RankingActivity.class, new Intent().putExtra("type", 0));
        RankingFragment ranking = (RankingFragment) activity.fragments.get(0);
        waitFor(() -> ranking.bookAdapter.getItemCount() > 0);
        assertEquals("逆风翻盘", ranking.bookAdapter.books.get(0).xsName);

        // the score rank
        tapRow(ranking.rankleft, 1);
        waitFor(() -> "长安守夜人".equals(ranking.bookAdapter.books.get(0).xsName));
        // The second left entry selects the rank type hotscore.
        assertEquals("hotscore", ranking.rankType);

        tapRow(ranking.rankBookList, 0);
        Intent detail = nextStarted(activity);
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b05", detail.getStringExtra("BOOK_ID"));
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // Each change of bookstream.server is paired with clearing RetrofitProvider.client, as
        // ScreenTest does, so requests go to the new address.
        System.setProperty("bookstream.server", "http://127.0.0.1:1");
        RetrofitProvider.client = null;
        RankingActivity activity = start(RankingActivity.class, new Intent().putExtra("type", 1));
        RankingFragment ranking = (RankingFragment) activity.fragments.get(0);
        waitFor(() -> ranking.loading.retryView.getVisibility() == View.VISIBLE);
        // Nothing loaded, so the adapter stays empty while the retry view shows.
        assertEquals(0, ranking.bookAdapter.getItemCount());

        // The property is shared by the whole class, so restoring it here keeps later tests of
        // this class on the server.
        System.setProperty("bookstream.server", "http://127.0.0.1:" + server.port());
        RetrofitProvider.client = null;
        ranking.loading.retryView.performClick();
        waitFor(() -> ranking.bookAdapter.getItemCount() > 0);
        assertEquals("晚风与你", ranking.bookAdapter.books.get(0).xsName);
        // After a good retry, the whole loading overlay is expected gone, not just its retry view.
        assertEquals(View.GONE, ranking.loading.getVisibility());
    }
}
