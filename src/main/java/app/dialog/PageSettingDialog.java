/*
 * Reader settings panel for page style, page-turn mode and screen brightness, opened over the
 * reading activity. initViews builds seven background styles, wires each control and writes the
 * current style index back. setMode stores a new turn mode and rebuilds the host's page view for
 * it. updateBrightness combines the follow-system flag, the slider and night mode into one
 * brightness, applied through ActivityTracker. show re-syncs the slider each time the dialog
 * opens, and BrightnessListener routes slider drags back into updateBrightness.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.adapter.BackgroundAdapter;
import com.zalratec.bookhear.page.CustomItemDecoration;
import com.zalratec.bookhear.page.PageLoader;
import com.zalratec.bookhear.page.anima.BaseAnimation;
import com.zalratec.bookhear.ui.activity.TingShuActivity;
import com.zalratec.bookhear.utils.AppUtils;

import app.bitmap.ImageInfo;
import app.bitmap.ReadStyle;
import app.player.AppSettings;
import app.player.PrefsHolder;
import callback.BackgroundListener;
import tracker.ActivityTracker;
import app.store.Analytics;

import java.util.ArrayList;
import java.util.List;

public class PageSettingDialog extends BaseDialog implements BackgroundListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Brightness applied while following the system outside night mode; it starts at DEFAULT_MODE,
     * 0.
     */
    public int savedMode = DEFAULT_MODE;

    /**
     * Passed to ActivityTracker.setBrightness whenever updateBrightness applies a value.
     */
    public TingShuActivity activity;
    public AppCompatSeekBar brightnessBar;
    public View lightBtn, volumeBtn, fullScreenBtn, nightBtn;
    public View lockBtn;
    public TextView modeText;
    public TextView modeLabel;
    public RecyclerView bgList;
    public BackgroundAdapter bgAdapter;
    public List<ImageInfo> bgItems;
    public CheckDialog checkDialog;
    /**
     * ReadStyle instance taken in initViews; the methods here read it, so they must not run before
     * initViews.
     */
    public ReadStyle settings;

    public PageSettingHost host;
    public PageSettingDialog(Context context) {
        super(context, R.style.jpm4);
    }

    @Override
    public void initViews(View view) {
        settings = ReadStyle.getInstance();

        bgItems = new ArrayList<>();

        // Seven styles, indexes 0 to 6, each built by ReadStyle for this context; together they
        // fill the horizontal background list.
        for (int i = 0; i < 7; i++) {
            ImageInfo info = settings.buildStyle(i, getContext());
            bgItems.add(info);
        }

        brightnessBar = (AppCompatSeekBar) view.findViewById(R.id.g58TNqJM);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessListener(PageSettingDialog.this));
        modeText = (TextView) view.findViewById(R.id.pA5OmDh5);
        modeText.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 4));

        lightBtn = view.findViewById(R.id.NxfF9g);
        lightBtn.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 5));
        volumeBtn = view.findViewById(R.id.WrxGvma76dQ);
        volumeBtn.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 6));

        lockBtn = view.findViewById(R.id.Lj0);
        // The selected state follows settings.fontBold.
        lockBtn.setSelected(settings.fontBold);
        lockBtn.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 7));

        lockBtn.setSelected(settings.fontBold);

        fullScreenBtn = view.findViewById(R.id.yN88R3BoDi);
        fullScreenBtn.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 2));
        nightBtn = view.findViewById(R.id.jUZBFgc);
        nightBtn.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 3));

        modeLabel = (TextView) view.findViewById(R.id.DBeEWZbe);
        modeLabel.setText(currentModeLabel());
        modeLabel.setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 1));

        RecyclerView bgListInst = (RecyclerView) view.findViewById(R.id.TS0RPJKq);
        this.bgList = bgListInst;
        int count = 12;
        // 12 dp between items, converted to pixels for the decoration.
        bgListInst.addItemDecoration(new CustomItemDecoration(AppUtils.dpToPxInt(count)));
        LinearLayoutManager bgListLayoutManager = new LinearLayoutManager(getContext());
        bgListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Starts the horizontal list at the current style so that the selected style is in view.
        bgListLayoutManager.scrollToPositionWithOffset(settings.styleIndex, 0);

        bgList.setLayoutManager(bgListLayoutManager);
        bgAdapter = new BackgroundAdapter(PageSettingDialog.this);
        bgAdapter.backgrounds = bgItems;
        bgAdapter.notifyDataSetChanged();
        bgList.setAdapter(bgAdapter);

        // The current style index is set on the adapter and committed under INDEXOFIMAGE, then the
        // status bar is updated for that style.
        int styleIndex = settings.styleIndex;
        bgAdapter.setSelectedPosition(styleIndex);
        settings.styleIndex = styleIndex;
        PrefsHolder prefs = PrefsHolder.getInstance();
        prefs.editor.putInt("INDEXOFIMAGE", styleIndex);
        prefs.editor.commit();
        settings.updateStatusBar();

        view.findViewById(R.id.TFV).setOnClickListener(new SettingsClickListener(PageSettingDialog.this, 0));
    }

    @Override
    public void configureWindow() {
        super.configureWindow();
        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the page behind the panel undimmed, so brightness and
            // background changes can be seen while adjusting them.
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.EBxSp;
    }

    public final String currentModeLabel() {
        String modeName = "";
        // Modes 0 to 3 each get their own label; any other value shares the label of mode 3.
        switch (settings.modeSkip) {
            case 0:
                modeName = TingShuApp.getStringById(R.string.Xio8);
                break;
            case 1:
                modeName = TingShuApp.getStringById(R.string.rw92McB);
                break;
            case 2:
                modeName = TingShuApp.getStringById(R.string.QFfWS8s);
                break;
            case 3:
            default:
                modeName = TingShuApp.getStringById(R.string.ft54);
                break;
        }
        return modeName;
    }

    /**
     * Night mode forces the fixed value 5; otherwise savedMode, 0 by default, is used.
     */
    public final int resolveMode() {
        if (AppSettings.isNightMode()) {
            return 5;
        } else {
            return savedMode;
        }
    }

    /**
     * The new mode is saved and its label shown even when no page loader exists; the page is
     * rebuilt only when one does. host must be a TingShuActivity.
     */
    public final void setMode(int mode) {
        settings.modeSkip = mode;
        PrefsHolder prefs = PrefsHolder.getInstance();
        prefs.editor.putInt("MODESKPI", mode);
        prefs.editor.commit();
        modeLabel.setText(currentModeLabel());

        TingShuActivity hostActivity = (TingShuActivity) host;
        if (hostActivity.pageLoader == null)
            return;

        // The page mode comes from the host's readerConfig.modeSkip rather than from the argument,
        // and is logged by name.
        BaseAnimation.Mode loaderMode = BaseAnimation.Mode.getPageMode(hostActivity.readerConfig.modeSkip);
        {
            Analytics.logEvent("read_sets_edit", "page", loaderMode.toString());
        }
        PageLoader loader = hostActivity.pageLoader;
        loader.pageMode = loaderMode;
        // The page view builds the animation of the new mode, then the pages are drawn for it.
        loader.pageView.setupLayout(loaderMode, loader.contentTopOffset, loader.contentBottomOffset);
        loader.refreshPage();
    }

    // Single point that handles every brightness change - toggling follow-system,
    // slider drag, and initial sync - so both the follow-system toggle and the bar
    // stay in lockstep.
    public final void updateBrightness(Boolean fromToggle, Boolean syncBar, Integer sliderValue) {
        int brightness;
        // fromToggle and syncBar are unboxed, so neither may be null. A toggle flips and commits
        // FOLLOWSYS first; otherwise a sliderValue of -1 means the stored screen brightness.
        if (fromToggle) {
            boolean newFollowSystem = !settings.isFollowSystem();
            PrefsHolder prefs = PrefsHolder.getInstance();
            prefs.editor.putBoolean("FOLLOWSYS", newFollowSystem);
            prefs.editor.commit();
            if (newFollowSystem) {
                brightness = resolveMode();
            }
            else {
                brightness = settings.getScreenBrightness();
            }
        } else {
            brightness = sliderValue == -1 ? settings.getScreenBrightness() : sliderValue;
        }

        // The follow flag is read again here, after any toggle. Following the system applies
        // resolveMode(): 5 in night mode, otherwise savedMode. Otherwise the computed value is
        // applied, so a slider at 60 applies 60.
        if (settings.isFollowSystem()) {
            modeText.setSelected(settings.isFollowSystem());
            ActivityTracker.setBrightness(resolveMode(), activity, "");
            // syncBar moves the slider to the applied value; drags pass false, since the slider
            // already shows it.
            if (syncBar) {
                brightnessBar.setProgress(resolveMode());
            }
        } else {
            modeText.setSelected(settings.isFollowSystem());
            ActivityTracker.setBrightness(brightness, activity, "");
            if (syncBar) {
                brightnessBar.setProgress(settings.getScreenBrightness());
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Each time the dialog opens, the slider and the follow-system highlight are set from the
        // stored state, with -1 standing for the stored screen brightness.
        updateBrightness(false, true, -1);
    }

    public interface PageSettingHost {

    }
}
