package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.PlayListAdapter;
import com.zalratec.bookhear.widget.fast.EasyRecyclerView;

import app.callback.PlayListListener;

/**
 * Bottom sheet listing the play queue, with a download-menu button and a close button.
 */
public class PlayListDialog extends BaseDialog implements PlayListListener {
    public Callback callback;
    public EasyRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PlayListAdapter adapter;

    public PlayListDialog(Context context) {
        super(context, R.style.jpm4);
    }


    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.POSZ)).setOnClickListener(new PlayListClickListener(this,0));
        // The layout manager must be set before an adapter is attached, or the RecyclerView lays
        // out nothing.
        recyclerView =  view.findViewById(R.id.NHd7SVjjFe);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        TextView closeText = view.findViewById(R.id.uSb99pajdF);
        closeText.setOnClickListener(new PlayListClickListener(this,1));

    }


    @Override
    public void configureWindow() {
        // getWindow() can return null, for example before the dialog is attached, so the window
        // styling is skipped in that case.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.kWUcX3i0zG8;
            window.setBackgroundDrawableResource(R.drawable.pPOVnUXEr1p);
            // Full width, with height following the content, so the sheet spans the bottom of the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }



    @Override
    public int getLayoutResId() {
        return R.layout.Yvo6whtM09;
    }

    /**
     * A marker type with no methods; PlayListClickListener casts it to PlaySwitchListener.
     */
    public interface Callback {

    }
}
