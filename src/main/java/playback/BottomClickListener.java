/*
 * Handles taps on the reader's bottom-menu entries, choosing the behaviour from the action code
 * fixed at construction. Code 0 opens the chapter catalog drawer, 1 hands the current book to the
 * audio player, 2 toggles night mode, and any other code opens the settings dialog. Every branch
 * works through the BottomSetting it was built with, mostly its TingShuActivity and presenter, and
 * logs a read_menu_click analytics event. The catalog branch also decides whether the drawer
 * header must reserve room for the system navigation bar.
 */
package playback;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.audio.player.HearDialogManager;
import app.bitmap.BookShelf;
import app.player.AppSettings;
import app.player.PrefsHolder;
import app.store.ActivityStack;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.setting.BottomSetting;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import kotlin.jvm.internal.Intrinsics;
import config.NightModeEvent;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import contract.TingShuPresenter;
import app.store.Analytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * One instance is bound to one menu entry; the action value never changes after construction and
 * selects the onClick branch.
 */
public final class BottomClickListener implements View.OnClickListener {
    public final BottomSetting bottomSetting;
    public final int action;

    public BottomClickListener(BottomSetting bottomSetting, int action) {
        this.action = action;
        this.bottomSetting = bottomSetting;
    }

    @Override
    public final void onClick(View v) {
        int actionId = this.action;
        switch (actionId) {
            case 0:
                BottomSetting bottomSetting = this.bottomSetting;
                Objects.requireNonNull(bottomSetting);
                Analytics.logEvent("read_menu_click", "act", "list");
                TingShuActivity activity = bottomSetting.activity;
                // The menu is hidden before the drawer opens, so the two are not on screen
                // together.
                activity.hideMenu();
                // getBook can return null here; the branch still opens the drawer and only the
                // list-show event is skipped.
                final HearBook currentBook = ((TingShuPresenter) activity.presenter).getBook();
                if (currentBook != null) {
                    Analytics.logEvent("read_list_show", "ts_id", currentBook._id);
                }
                // Scrolls the catalog to the current chapter before the drawer slides in.
                activity.scrollCatalogToCurrent();
                Resources resources = activity.getResources();
                // getIdentifier returns 0 when the platform resource is absent, and then the bar
                // is assumed absent unless the system property below says otherwise.
                int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                boolean hasNavigationBar = resourceId > 0 ? resources.getBoolean(resourceId) : false;
                try {
                    // SystemProperties is a hidden platform class reached by reflection; any
                    // failure to find or call it is swallowed and the resource-based answer
                    // stands.
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    String value = (String) get.invoke(c, "qemu.hw.mainkeys");
                    // The property overrides the resource only for "1" (no bar) or "0" (bar
                    // present); any other value keeps the earlier result.
                    if ("1".equals(value)) {
                        hasNavigationBar = false;
                    } else if ("0".equals(value)) {
                        hasNavigationBar = true;
                    }
                } catch (Exception e) {
                }
                boolean showNavigationBar = true;
                if (hasNavigationBar) {
                    // The device brand picks which Settings.Global key signals gesture navigation;
                    // brands not matched below keep the default key.
                    String manufacturer = Build.BRAND;
                    String navigationBarOverride = "navigationbar_is_min";
                    if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                        navigationBarOverride = "navigationbar_is_min";
                    } else if (manufacturer.equalsIgnoreCase("XIAOMI")) {
                        navigationBarOverride = "force_fsg_nav_bar";
                    } else if (manufacturer.equalsIgnoreCase("VIVO") || manufacturer.equalsIgnoreCase("OPPO")) {
                        navigationBarOverride = "navigation_gesture_on";
                    }
                    // A non-zero vendor setting means the navigation bar is hidden by gestures
                    if (Settings.Global.getInt(activity.getContentResolver(), navigationBarOverride, 0) != 0) {
                        showNavigationBar = false;
                    }
                } else {
                    showNavigationBar = false;
                }
                if (showNavigationBar) {
                    // With a visible bar the header takes the bar's height so the drawer content
                    // starts below it. Example: resource true, property unreadable, vendor key
                    // reads 1, so showNavigationBar becomes false and the header height is 0.
                    activity.drawerHeader.getLayoutParams().height = ImmersionBar.getNavigationBarHeight(activity);
                } else {
                    activity.drawerHeader.getLayoutParams().height = 0;
                }
                // 3 is the value of Gravity.LEFT, so the drawer opens from the left edge.
                activity.leftDrawer.openDrawer(3);
                return;
            case 1:
                BottomSetting bottomSetting2 = this.bottomSetting;
                Objects.requireNonNull(bottomSetting2);
                Analytics.logEvent("read_menu_click", "act", "listen");
                // listener and activity3 are the same TingShuActivity; activity2 is only its
                // Activity-typed alias.
                TingShuActivity activity3 = (TingShuActivity) bottomSetting2.listener;
                Activity activity2 = activity3;
                HearBook book = ((TingShuPresenter) activity3.presenter).getBook();
                // When findOnShelf returns null, the listening position is rebuilt from the
                // reading page and the book is saved with shelf status false.
                if (BookShelf.findOnShelf(book) == null) {
                    // The loop sums character counts of the pages before currPage in the current
                    // chapter. Example: currPage 2 with pages of 300 and 250 characters gives
                    // hearPos 550; currPage 0 gives 0, the chapter start.
                    PageLoader pageLoader = activity3.pageLoader;
                    int currentPage = book.currPage;
                    Objects.requireNonNull(pageLoader);
                    int targetPos = 0;
                    for (int i = 0; i < currentPage; i++) {
                        targetPos += pageLoader.getCurrentSlot().chapter.getPage(i).charCount();
                    }
                    book.hearPos = targetPos;
                    BookShelf.saveShelfStatus(book, Boolean.FALSE);
                }
                // Looks for the activity just below the first TingShuActivity in the stack, so the
                // player can be shown over it once the reader closes.
                Activity targetActivity = null;
                ActivityStack instance = ActivityStack.INSTANCE;
                ArrayList<WeakReference<Activity>> list = (ArrayList) ActivityStack.activities;
                if (!list.isEmpty()) {
                    Iterator<WeakReference<Activity>> iterator = list.iterator();
                    // Starts at -1 so the first entry gets index 0 after the increment.
                    int index = -1;
                    while (iterator.hasNext()) {
                        index++;
                        WeakReference<Activity> reference = iterator.next();
                        Activity activity4 = reference.get();
                        Class<? extends Activity> classObj = null;
                        // A cleared weak reference yields a null class, which never equals
                        // TingShuActivity.class.
                        if (activity4 != null) {
                            classObj = activity4.getClass();
                        }
                        if (Intrinsics.areEqual(classObj, TingShuActivity.class)) {
                            ArrayList<WeakReference<Activity>> list2 = (ArrayList) ActivityStack.activities;
                            int size = list2.size();
                            int previousIndex = index - 1;
                            // previousIndex is -1 when the reader is at the bottom of the stack,
                            // leaving no target. Example: [Main, TingShu] gives index 1 and target
                            // Main; the loop stops at the first match either way.
                            if (previousIndex >= 0 && size > previousIndex) {
                                targetActivity = list2.get(previousIndex).get();
                            }
                            break;
                        }
                    }
                }
                Activity playerContext;
                // The referenced activity may already be collected, making get() null; then the
                // reader stays open and hosts the player itself.
                if (targetActivity != null) {
                    activity2.finish();
                    playerContext = targetActivity;
                } else {
                    playerContext = activity2;
                }
                HearDialogManager.getInstance().showAudioPlayer(playerContext, book, "book", true);
                return;
            case 2:
                BottomSetting bottomSetting3 = this.bottomSetting;
                Objects.requireNonNull(bottomSetting3);
                // status is the night-mode value after the toggle, and it also picks the logged
                // label.
                boolean status = !AppSettings.isNightMode();
                // The new mode is stored before refreshIcon so the icon reflects the toggled
                // state.
                AppSettings.setNightMode(status);
                bottomSetting3.refreshIcon();
                TingShuActivity tingShuActivity = (TingShuActivity) bottomSetting3.listener;
                Objects.requireNonNull(tingShuActivity);
                Analytics.logEvent("read_menu_click", "act", status ? "ri_ye" : "ye_ri");
                tingShuActivity.hideMenu();
                // sexMan is re-read from settings during the toggle, before the theme is applied.
                tingShuActivity.sexMan = AppSettings.isSexMan();
                // TRUE only in night mode with a light reader background; day mode or a dark
                // background both pass FALSE.
                Boolean flipFollowSystem = Boolean.TRUE;
                if (AppSettings.isNightMode()) {
                    if (tingShuActivity.readerConfig.isDarkBackground()) {
                        flipFollowSystem = Boolean.FALSE;
                    }
                } else {
                    flipFollowSystem = Boolean.FALSE;
                }
                tingShuActivity.applyThemeMode(flipFollowSystem);
                // Other EventBus subscribers learn of the mode change only through this event.
                EventBus.getDefault().post(new NightModeEvent());
                return;
            default:
                BottomSetting bottomSetting4 = this.bottomSetting;
                Objects.requireNonNull(bottomSetting4);
                Analytics.logEvent("read_menu_click", "act", "set");
                // Hides the indicator dot on the settings entry.
                bottomSetting4.dotView.setVisibility(View.GONE);
                SharedPreferences.Editor editor = PrefsHolder.getInstance().editor;
                // DOTBEFORE is stored as true with a synchronous commit, so the flag is on disk
                // before the dialog opens.
                editor.putBoolean("DOTBEFORE", true);
                editor.commit();
                bottomSetting4.dialog.show();
                return;
        }
    }
}
