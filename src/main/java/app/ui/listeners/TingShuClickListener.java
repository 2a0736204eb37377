/*
 * Click handler for TingShuActivity controls whose action code picks the response. Action 0 logs a
 * click and hides the half settings panel, action 1 closes the left drawer, and any other value
 * opens the download choice dialog.
 */
package app.ui.listeners;

import android.view.View;

import ads.InterstitialAdManager;

import app.store.Analytics;
import app.dialog.ThreeChoiceDialog;
import contract.TingShuPresenter;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

/**
 * TingshuActivity 里面控件的点击事件监听
 */
public final class TingShuClickListener implements View.OnClickListener {
    private final int action;
    private final TingShuActivity activity;

    public TingShuClickListener(TingShuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Analytics.logEvent("read_mid_click");
                activity.halfSetting.setVisibility(View.GONE);
                break;
            case 1:
                activity.closeLeftDrawer();
                break;
            // The download path closes the drawer and the menu, logs the click and shows an
            // interstitial before it opens the dialog.
            default:
                activity.closeLeftDrawer();
                activity.hideMenu();
                Analytics.logEvent("read_list_click", "down", "down");
                InterstitialAdManager.getInstance().showInterstitial(activity, "mob_insert_down_show", null);
                // The range passed on runs from the book's current chapter to the last chapter
                // index. With 120 chapters and currChar 30, start is 30 and end is 119.
                int chapterCount = ((TingShuPresenter)activity.presenter).getCount() - 1;
                int chapterSize = ((TingShuPresenter)activity.presenter).getBook().getCurrChar();
                ThreeChoiceDialog choiceDialog = new ThreeChoiceDialog(activity);
                choiceDialog.setListener(new TingShuDownloadListener(activity, chapterCount, chapterSize));
                choiceDialog.show();
                break;
        }
    }
}
