/*
 * Drives LeiBieActivity with type 0 against ScreenTest's shared server and waits for the first
 * fragment's category grid to fill. It then checks that a grid cell starts LeiBieBookActivity with
 * the category name and gender. It also checks that the second left-menu entry swaps the grid for
 * a tag list whose entries start TagActivity.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zalratec.bookhear.ui.fragment.LeibieFragment;

import org.junit.Test;

public class LeiBieActivityTest extends ScreenTest {

    @Test
    public void showsTheCategoryTreeAndOpensACategoryAndATag() {
        LeiBieActivity activity = start(LeiBieActivity.class, new Intent().putExtra("type", 0));
        // The fragment list exists once start returns, but its adapter fills only after the server
        // answers, hence the wait.
        LeibieFragment leibie = (LeibieFragment) activity.fragments.get(0);
        waitFor(() -> leibie.leibieAdapter.getItemCount() > 0);
        assertEquals(0, leibie.gender);
        assertEquals("玄幻", leibie.leibieAdapter.items.get(0).tit);

        // a category of the grid opens its book list
        tapRow(leibie.leibieList, 0);
        Intent books = nextStarted(activity);
        assertEquals(LeiBieBookActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("玄幻", books.getStringExtra("CATEKEY"));
        // The default of -1 makes a missing gender extra fail rather than pass as 0.
        assertEquals(0, books.getIntExtra("SEXKEY", -1));

        // another section of the left menu shows its tags; a tag opens its book list
        tapRow(leibie.leibieleft, 1);
        assertEquals(View.VISIBLE, leibie.tagList.getVisibility());
        assertEquals(View.GONE, leibie.leibieList.getVisibility());
        // tagList is a plain view group, so its second child is clicked directly rather than
        // through tapRow.
        leibie.tagList.getChildAt(1).performClick();
        Intent tag = nextStarted(activity);
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("重生", tag.getStringExtra("CATEKEY"));
    }
}
