/*
 * Opens DailyBookActivity for TYPE_GENDER 1, waits for its fragment to fill from the server,
 * checks the first row, and checks that tapping that row starts BookInfoActivity for its book.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.ui.fragment.DailyBookFragment;

import org.junit.Test;

public class DailyBookActivityTest extends ScreenTest {

    @Test
    public void showsTheDailyListOfTheGenderAndOpensABook() {
        DailyBookActivity activity = start(DailyBookActivity.class, new Intent().putExtra("TYPE_GENDER", 1));
        // The list lives in a DailyBookFragment held in the activity's daily_container.
        DailyBookFragment daily = (DailyBookFragment) activity.getSupportFragmentManager().findFragmentById(R.id.daily_container);
        waitFor(() -> daily.adapter.getItemCount() > 0);
        // the female list, most played first
        assertEquals("晚风与你", daily.adapter.books.get(0).xsName);
        assertEquals(View.GONE, daily.loading.getVisibility());

        tapRow(daily.daiylbooks, 0);
        // nextStarted returns the intent the tap asked the activity to start.
        Intent detail = nextStarted(activity);
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b07", detail.getStringExtra("BOOK_ID"));
    }
}
