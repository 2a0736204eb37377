package app.listener;

import android.view.View;

import com.zalratec.bookhear.adapter.CollectAdapter;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.ui.fragment.CollectFragment;

import app.store.Analytics;
import app.callback.CollectListener;

public final class CollectClickListener implements View.OnClickListener {
    public final int kind;
    public final CollectAdapter adapter;
    public final HearBook book;

    /**
     * kind 0 starts listening in MainActivity; any other value opens the reader.
     */
    public CollectClickListener(CollectAdapter collectAdapter, HearBook book, int i) {
        kind = i;
        this.adapter = collectAdapter;
        this.book = book;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CollectListener collectListener = adapter.listener;
                HearBook item = book;
                CollectFragment collectFragment = (CollectFragment) collectListener;
                // Without an attached activity the tap is dropped and no event is logged.
                if (collectFragment.getActivity() != null) {
                    ((MainActivity) collectFragment.getActivity()).listenBook(item);
                    Analytics.logEvent("home_wt_click_xs", "pg_collect", "audio", "ts_id", item._id);
                    return;
                }
                return;
            }
            default: {
                CollectListener collectListener2 = adapter.listener;
                HearBook item2 = book;
                CollectFragment collectFragment2 = (CollectFragment) collectListener2;
                // Unlike kind 0 there is no check for a detached fragment; getActivity may be null
                // here.
                TingShuActivity.launch(collectFragment2.getActivity(), item2);
                Analytics.logEvent("home_wt_click_xs", "pg_collect", "read", "ts_id", item2._id);
                return;
            }
        }
    }
}
