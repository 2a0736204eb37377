/*
 * Offers to sync a bookshelf identified by a code. showIfNeeded decides whether to show the dialog
 * and stores the code in bookId. Both buttons hand off to DismissOrFetchClickListener, which
 * either dismisses or fetches the books for BookListSubscriber. BookListSubscriber reads listener
 * after a successful sync.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.channel.ChannelUtils;
import app.store.PathDecoder;
import app.network.DeviceIdHolder;
import app.player.AppSettings;
import com.listenxs.txsplayes.R;

/**
 * 同步书籍信息
 */
public class BookSourceDialog extends BaseDialog {
    public String tag = BookSourceDialog.class.getSimpleName();
    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public CompleteListener listener;
    public String bookId;

    public BookSourceDialog(@NonNull Context context) {
        super(context, R.style.jpm4);
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(com.listenxs.txsplayes.R.id.title);
        messageView = view.findViewById(R.id.iflMXOmIUQK);
        positiveButton = view.findViewById(R.id.CMbbajALA);
        negativeButton = view.findViewById(R.id.RGaEtkH7);
        titleView.setText(getContext().getString(R.string.e3yqC));
        messageView.setText(getContext().getString(R.string.qUh3qVEX_T));
        negativeButton.setText(getContext().getString(R.string.Ax1LzIYM));
        // The view bound as positiveButton only dismisses (which 0), and negativeButton starts the
        // fetch (which 1).
        positiveButton.setOnClickListener(new DismissOrFetchClickListener(this, 0));
        negativeButton.setOnClickListener(new DismissOrFetchClickListener(this, 1));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.f1N4XzJ;
    }

    /**
     * Returns whether the dialog was shown. A stored status of "-1" marks a finished sync. An
     * empty status falls back to a code taken from the app channel. If there is still no code, or
     * the code equals this device's ID, the dialog is not shown.
     */
    public boolean showIfNeeded(Context ct) {
        String bookId = AppSettings.getSyncStatus();
        if (bookId.equals("-1")) return false;
        if (bookId.isEmpty()) {
            String channel = ChannelUtils.getChannel(ct);
            bookId = PathDecoder.INSTANCE.extractDevCode(channel);
        }
        if (bookId.isEmpty()) return false;

        // 假如设备ID相同，则不同步
        if (bookId.equals(DeviceIdHolder.getDeviceId())) return false;

        this.bookId = bookId;
        show();
        return true;
    }

    public interface CompleteListener {
    }
}
