/*
 * Starts a search from SearchingActivity's input when the keyboard's search action fires. It hides
 * the keyboard and shows the loading view first.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.hear.contract.SearchPresenter;

import com.zalratec.bookhear.ui.activity.SearchingActivity;
import com.zalratec.bookhear.utils.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchingActivity activity;

    public SearchEditorActionListener(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is consumed; other actions return false and get the default
        // handling. The query is trimmed, so "  cat " is sent as "cat".
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(activity.etSearching);
            activity.loading.showLoading();
            ((SearchPresenter) activity.presenter).search(activity.etSearching.getText().toString().trim());
            handled = true;
        }
        return handled;
    }
}
