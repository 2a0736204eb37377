/*
 * Click handler for LeiBieBookActivity whose mode picks what to reload. Mode 0 fetches the book
 * list again from offset 0 with the current filters; any other mode fetches the category list
 * again.
 */
package app.ui.listeners;

import android.view.View;

import app.hear.contract.LeiBieBookPresenter;

import com.zalratec.bookhear.ui.activity.LeiBieBookActivity;

public final class LeiBieBookClickListener implements View.OnClickListener {

    /**
     * Set at construction. Only 0 is distinguished, so 1, 2 or -1 all behave the same.
     */
    private final int mode;
    private final LeiBieBookActivity activity;

    public LeiBieBookClickListener(LeiBieBookActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Each branch shows its own loading view and forces it visible before it makes the
                // presenter request.
                activity.loading.showLoading();
                activity.loading.setVisibility(View.VISIBLE);
                ((LeiBieBookPresenter) activity.presenter).loadBooks(activity.sexKey, activity.sortType, activity.cateKey, activity.smallSelected, 0, activity.pageSize, false);
                break;
            }
            default: {
                activity.leibieLoading.showLoading();
                activity.leibieLoading.setVisibility(View.VISIBLE);
                ((LeiBieBookPresenter) activity.presenter).loadCategoryList();
                break;
            }
        }
    }
}
