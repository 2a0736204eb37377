package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

import app.player.AppSettings;
import app.player.PrefsHolder;

/**
 * Action 0 closes the dialog; any other value starts the system uninstall for the dialog's package
 * and records it.
 */
public final class UninstallClickListener implements View.OnClickListener {
    public final int action;
    public final DeleteAppDialog owner;
    public UninstallClickListener(DeleteAppDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0: {
                DeleteAppDialog s = this.owner;
                s.dismiss();
                break;
            }

            default: {
                DeleteAppDialog b = this.owner;
                HashMap<String, Integer> delApps = AppSettings.getCheckDelApps();
                Context context = b.getContext();
                String pkg = b.pkg;
                // An empty package name skips the uninstall intent but is still written to the
                // record below.
                if (!TextUtils.isEmpty(pkg)) {
                    // Ask the system to uninstall the package
                    try {
                        Uri uri = Uri.parse("package:" + pkg);
                        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                        // NEW_TASK is needed because the context may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // The package is marked 1 whether or not the uninstall activity started.
                // DeleteAppDialog treats any value above 0 as already asked.
                delApps.put(b.pkg, 1);
                PrefsHolder prefs = PrefsHolder.getInstance();
                prefs.editor.putString("CHECK_DEL_APP", new Gson().toJson(delApps));
                // commit() writes synchronously, so the record is stored before the dialog closes.
                prefs.editor.commit();
                b.dismiss();
                break;
            }
        }
    }
}
