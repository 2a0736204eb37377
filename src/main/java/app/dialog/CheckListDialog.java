/*
 * Bottom dialog showing a single-choice list plus a volume bar. showItems gives the list a new
 * CheckAdapter that reports taps back to this dialog through CheckListener, and onItemSelected
 * passes the position on to listener. The volume bar keeps the background player and the stored
 * VOLUME_SET value in step, and the close view dismisses the dialog through ClickDispatcher.
 */
package app.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.adapter.CheckAdapter;
import com.zalratec.bookhear.beans.CheckData;

import app.player.AppSettings;
import app.player.PrefsHolder;
import callback.CheckListener;
import audio.AudioPlayer;

import java.util.List;

public class CheckListDialog extends BaseDialog implements CheckListener {
    public RecyclerView checkList;
    public TextView title;
    public ValueListener listener;
    public AppCompatSeekBar volumeBar;

    public View volumePanel;

    public interface ValueListener {
        void onValueSelected(int position);
    }

    public CheckListDialog(Context context) {
        super(context, R.style.jpm4);
    }

    @Override
    public void onItemSelected(int position) {
        // With no listener set, taps are ignored.
        if (listener == null)
            return;

        listener.onValueSelected(position);
    }

    @Override
    public void initViews(View view) {
        // 绑定控件
        checkList = (RecyclerView) view.findViewById(R.id.NHd7SVjjFe);
        checkList.setLayoutManager(new LinearLayoutManager(getContext()));
        title = (TextView) view.findViewById(com.listenxs.txsplayes.R.id.title);

        ((TextView)view.findViewById(R.id.uSb99pajdF)).setOnClickListener(new ClickDispatcher(this));

        volumePanel = view.findViewById(R.id.QUY0);
        volumeBar = (AppCompatSeekBar) view.findViewById(R.id.JwIwx);
        volumeBar.setMax(100);
        // The stored fraction times 100 sets the bar: a volume of 0.8 puts it at 80, with any
        // fraction dropped by the cast.
        int value = (int) (AppSettings.getVolume() * 100);
        volumeBar.setProgress(value);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applied once at the end of a drag: progress 80 gives 0.8, used for both channels
                // of the background player and for the stored value.
                float value = seekBar.getProgress() / 100f;
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putFloat("VOLUME_SET", value);
                prefs.editor.commit();
                MediaPlayer mediaPlayer = AudioPlayer.get().bgPlayer;
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(value, value);
            }
        });
    }

    @Override
    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.kWUcX3i0zG8;
            window.setBackgroundDrawableResource(R.drawable.pPOVnUXEr1p);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fCLtXUBjM;
    }

    /**
     * Needs initViews to have bound checkList first. A new adapter is made on each call, and the
     * dialog is returned so calls can be chained.
     */
    public CheckListDialog showItems(List<CheckData> list, int index) {
        CheckAdapter adapter = new CheckAdapter(this, false);
        adapter.items = list;
        checkList.setAdapter(adapter);
        // Index 0 and any index outside the list leave the scroll position alone. Index 4 of a
        // ten-item list scrolls row 4 into view.
        if (index > 0 && index < list.size()) {
            checkList.scrollToPosition(index);
        }

        return this;
    }
}
