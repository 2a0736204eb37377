/*
 * Handles taps on TagActivity's top sort tags. It selects the tag, maps its position to a sort key
 * stored in the activity, and reloads the tag's books from offset 0 with the activity's sex,
 * category and page size.
 */
package app.ui.listeners;

import contract.TagBookPresenter;

import com.zalratec.bookhear.ui.activity.TagActivity;
import com.zalratec.bookhear.widget.tags.TagItem;

public class TagTopTagListener implements TagItem.TagItemListener {
    private final TagActivity activity;

    public TagTopTagListener(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(int pos, String title) {
        activity.tagsTop.selectTag(pos);
        String sortType;
        // Positions 0 to 3 give hotplay, score, endxs and newxs; anything else, such as 5, falls
        // back to hotplay. Unlike the category screen, this listener does not store the index
        // itself.
        switch (pos) {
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
        ((TagBookPresenter) activity.presenter).loadTagBooks(activity.sex, activity.category, activity.sortType, 0, activity.pageSize, false);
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
