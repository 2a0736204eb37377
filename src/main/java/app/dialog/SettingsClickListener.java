package app.dialog;

import android.view.View;
import android.view.Window;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.CheckData;
import com.zalratec.bookhear.ui.activity.TingShuActivity;

import java.util.ArrayList;

import app.store.Analytics;
import app.bitmap.ReadStyle;
import app.dispatch.TaggedDispatcher;
import app.player.PrefsHolder;

/**
 * Each action index is a different reader setting. The switch in the constructor only has a
 * default branch, so every action stores the owner.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final PageSettingDialog owner;
    public SettingsClickListener(PageSettingDialog owner, int action) {
        this.action = action;
        switch (action) {

            default: {
                this.owner = owner;
                break;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:{
                PageSettingDialog dialog =  this.owner;
                dialog.dismiss();
                break;
            }
            case 1 : {
                PageSettingDialog b = this.owner;
                // modeSkip values map to options in this order: 3, 0, 2, 1. The matching entry is
                // shown as checked.
                int val = b.settings.modeSkip ;
                ArrayList<CheckData> data = new ArrayList<>();
                String first = TingShuApp.getStringById(R.string.ft54);
                data.add(new CheckData(first,val == 3));
                String second = TingShuApp.getStringById(R.string.Xio8);
                data.add(new CheckData(second,val == 0 ));
                String third = TingShuApp.getStringById(R.string.QFfWS8s);
                data.add(new CheckData(third,2 == val));
                String fourth = TingShuApp.getStringById(R.string.rw92McB);
                data.add(new CheckData(fourth,val == 1));
                CheckDialog checkDialog = new CheckDialog(b.getContext()
                );
                checkDialog.listener= new TaggedDispatcher(b);
                checkDialog.setData( data);
                checkDialog.titleView.setText( R.string.bDrNjFE);
                // The check dialog is stored on the owner before it is shown, so the dispatcher
                // can reach it through the owner.
                b.checkDialog = checkDialog;
                Window window = b.checkDialog.getWindow();
                if (window != null) {
                    // A dim amount of zero leaves the settings dialog underneath visible.
                    window.setDimAmount(0.0f) ;
                }

                b.checkDialog.show();
                break;
            }
            case 2 : {
                PageSettingDialog dialog = this.owner;
                ReadStyle style = dialog.settings;
                float spacing = style.lineSpacing;
                // The step is 0.1. Values up to 2.9 may grow, so the top is about 3.0; float
                // rounding can leave small errors, for example 1.2000001.
                if(spacing <=2.9f) {
                    spacing += 0.1f;
                    style.lineSpacing = spacing;
                    PrefsHolder prefs = PrefsHolder.getInstance();
                    prefs.editor.putFloat("WORDLINESPACING",spacing);
                    prefs.editor.commit();
                    ((TingShuActivity)dialog.host).refreshPage();
                    Analytics.logEvent("read_sets_edit","line",String.valueOf(spacing));
                }
                break;
            }
            case 3 : {
                PageSettingDialog b = this.owner;
                ReadStyle x = b.settings;
                float s = x.lineSpacing;
                float newSpacing = 1.0F;
                // Spacing never drops below 1.0; at exactly 1.0 clicks do nothing.
                if (s > 1.0f) {
                    newSpacing = s - 0.1f;
                    x.lineSpacing = newSpacing;
                    PrefsHolder prefs = PrefsHolder.getInstance();
                    prefs.editor.putFloat(
                            "WORDLINESPACING", newSpacing);
                    prefs.editor.commit();
                    ((TingShuActivity) b.host).refreshPage();
                    Analytics.logEvent("read_sets_edit", "line", String.valueOf(newSpacing));
                }
                break;
            }
            case 4: {
                PageSettingDialog dialog = this.owner;
                Boolean b1 =Boolean.TRUE;
                // The arguments TRUE, TRUE, -1 are passed to updateBrightness.
                dialog.updateBrightness(b1,b1,-1);
                break;
            }
            case 5: {
                PageSettingDialog b = this.owner;
                ReadStyle x = b.settings;
                int val = x.textSize;
                // Text size moves in steps of 1 inside 10 to 40: an increase applies only below 40
                // and a decrease only above 10.
                if(val < 40) {
                    int v1 = val+1;
                    x.textSize=v1;
                    PrefsHolder prefs = PrefsHolder.getInstance();
                    prefs.editor.putInt("SIZETEXT",v1);
                    prefs.editor.commit();
                    ((TingShuActivity)b.host).refreshPage();
                    Analytics.logEvent("read_sets_edit","word",String.valueOf(v1));
                }
                break;
            }
            case 6: {
                PageSettingDialog dialog =  this.owner;
                ReadStyle style = dialog.settings;
                int size = style.textSize;
                if(size > 10) {
                    int newSize = size-1;
                    style.textSize = newSize;
                    PrefsHolder prefs = PrefsHolder.getInstance();
                    prefs.editor.putInt("SIZETEXT",newSize);
                    prefs.editor.commit();
                    ((TingShuActivity)dialog.host).refreshPage();
                    Analytics.logEvent("read_sets_edit","word",String.valueOf(newSize));
                }

                break;
            }
            default: {
                PageSettingDialog b = this.owner;
                ReadStyle x = b.settings;
                // Bold is toggled, stored and shown on lockBtn before the page is redrawn.
                boolean bold = !x.fontBold;
                b.settings.fontBold = bold;
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putBoolean("FONTBOLD", bold);
                prefs.editor.commit();
                b.lockBtn.setSelected(bold);
                ((TingShuActivity) b.host).refreshPage();
                Analytics.logEvent("read_sets_edit", "word", bold ? "bold_on" : "bold_off");
                break;
            }
        }
    }
}
