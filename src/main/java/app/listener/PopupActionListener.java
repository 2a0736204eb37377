/*
 * Carries out the two actions of the recent-book popup. Kind 0 opens the book's detail page from
 * the adapter's context. Any other kind opens a confirm dialog whose button handling goes to a
 * RecentDeleteListener built from the recent fragment and the book. Both branches dismiss the
 * popup after acting.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.RecentAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.ui.fragment.RecentFragment;

import app.action.RecentDeleteListener;
import app.dialog.ConfirmDialog;

/**
 * 弹出框监听器
 **/
public final class PopupActionListener implements View.OnClickListener {
    public final int kind;
    public final RecentAdapter adapter;
    public final HearBook book;
    public final PopupWindow window;

    public PopupActionListener(RecentAdapter answerAdapter, HearBook answerBook, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.adapter = answerAdapter;
        this.book = answerBook;
        this.window = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RecentAdapter recentAdapter = adapter;
                HearBook book = this.book;
                PopupWindow popupWindow = this.window;
                // The launch uses the book's _id and xsName; the popup closes only after the
                // launch call returns.
                BookInfoActivity.launch(recentAdapter.context, book._id, book.xsName);
                popupWindow.dismiss();
                return;
            }
            default: {
                RecentAdapter recentAdapter2 = adapter;
                HearBook book2 = this.book;
                PopupWindow popupWindow2 = this.window;
                // The adapter's listener is cast to the recent fragment, whose activity hosts the
                // dialog.
                RecentFragment recentFragment = (RecentFragment) recentAdapter2.listener;
                ConfirmDialog confirmDialog = new ConfirmDialog(recentFragment.getActivity());
                confirmDialog.showTitle(R.string.EEP6L);
                confirmDialog.messageView.setText(R.string.ATUxoIK0x);
                // Button handling for the dialog is set before show() so the buttons are wired
                // when it appears.
                confirmDialog.setButtonListeners(new RecentDeleteListener(recentFragment, book2));
                confirmDialog.show();
                popupWindow2.dismiss();
                return;
            }
        }
    }
}
