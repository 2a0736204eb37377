/*
 * Handles taps on the bottom tag row of LeiBieBookActivity. It stores the chosen sub-category in
 * the activity, reloads the book list from the first page and refreshes the activity's labels.
 */
package app.ui.listeners;

import app.hear.contract.LeiBieBookPresenter;

import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;
import com.zalratec.bookhear.widget.tags.TagItem;

public class LeiBieBookBottomTagListener implements TagItem.TagItemListener {
    private final LeiBieBookActivity activity;

    public LeiBieBookBottomTagListener(LeiBieBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(int pos, String title) {
        // The label comes from the activity's smallTitles at pos, not from the title argument.
        // Position 0 stores an empty string instead.
        String title2 = activity.smallTitles.get(pos);
        activity.tagsBottom.selectTag(pos);
        if (pos == 0) {
            title2 = "";
        }
        // Both fields get the same value, and loadBooks reads smallSelected.
        activity.smallSelected = title2;
        activity.subSelected = title2;
        activity.loading.showLoading();
        ((LeiBieBookPresenter) activity.presenter).loadBooks(activity.sexKey, activity.sortType, activity.cateKey, activity.smallSelected, 0, activity.pageSize, false);
        activity.refreshNowLabels();
    }

    @Override
    public void onTagLongPressed(int pos, String title) {
    }

    @Override
    public void onTagReleased(int pos, String title) {
    }

    @Override
    public void onTagScrolled(int pos) {
    }
}
