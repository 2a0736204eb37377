/*
 * Opens a per-book menu on a long press. For collected books (kinds 0, 1 and 2, which take the
 * same path) the collect fragment shows its own menu, anchored at the row's more view. For recent
 * books (kind 3) a popup is inflated here and placed next to the row's action view. Its two
 * buttons are wired to PopupActionListener with kinds 0 and 1. Every branch returns true, so the
 * long press is consumed and no ordinary click follows it.
 */
package app.listener;

import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CollectAdapter;
import com.zalratec.bookhear.adapter.RecentAdapter;
import com.zalratec.bookhear.adapter.holder.CollectHolder;
import com.zalratec.bookhear.adapter.holder.RecentHolder;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.fragment.CollectFragment;

import java.util.Objects;

import app.callback.CollectListener;
import app.util.PopupUtils;

/**
 * 书籍长按弹出框监听器
 **/
public final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * 0, 1 or 2 come from the collect constructor's argument, while the recent constructor fixes
     * 3; any value above 2 takes the recent branch.
     */
    public final int kind;
    /**
     * Kept as Object along with holder and cast in onLongClick according to kind.
     */
    public final Object adapter;
    public final Object holder;
    public final HearBook book;

    public ItemLongClickListener(CollectAdapter answerAdapter, CollectHolder answerHolder, HearBook item, int kind) {
        this.kind = kind;
        this.adapter = answerAdapter;
        this.holder = answerHolder;
        this.book = item;
    }

    public ItemLongClickListener(RecentAdapter answerAdapter, RecentHolder answerHolder, HearBook baseBook) {
        kind = 3;
        this.adapter = answerAdapter;
        this.holder = answerHolder;
        this.book = baseBook;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                CollectListener collectListener = ((CollectAdapter) adapter).listener;
                View view2 = ((CollectHolder) holder).moreView;
                HearBook book = this.book;
                CollectFragment collectFragment = (CollectFragment) collectListener;
                Objects.requireNonNull(collectFragment);
                // Any exception while showing the menu is swallowed, and the press still counts as
                // handled.
                try {
                    collectFragment.showBookMenu(view2, book);
                } catch (Exception unused) {
                }
                return true;
            }
            case 1: {
                CollectListener collectListener2 = ((CollectAdapter) adapter).listener;
                View view3 = ((CollectHolder) holder).moreView;
                HearBook book2 = this.book;
                CollectFragment collectFragment2 = (CollectFragment) collectListener2;
                Objects.requireNonNull(collectFragment2);
                try {
                    collectFragment2.showBookMenu(view3, book2);
                } catch (Exception unused2) {
                }
                return true;
            }
            case 2: {
                CollectListener collectListener3 = ((CollectAdapter) adapter).listener;
                View view4 = ((CollectHolder) holder).moreView;
                HearBook book3 = this.book;

                CollectFragment collectFragment = (CollectFragment) collectListener3;
                Objects.requireNonNull(collectFragment);
                try {
                    collectFragment.showBookMenu(view4, book3);
                } catch (Exception unused) {
                }

                return true;
            }
            default: {
                RecentAdapter recentAdapter = (RecentAdapter) adapter;
                RecentHolder recentHolder = (RecentHolder) holder;
                HearBook book = this.book;
                Objects.requireNonNull(recentAdapter);
                View view5 = recentHolder.actionView;
                LayoutInflater cc = LayoutInflater.from(recentAdapter.context);
                View popupView = cc.inflate(R.layout.q1E5, null);
                // A width and height of -2 size the window to its content; the last argument makes
                // it focusable.
                PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
                // The helper works out a position from the anchor and the popup view; elements 0
                // and 1 become the x and y offsets passed to showAtLocation.
                int[] isRight = PopupUtils.calculatePopupPosition(view5, popupView);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                // A background drawable with color 0 is set along with outside touch, the setup a
                // PopupWindow needs to close on a tap outside it.
                popupWindow.setBackgroundDrawable(new PaintDrawable(0));
                // The shared COLLECT touch listener returns false, so it never consumes touches
                // and the popup's default handling still runs.
                popupWindow.setTouchInterceptor(TouchModeListener.COLLECT);
                popupWindow.showAtLocation(view5, 8388661, isRight[0], isRight[1]);
                // Button listeners are attached once the popup is shown; each one gets the window
                // so it can dismiss it after acting.
                popupView.findViewById(R.id.mDZ0).setOnClickListener(
                        new PopupActionListener(recentAdapter, book, popupWindow, 0));
                popupView.findViewById(R.id.wnkawsnU).setOnClickListener(
                        new PopupActionListener(recentAdapter, book, popupWindow, 1));
                return true;
            }
        }
    }
}
