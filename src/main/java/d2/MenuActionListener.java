/*
 * One click listener class covers every entry of two popups. The constructor stores the owner
 * fragment, the book for shelf entries and the popup. onClick switches on kind, casts owner to the
 * fragment type that kind expects, runs the action, then dismisses the popup. Shelf changes reach
 * the screen either through reloadCollect on the shelf fragment or through a ShelfUpdateEvent on
 * the default EventBus.
 */
package d2;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.ui.activity.ManageManageActivity;
import com.zalratec.bookhear.ui.activity.RecentManageActivity;
import com.zalratec.bookhear.ui.fragment.CollectFragment;
import com.zalratec.bookhear.ui.fragment.IHearFragment;

import java.util.ArrayList;
import java.util.Collections;

import app.bitmap.BookShelf;
import app.dialog.CheckDialog;
import app.dialog.ConfirmDialog;
import app.dispatch.TaggedDispatcher;
import app.hear.contract.CollectPresenter;
import app.player.PrefsHolder;
import app.time.TimeUtils;
import config.ShelfUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup menu entries of the listening tab and of a shelf book; the constructor used fixes kind,
 * and every entry closes the popup after its action.
 */
public final class MenuActionListener implements View.OnClickListener {
    /**
     * 0 shelf sort, 1 batch management of the page shown, 2 delete all (listening tab); 3 book info,
     * 4 remove from the shelf, 5 pin or unpin (shelf book).
     */
    public final int kind;
    /**
     * An IHearFragment for kinds 0 to 2 and a CollectFragment for kinds 3 to 5; a mismatch fails
     * the cast in onClick.
     */
    public final Object owner;
    /**
     * Null for the listening tab entries, which never read it.
     */
    public final HearBook book;
    public final PopupWindow window;
    /**
     * Only the third constructor sets it, so kind 5 built by the second constructor always pins.
     */
    public final boolean pinned;

    /**
     * action must be 0 to 2 here; a larger one reaches a case that casts owner to CollectFragment
     * and fails.
     */
    public MenuActionListener(IHearFragment fragment, PopupWindow popupWindow, int action) {
        this.kind = action;
        this.owner = fragment;
        this.book = null;
        this.window = popupWindow;
        this.pinned = false;
    }

    public MenuActionListener(CollectFragment fragment, HearBook book, PopupWindow popupWindow, int action) {
        // Offset so that action 0 means book info and action 1 means removal; for example, action
        // 1 gives kind 4.
        this.kind = 3 + action;
        this.owner = fragment;
        this.book = book;
        this.window = popupWindow;
        this.pinned = false;
    }

    public MenuActionListener(CollectFragment fragment, boolean pinned, HearBook book, PopupWindow popupWindow) {
        this.kind = 5;
        this.owner = fragment;
        this.book = book;
        this.window = popupWindow;
        this.pinned = pinned;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The shelf sort sheet: position 0 orders by update time, 1 by read time
                // (ARRANGETYPE, read by BookShelf.getShelfBooks).
                IHearFragment fragment = (IHearFragment) owner;
                // An unset preference reads as 1, so by read time is checked by default.
                boolean byUpdate = PrefsHolder.getInstance().prefs.getInt("ARRANGETYPE", 1) == 0;
                ArrayList<CheckData> datas = new ArrayList<>();
                datas.add(new CheckData(fragment.getString(R.string.shelf_sort_update), byUpdate));
                datas.add(new CheckData(fragment.getString(R.string.shelf_sort_read), !byUpdate));
                // The dialog is kept in viewHelper on the fragment, and its selection goes to a
                // TaggedDispatcher for that fragment.
                fragment.viewHelper = new CheckDialog(fragment.getContext());
                fragment.viewHelper.listener = new TaggedDispatcher(fragment);
                fragment.viewHelper.setData(datas);
                fragment.viewHelper.titleView.setText(R.string.shelf_sort);
                fragment.viewHelper.show();
                break;
            }
            case 1: {
                // Page 0 is the shelf and page 1 the recent list; the menu is hidden on page 2.
                IHearFragment fragment = (IHearFragment) owner;
                // Any page other than 0 opens recent-list management.
                boolean shelf = fragment.hotpager.getCurrentItem() == 0;
                fragment.startActivity(new Intent(fragment.getContext(),
                        shelf ? ManageManageActivity.class : RecentManageActivity.class));
                break;
            }
            case 2: {
                ConfirmDialog dialog = new ConfirmDialog(((IHearFragment) owner).getContext());
                dialog.showTitle(R.string.WfwJrmosvpS);
                dialog.messageView.setText(R.string.ATUxoIK0x);
                // Cancel does nothing; the shelf is emptied only on confirm.
                dialog.setButtonListeners(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Unlike single-book removal, no read records are uploaded here.
                        for (HearBook shelfBook : BookShelf.getShelfBooks()) {
                            BookShelf.removeFromShelf(shelfBook);
                        }
                        // Set, so the shelf page behind the dialog reloads now.
                        ShelfUpdateEvent cleared = new ShelfUpdateEvent();
                        cleared.enabled = true;
                        EventBus.getDefault().post(cleared);
                    }
                });
                dialog.show();
                break;
            }
            case 3: {
                CollectFragment fragment = (CollectFragment) owner;
                BookInfoActivity.launch(fragment.getContext(), book._id, book.xsName);
                break;
            }
            case 4: {
                // The server is told the book left the shelf, as in batch removal.
                CollectFragment fragment = (CollectFragment) owner;
                BookShelf.removeFromShelf(book);
                ((CollectPresenter) fragment.presenter).uploadReadRecords(Collections.singletonList(book), true);
                // The shelf list reloads right after the local removal, so the book disappears at
                // once.
                fragment.reloadCollect();
                break;
            }
            default: {
                // A pinned book is unpinned, any other is pinned with the current time.
                CollectFragment fragment = (CollectFragment) owner;
                // Unpinning stores an empty string; pinning stores the current time in yyyy-MM-dd
                // HH:mm:ss form.
                book.topTime = pinned ? "" : TimeUtils.format("yyyy-MM-dd HH:mm:ss");
                BookShelf.saveShelfStatus(book, Boolean.TRUE);
                fragment.reloadCollect();
                break;
            }
        }
        // Every kind reaches this; the confirm dialog of kind 2 stays open after the popup closes.
        window.dismiss();
    }
}
