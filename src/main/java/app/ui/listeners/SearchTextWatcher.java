/*
 * Switches SearchingActivity between its idle and typing states as the query text changes, and
 * asks for autocomplete suggestions while the user types.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.hear.contract.SearchPresenter;

import com.zalratec.bookhear.ui.activity.SearchingActivity;

public class SearchTextWatcher implements TextWatcher {

    private final SearchingActivity activity;

    public SearchTextWatcher(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text restores the content view and the search icon, and hides the clear button,
        // the suggestions and the results.
        if (TextUtils.isEmpty(s)) {
            activity.loading.showContent();
            activity.ivSearching.setVisibility(View.VISIBLE);
            activity.clear.setVisibility(View.GONE);
            activity.autoMind.setVisibility(View.GONE);
            activity.searchBooks.setVisibility(View.GONE);
        } else {
            // Any non-empty text swaps the search icon for the clear button.
            activity.ivSearching.setVisibility(View.GONE);
            activity.clear.setVisibility(View.VISIBLE);
            // A true hasSearched suppresses one suggestion request and is then reset, so the next
            // edit asks for suggestions again.
            if (!activity.hasSearched) {
                ((SearchPresenter) activity.presenter).loadAutoMind(s.toString());
            }
            activity.hasSearched = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
