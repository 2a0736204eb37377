/*
 * Routes a row click from one of nine list adapters to that adapter's own handling. Each
 * constructor stores the adapter, row position and bound item and fixes a type code from 0 to 8,
 * and onClick switches on that code to cast the stored objects back. Most branches first update
 * the adapter's selection state and redraw rows, then pass the choice on to the adapter's
 * listener. Several branches cast that listener to a concrete activity or dialog to reach its
 * fields directly. Position and item are captured when the listener is built, so a click reports
 * the row as it was bound.
 */
package app.listener;

import contract.TingShuPresenter;

import android.view.View;

import com.zalratec.bookhear.adapter.BackgroundAdapter;
import com.zalratec.bookhear.adapter.BgmAdapter;
import com.zalratec.bookhear.adapter.CatlogAdapter;
import com.zalratec.bookhear.adapter.CollectManageAdapter;
import com.zalratec.bookhear.adapter.FeedbackNormaAdapter;
import com.zalratec.bookhear.adapter.FeedbackReportAdapter;
import com.zalratec.bookhear.adapter.PlayListAdapter;
import com.zalratec.bookhear.adapter.RankLeftAdapter;
import com.zalratec.bookhear.adapter.RecentManageAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.LeftItem;
import com.zalratec.bookhear.beans.bgmusic.BgMusicItem;
import com.zalratec.bookhear.beans.feedback.FeedbackReport;
import com.zalratec.bookhear.beans.hear.BookChapter;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.setting.PlaySwitchListener;
import com.zalratec.bookhear.ui.activity.FeedbackNormaActivity;
import com.zalratec.bookhear.ui.activity.FeedbackReportActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

import app.bitmap.ImageInfo;
import app.bitmap.ReadStyle;
import app.dialog.PageSettingDialog;
import app.dialog.PlayListDialog;
import app.player.PrefsHolder;

import app.callback.PlayListListener;

import java.util.Objects;

import app.store.Analytics;

public final class AdapterClickListener implements View.OnClickListener {
    /**
     * 按构造来源区分的点击处理类型
     **/
    public final int type;
    /**
     * The adapter passed to the constructor, kept as Object and cast back in onClick according to
     * type; a type that does not match the stored adapter would throw ClassCastException.
     */
    public final Object owner;
    /**
     * Adapter position captured at bind time; used as the row to select or notify and, in the
     * feedback and rank branches, compared against each list index.
     */
    public final int position;
    /**
     * The row's data object, cast in onClick to the class its constructor took; each branch reads
     * different fields of it.
     */
    public final Object item;

    public AdapterClickListener(BackgroundAdapter adapter, int position, ImageInfo item) {
        this.type = 0;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * Takes the item before the position, unlike the other constructors; both still end up in the
     * same fields.
     */
    public AdapterClickListener(BgmAdapter adapter, BgMusicItem bgMusicItem, int i) {
        this.type = 1;
        this.owner = adapter;
        this.item = bgMusicItem;
        this.position = i;
    }

    public AdapterClickListener(CatlogAdapter adapter, int position, BookChapter item) {
        this.type = 2;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    public AdapterClickListener(CollectManageAdapter adapter, int position, HearBook book) {
        type = 3;
        this.owner = adapter;
        this.position = position;
        this.item = book;
    }

    public AdapterClickListener(FeedbackNormaAdapter adapter, int position, FeedbackReport item) {
        this.type = 4;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    public AdapterClickListener(FeedbackReportAdapter adapter, int position, FeedbackReport item) {
        this.type = 5;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    public AdapterClickListener(PlayListAdapter adapter, int position, BookChapter item) {
        type = 6;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    public AdapterClickListener(RankLeftAdapter adapter, int position, LeftItem item) {
        type = 7;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    public AdapterClickListener(RecentManageAdapter adapter, int position, HearBook item) {
        this.type = 8;
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * Dispatches on type; any value other than 0 to 7 falls to the default branch, which treats
     * owner as a recent-manage adapter, so from these constructors only type 8 reaches it.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BackgroundAdapter backgroundAdapter = (BackgroundAdapter) owner;
                final int i = position;
                ImageInfo imageInfo = (ImageInfo) item;
                // When the adapter has no listener nothing happens, not even the row highlight;
                // the listener is cast to the page-setting dialog.
                if (backgroundAdapter.listener != null) {
                    backgroundAdapter.setSelectedPosition(i);
                    PageSettingDialog dialog = (PageSettingDialog) backgroundAdapter.listener;
                    // With no host activity the row is highlighted but the style is neither stored
                    // nor applied.
                    if (dialog.host != null) {
                        ReadStyle readStyle = dialog.settings;
                        // The image's sampleSize becomes the style index, which is both set on the
                        // live style and written to preferences under INDEXOFIMAGE.
                        int styleIndex = readStyle.styleIndex = imageInfo.sampleSize;
                        PrefsHolder prefsHolder = PrefsHolder.getInstance();
                        prefsHolder.editor.putInt("INDEXOFIMAGE", styleIndex);
                        prefsHolder.editor.commit();
                        readStyle.updateStatusBar();
                        TingShuActivity activity = (TingShuActivity) dialog.host;
                        Objects.requireNonNull(activity);
                        // The event carries the row position, not the stored style index.
                        Analytics.logEvent("read_sets_edit", "bg", String.valueOf(i));
                        // Background must be reloaded before applyStatusBar and the page refresh
                        // so both draw with the new image; width is used here as the color value.
                        activity.readerConfig.loadBackground();
                        activity.bgRead.setBackgroundColor(imageInfo.width);
                        activity.contentPage.setBackground(activity.readerConfig.createBackground(activity, false, imageInfo.width));
                        activity.applyStatusBar();
                        PageLoader pageLoader = activity.pageLoader;
                        // Settings are reloaded only when the activity already has a page loader.
                        if (pageLoader != null) {
                            pageLoader.reloadSettings();
                        }
                    }
                }
                return;
            }
            case 1: {
                BgmAdapter bgmAdapter = (BgmAdapter) owner;
                BgMusicItem bgMusicItem = (BgMusicItem) item;
                Objects.requireNonNull(bgmAdapter);
                // Only an item whose downStatus is 1 moves the check mark; an item with any other
                // status is still reported to the listener below.
                if (bgMusicItem.downStatus.intValue() == 1) {
                    bgmAdapter.setCheckedPosition(position);
                }
                bgmAdapter.listener.onItemChecked(bgMusicItem, position);
                return;
            }
            case 2: {
                CatlogAdapter catlogAdapter = (CatlogAdapter) owner;
                BookChapter book = (BookChapter) item;
                // The highlight uses the row position, while the scroll and seek below use the
                // chapter's getCurrIndex() value instead; payload 0 lets the adapter rebind just
                // that row.
                catlogAdapter.currentIndex = position;
                catlogAdapter.notifyItemChanged(position, 0);
                CatlogAdapter.ChapterListener chapterListener = catlogAdapter.listener;
                int currIndex = book.getCurrIndex();
                // The chapter listener is cast to the reader activity to reach its presenter,
                // layout manager, page loader and drawer.
                TingShuPresenter presenter = (TingShuPresenter) ((TingShuActivity) chapterListener).presenter;
                // The event is logged only when the presenter holds a book; the navigation below
                // runs either way.
                if (presenter.getBook() != null) {
                    Analytics.logEvent("read_list_click", "edit_c", "" + currIndex);
                }
                ((TingShuActivity) chapterListener).layoutManager.scrollToPositionWithOffset(currIndex, 0);
                PageLoader pageLoader = ((TingShuActivity) chapterListener).pageLoader;
                if (pageLoader != null) {
                    pageLoader.seekTo(currIndex, 0);
                }
                ((TingShuActivity) chapterListener).closeLeftDrawer();
                return;
            }
            case 3: {
                CollectManageAdapter collectManageAdapter = (CollectManageAdapter) owner;
                HearBook book2 = (HearBook) item;
                Objects.requireNonNull(collectManageAdapter);
                // The new flag is the inverse of the bound item's flag and is written to the list
                // entry at position; if books is null nothing is toggled or redrawn, but the
                // listener is still notified.
                boolean checked = !book2.check;
                if (collectManageAdapter.books != null) {
                    HearBook book3 = collectManageAdapter.books.get(position);
                    if (book3 != null) {
                        book3.check = checked;
                    }
                    collectManageAdapter.notifyItemChanged(position);
                }
                collectManageAdapter.listener.onSelectionChanged();
                return;
            }
            case 4: {
                FeedbackNormaAdapter feedbackNormaAdapter = (FeedbackNormaAdapter) owner;
                FeedbackReport item2 = (FeedbackReport) item;
                // Single selection: only the clicked index ends up selected and all others are
                // cleared, e.g. clicking position 2 of four reports leaves only index 2 selected;
                // a full refresh redraws whichever row was selected before.
                for (int i7 = 0; i7 < feedbackNormaAdapter.reports.size(); i7++) {
                    FeedbackReport feedbackReport = feedbackNormaAdapter.reports.get(i7);
                    if (position == i7) {
                        feedbackReport.selected = true;
                    } else {
                        feedbackReport.selected = false;
                    }
                }
                feedbackNormaAdapter.notifyDataSetChanged();
                FeedbackNormaActivity feedbackNormaActivity = (FeedbackNormaActivity) feedbackNormaAdapter.listener;
                Objects.requireNonNull(feedbackNormaActivity);
                // The report id, as text, becomes the activity's type before updateSendButton
                // runs, so the button update sees the new choice.
                feedbackNormaActivity.type = String.valueOf(item2.id);
                feedbackNormaActivity.updateSendButton();
                return;
            }
            case 5: {
                FeedbackReportAdapter feedbackReportAdapter = (FeedbackReportAdapter) owner;
                FeedbackReport normalReport = (FeedbackReport) item;
                // Same single-selection pass as the normal feedback branch, over this adapter's
                // report list.
                for (int i9 = 0; i9 < feedbackReportAdapter.reports.size(); i9++) {
                    FeedbackReport feedbackReport2 = feedbackReportAdapter.reports.get(i9);
                    if (position == i9) {
                        feedbackReport2.selected = true;
                    } else {
                        feedbackReport2.selected = false;
                    }
                }
                feedbackReportAdapter.notifyDataSetChanged();
                FeedbackReportActivity feedbackReportActivity = (FeedbackReportActivity) feedbackReportAdapter.listener;
                Objects.requireNonNull(feedbackReportActivity);
                feedbackReportActivity.type = String.valueOf(normalReport.id);
                feedbackReportActivity.updateSendButton();
                return;
            }
            case 6: {
                PlayListAdapter playListAdapter = (PlayListAdapter) owner;
                BookChapter book4 = (BookChapter) item;
                // playingIndex takes the row position, and every row is rebound so both the old
                // and the new playing rows redraw.
                playListAdapter.playingIndex = position;
                playListAdapter.notifyDataSetChanged();
                PlayListListener playListListener = playListAdapter.listener;
                int currIndex2 = book4.getCurrIndex();
                PlayListDialog.Callback callback = ((PlayListDialog) playListListener).callback;
                // The switch happens only when the dialog has a callback; it is cast to
                // PlaySwitchListener, and its layout's onRangeChange gets the chapter's
                // getCurrIndex() with 0 as the second argument.
                if (callback != null) {
                    ((PlaySwitchListener) callback).playLayout.clickListener.onRangeChange(currIndex2, 0);
                }
                return;
            }
            case 7: {
                RankLeftAdapter rankLeftAdapter = (RankLeftAdapter) owner;
                LeftItem book5 = (LeftItem) item;
                // Marks only the clicked item as selected, then hands the item itself, not its
                // position, to the listener.
                for (int i12 = 0; i12 < rankLeftAdapter.items.size(); i12++) {
                    rankLeftAdapter.items.get(i12).selected = position == i12;
                }
                rankLeftAdapter.notifyDataSetChanged();
                rankLeftAdapter.listener.onLeftItemSelected(book5);
                return;
            }
            default: {
                RecentManageAdapter recentManageAdapter = (RecentManageAdapter) owner;
                HearBook book6 = (HearBook) item;
                Objects.requireNonNull(recentManageAdapter);
                // Same toggle as the collect-manage branch: the inverse of the bound item's flag
                // is written at position, and the listener is notified even when books is null.
                boolean checked = !book6.check;
                if (recentManageAdapter.books != null) {
                    HearBook book7 = recentManageAdapter.books.get(position);
                    if (book7 != null) {
                        book7.check = checked;
                    }
                    recentManageAdapter.notifyItemChanged(position);
                }
                recentManageAdapter.listener.onSelectionChanged();
                return;
            }
        }
    }
}
