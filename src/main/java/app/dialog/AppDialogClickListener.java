package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.zalratec.bookhear.TingShuApp;

import app.store.PathDecoder;

/**
 * Action 0 closes only when the close button is enabled; any other value opens the promoted app or
 * its source.
 */
public final class AppDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AppUpdateDialog dialog;
    public AppDialogClickListener(AppUpdateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AppUpdateDialog b = this.dialog;
                if (b.showButton) {
                    b.dismiss();
                }
                break;
            }
            default: {
                AppUpdateDialog s = this.dialog;
                // The target is opened when the app is not the excluded package, or when it is
                // already installed.
                if (!s.config.app_info.app_name.equals("com.listenxs.txsplayer") || s.installed) {
                    String code = PathDecoder.INSTANCE.getCode();
                    Object service = TingShuApp.instance.getSystemService("clipboard");
                    ClipboardManager clipboard = (ClipboardManager) service;
                    // The code is copied to the clipboard only when it is non-empty, but the link
                    // is opened either way.
                    if(!TextUtils.isEmpty(code)) {
                        ClipData clip = ClipData.newPlainText("pas", code);
                        clipboard.setPrimaryClip(clip);
                    }

                    PathDecoder.INSTANCE.openInBrowser(s.getContext(
                    ),s.config.app_info.dp_link+"/"+PathDecoder.INSTANCE.getCode());
                }

                if (!s.installed) {
                    int vType = s.config.app_info.v_type;

                    // The v_type pairs map to actions: 0 and 1 open the store page, 2 and 3 launch
                    // the app, 4 and 5 open v_url. Any other value does nothing.
                    switch (vType) {
                        case 2:
                        case 3:
                            PathDecoder.INSTANCE.launchApp(s.getContext(),s.config.app_info.app_name);
                            break;
                        case 4:
                        case 5:
                            PathDecoder.INSTANCE.openUrl(s.getContext(), s.config.app_info.v_url );
                            break;
                        case 0:
                        case 1:
                            PathDecoder.INSTANCE.openUrl(s.getContext()
                                    , "https://play.google.com/store/apps/details?id="+s.config.app_info.app_name);
                    }
                }
                break;
            }
        }
    }
}
