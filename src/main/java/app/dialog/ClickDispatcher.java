/*
 * Single click handler shared by many screens. Each constructor takes one owner type and fixes a
 * kind code, and onClick switches on that code and casts target back to that type. Dialog kinds
 * close the dialog, some logging a close event first. List screens show their loading view and ask
 * their presenter to load again. The two reader-menu kinds hide the activity's menu, and the popup
 * kind posts a refresh event and closes.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.zalratec.bookhear.page.setting.TingShuGuide;
import com.zalratec.bookhear.ui.activity.SleephelpActivity;
import com.zalratec.bookhear.ui.activity.TagActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.ui.fragment.CollectFragment;
import com.zalratec.bookhear.ui.fragment.DailyBookFragment;
import com.zalratec.bookhear.ui.fragment.LeibieFragment;
import com.zalratec.bookhear.ui.fragment.MajorFragment;
import com.zalratec.bookhear.ui.fragment.RankingFragment;
import com.zalratec.bookhear.ui.fragment.SearchChildFragment;

import app.ui.listeners.TingShuFadeInListener;
import app.ui.listeners.TingShuSlideInListener;
import app.dispatch.TaggedDispatcher;
import app.hear.presenter.SleepPresenter;
import contract.TagBookPresenter;
import app.hear.contract.CollectPresenter;
import app.hear.contract.CategoryContract;
import app.hear.contract.LeibieItemPresenter;
import app.hear.presenter.MajorPresenter;
import app.hear.contract.RankingPresenter;
import app.hear.presenter.SearchHotPresenter;
import event.RefreshEvent;
import org.greenrobot.eventbus.EventBus;
import app.store.Analytics;

/**
 * Receives click events and routes behavior based on the owning view/controller.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Codes 0 to 15, each paired with one constructor below; the casts in onClick rely on that
     * pairing.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Both fields are final and set only by the constructors, so each kind always meets the
        // type its constructor took; a mismatched target would fail its cast with
        // ClassCastException.
        switch (kind) {
            case 0:
                ((CheckListDialog)target).dismiss();
                break;
            case 1:
                CheckDialog check = (CheckDialog) target;
                {
                    int match = CheckDialog.defaultValue;
                    check.dismiss();
                }
                break;
            case 2:
                ThreeChoiceDialog threeChoice = (ThreeChoiceDialog) target;
                {
                    // The event name depends on the dialog's autoDismiss flag: true logs
                    // read_list_down_click and false logs audio_play_down_click. Both record act
                    // close before the dialog is dismissed.
                    Analytics.logEvent(threeChoice.autoDismiss ? "read_list_down_click" : "audio_play_down_click", "act", "close");
                }
                threeChoice.dismiss();
                break;
            case 3:
                RatingDialog rating = (RatingDialog) target;
                {
                    int unused = RatingDialog.defaultFlag;
                    Analytics.logEvent("pop_good_click", "close", "close");
                }
                rating.dismiss();
                break;
            case 4:
                TingShuGuide guide = (TingShuGuide) target;
                {
                    TingShuGuide.GuideCallback guideCallback = guide.callback;
                    // Without a callback the click does nothing. Otherwise the callback's target
                    // must be a TingShuActivity, whose guide view is hidden after the event is
                    // logged.
                    if (guideCallback != null) {
                        TingShuActivity activity = (TingShuActivity) ((TaggedDispatcher) guideCallback).target;
                        int unused = TingShuActivity.START_INDEX;
                        Analytics.logEvent("read_first_click");
                        activity.tingShuGuide.setVisibility(View.GONE);
                    }
                    break;
                }
            case 5:
                SleephelpActivity sleep = (SleephelpActivity) target;
                {
                    // Same pattern as kinds 6, 9, 10 and 12 to 15: the loading view is shown
                    // first, then the presenter is asked to load the list again.
                    sleep.loading.showLoading();
                    ((SleepPresenter) sleep.presenter).loadSleepList();
                    break;
                }
            case 6:
                TagActivity tag = (TagActivity) target;
                {
                    // This screen also sets the loading view visible explicitly. It then reloads
                    // from page 0 with the activity's current sex, category, sort type and page
                    // size.
                    tag.loading.showLoading();
                    tag.loading.setVisibility(View.VISIBLE);
                    ((TagBookPresenter) tag.presenter).loadTagBooks(tag.sex, tag.category, tag.sortType, 0, tag.pageSize, false);
                    break;
                }
            case 7:
                // Kinds 7 and 8 differ only in the listener that holds the activity; both just
                // hide its menu.
                TingShuActivity ting1 = ((TingShuFadeInListener) target).activity;
                {
                    int unused = TingShuActivity.START_INDEX;
                    ting1.hideMenu();
                    break;
                }
            case 8:
                TingShuActivity ting2 = ((TingShuSlideInListener) target).activity;
                {
                    int unused = TingShuActivity.START_INDEX;
                    ting2.hideMenu();
                    break;
                }
            case 9:
                CollectFragment collect = (CollectFragment) target;
                {
                    collect.loading.showLoading();
                    ((CollectPresenter) collect.presenter).loadShelf();
                    break;
                }
            case 10:
                DailyBookFragment daily = (DailyBookFragment) target;
                {
                    daily.loading.showLoading();
                    ((CategoryContract) daily.presenter).loadCategory(daily.pageMode);
                    break;
                }
            case 11:
                PopupWindow window = (PopupWindow) target;
                {
                    Analytics.logEvent("home_wt_click_other", "act", "refresh");
                    // The refresh goes out on the default EventBus to any subscriber of
                    // RefreshEvent before the popup closes.
                    EventBus.getDefault().post(new RefreshEvent());
                    window.dismiss();
                    break;
                }
            case 12:
                LeibieFragment leibie = (LeibieFragment) target;
                {
                    leibie.loading.showLoading();
                    ((LeibieItemPresenter) leibie.presenter).loadItems(leibie.gender);
                    break;
                }
            case 13:
                MajorFragment major = (MajorFragment) target;
                {
                    major.loading.showLoading();
                    ((MajorPresenter) major.presenter).loadMajor(major.gender);
                    break;
                }
            case 14:
                RankingFragment ranking = (RankingFragment) target;
                {
                    ranking.loading.showLoading();
                    ((RankingPresenter) ranking.presenter).loadRanking(ranking.rankType, ranking.gender);
                    break;
                }
            default:
            // The default label shares case 15, but every constructor sets one of 0 to 15, so it
            // is not reached through them.
            case 15:
                SearchChildFragment search = (SearchChildFragment) target;
                {
                    search.loading.showLoading();
                    ((SearchHotPresenter) search.presenter).loadSearchHot(search.category);
                    break;
                }
        }
    }
    /**
     * Each constructor pairs one owner type with its code. Serving another screen needs both a new
     * constructor and a matching case.
     */
    public ClickDispatcher(PopupWindow window) {
        kind = 11;
        target = window;
    }

    public ClickDispatcher(TingShuFadeInListener t) {
        kind = 7;
        target = t;
    }

    public ClickDispatcher(TingShuSlideInListener t) {
        kind = 8;
        target = t;
    }

    public ClickDispatcher(TingShuGuide t) {
        kind = 4;
        target = t;
    }

    public ClickDispatcher(SleephelpActivity t) {
        kind = 5;
        target = t;
    }

    public ClickDispatcher(TagActivity t) {
        kind = 6;
        target = t;
    }

    public ClickDispatcher(CollectFragment t) {
        kind = 9;
        target = t;
    }

    public ClickDispatcher(DailyBookFragment t) {
        kind = 10;
        target = t;
    }

    public ClickDispatcher(LeibieFragment t) {
        kind = 12;
        target = t;
    }

    public ClickDispatcher(MajorFragment t) {
        kind = 13;
        target = t;
    }

    public ClickDispatcher(RankingFragment t) {
        kind = 14;
        target = t;
    }

    public ClickDispatcher(SearchChildFragment t) {
        kind = 15;
        target = t;
    }

    public ClickDispatcher(CheckListDialog t) {
        kind = 0;
        target = t;
    }

    public ClickDispatcher(CheckDialog t) {
        kind = 1;
        target = t;
    }

    public ClickDispatcher(ThreeChoiceDialog t) {
        kind = 2;
        target = t;
    }

    public ClickDispatcher(RatingDialog t) {
        kind = 3;
        target = t;
    }
}
