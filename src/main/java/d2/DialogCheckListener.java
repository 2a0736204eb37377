/*
 * One listener class serves two dialogs, with kind choosing which. It dismisses that dialog,
 * stores the choice and recreates the activity so the screen is rebuilt with it.
 */
package d2;

import com.zalratec.bookhear.ui.fragment.SettingFragment;

import app.dialog.CheckDialog;
import app.player.AppSettings;
import app.player.PrefsHolder;

/**
 * The settings page's role (kind 0) and language (kind 1) choices. The first entry is the male
 * role or Simplified Chinese; the choice is saved and the screen rebuilt in it.
 */
public final class DialogCheckListener implements CheckDialog.ItemSelectListener {
    public final SettingFragment fragment;
    public final int kind;

    public DialogCheckListener(SettingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onValueSelected(int value) {
        if (kind == 0) {
            fragment.roleDialog.dismiss();
            AppSettings.setSexMan(value == 0);
        } else {
            fragment.langDialog.dismiss();
            // The value is written before recreate is called; any value other than 0 stores zh_tw.
            PrefsHolder.getInstance().editor.putString("YUYAN", value == 0 ? "zh_cn" : "zh_tw").commit();
        }
        fragment.requireActivity().recreate();
    }
}
