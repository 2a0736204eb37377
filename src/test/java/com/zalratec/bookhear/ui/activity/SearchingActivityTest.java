/*
 * Covers SearchingActivity's flow against the shared server. This includes hot words in the first
 * fragment, suggestions while typing, searching a tapped suggestion or hot word, opening a result,
 * and the empty state for a query with no match and for an empty query. A second test feeds
 * showAutoMind a suggestion directly and binds one row by hand to check which part of it is
 * highlighted.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.bookhear.adapter.holder.AutoMindHolder;
import com.zalratec.bookhear.beans.searching.AutoMind;
import com.zalratec.bookhear.ui.fragment.SearchChildFragment;

import org.junit.Test;

import java.util.Collections;

public class SearchingActivityTest extends ScreenTest {

    @Test
    public void hotWordsSuggestionsResultsAndNoMatch() {
        SearchingActivity activity = start(SearchingActivity.class, null);
        // The first fragment holds the hot words; it exists once setup returns but fills only
        // after its request is answered.
        SearchChildFragment hot = (SearchChildFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> hot.hotAdapter.getItemCount() > 0);
        assertEquals("逆风翻盘", hot.keywords.get(0));

        // typing asks for suggestions; a tapped suggestion is searched
        activity.etSearching.setText("剑");
        // Setting the text is enough: the suggestion list shows once the server answers.
        waitFor(() -> activity.autoMind.getVisibility() == View.VISIBLE);
        assertEquals("青云剑录", activity.mindAdapter.keywords.get(0));
        tapRow(activity.autoMind, 0);
        // The tapped suggestion is copied into the box and searched, and the result list replaces
        // the suggestions.
        waitFor(() -> activity.searchBooks.getVisibility() == View.VISIBLE);
        assertEquals("青云剑录", activity.etSearching.getText().toString());
        assertEquals("b01", activity.booksAdapter.books.get(0)._id);
        tapRow(activity.searchBooks, 0);
        assertEquals("b01", nextStarted(activity).getStringExtra("BOOK_ID"));

        // a hot word, shown in the app's script, is searched as well
        String word = hot.hotAdapter.keywords.get(4);
        tapRow(hot.findHotList, 4);
        // Waits on the keyword rather than the list, since the list still holds the earlier
        // results.
        waitFor(() -> word.equals(activity.booksAdapter.keyword));
        assertEquals("b05", activity.booksAdapter.books.get(0)._id);

        // a query that matches nothing, and an empty one, show the empty state
        activity.etSearching.setText("无此书");
        // IME_ACTION_SEARCH is what the keyboard's search key sends; it starts a search of the
        // box's text.
        activity.etSearching.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the empty view and the overlay that holds it must be visible.
        waitFor(() -> activity.loading.emptyView.getVisibility() == View.VISIBLE && activity.loading.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.searchBooks.getVisibility());
        activity.etSearching.setText("");
        // Clearing the text hides the overlay at once, without a request.
        assertEquals(View.GONE, activity.loading.getVisibility());
        activity.etSearching.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.loading.emptyView.getVisibility() == View.VISIBLE);
        // isShown also needs every parent visible, so the overlay is really on screen, not only
        // marked visible.
        assertTrue(activity.loading.isShown());
    }

    @Test
    public void aSuggestionForTextWithRegexCharactersHighlightsThatText() {
        SearchingActivity activity = start(SearchingActivity.class, null);
        activity.etSearching.setText("(b");
        // the stand-in matches substrings only; a server that matches loosely answers so
        AutoMind mind = new AutoMind();
        mind.data = Collections.singletonList("A(B)");
        // The query holds a regex special character and differs in case from the suggestion, so
        // the highlight must treat it as literal text and ignore case.
        activity.showAutoMind(mind, "(b");
        // The row is created and bound by hand with view type 0, because the list has not been
        // laid out.
        RecyclerView.ViewHolder row = activity.mindAdapter.createViewHolder(activity.autoMind, 0);
        activity.mindAdapter.bindViewHolder(row, 0);
        Spanned text = (Spanned) ((AutoMindHolder) row).textView.getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // In "A(B)", the match for "(b" spans indices 1 to 3, so the marked text is "(B" and the
        // closing parenthesis stays plain.
        assertEquals("(B", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
    }
}
