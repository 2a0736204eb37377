/*
 * Handles taps on the top sort tags of LeiBieBookActivity. The position picks a sort key, and the
 * key and the position are stored in the activity. The book list is then reloaded from offset 0
 * and the filter labels are refreshed.
 */
package app.ui.listeners;

import app.hear.contract.LeiBieBookPresenter;

import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;
import com.zalratec.bookhear.widget.tags.TagItem;

public class LeiBieBookTopTagListener implements TagItem.TagItemListener {
    private final LeiBieBookActivity activity;

    public LeiBieBookTopTagListener(LeiBieBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(int pos, String title) {
        activity.tagsTop.selectTag(pos);
        // Stored so the activity keeps the selected index alongside the sortType derived from it.
        activity.currentLeiBieIndex = pos;

        String sortType;
        // Positions 0 to 3 map to four fixed keys. Any other value, such as 4 or -1, falls back to
        // "hotplay", the same key as position 0.
        switch (activity.currentLeiBieIndex) {
            case 0:
                sortType = "hotplay";
                break;
            case 1:
                sortType = "score";
                break;
            case 2:
                sortType = "endxs";
                break;
            case 3:
                sortType = "newxs";
                break;
            default:
                sortType = "hotplay";
                break;
        }

        activity.sortType = sortType;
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
