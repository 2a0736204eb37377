package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.config.DeleteAppList;
import com.zalratec.bookhear.utils.AppUtils;

import java.util.HashMap;

import app.player.AppSettings;
import app.store.PathDecoder;
import app.hear.cache.CacheManager;

/**
 * Prompts the user to uninstall one package from a cached list, and is only shown when a suitable
 * candidate is found.
 */
public class DeleteAppDialog extends BaseDialog {
    public TextView titleView;
    public TextView contentView;
    public TextView confirmButton;
    public ImageView icon;
    /**
     * Starts empty; an empty value after the scan means no candidate and the dialog is not shown.
     */
    public String pkg = "";

    public DeleteAppDialog(@NonNull Context context) {
        super(context, R.style.jpm4);
    }

    @Override
    public void initViews(View view) {
        // The dialog cannot be cancelled by the back key or by touching outside; only its two
        // buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = view.findViewById(com.listenxs.txsplayes.R.id.title);
        contentView = view.findViewById(com.listenxs.txsplayes.R.id.content);
        icon = view.findViewById(R.id.EMdhzzgx);
        confirmButton = view.findViewById(R.id.OnTH);

        titleView.setText(getContext().getString(R.string.o505cs1NHuf));
        contentView.setText(getContext().getString(R.string.lo0j1DDT));
        confirmButton.setText(getContext().getString(R.string.M394_1));

        icon.setOnClickListener(new UninstallClickListener(this,0));
        confirmButton.setOnClickListener(new UninstallClickListener(this,1));
    }

    @Override
    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(AppUtils.dpToPxInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

   @Override
    public int getLayoutResId() {
        return R.layout.T_fXNrvDjPm;
    }
    @Override
    public void show() {
        // Without a cached APPLIST, or with an empty list, show() returns without displaying
        // anything.
        CacheManager cache = CacheManager.get(TingShuApp.instance);
        DeleteAppList appList = (DeleteAppList) cache.getAsObject("APPLIST");
        if (appList == null) {
            return;
        }

        if (appList.data == null || appList.data.list == null || appList.data.list.isEmpty()) {
            return;
        }

        HashMap<String, Integer> delApps = AppSettings.getCheckDelApps();
        String listJsonStr = new Gson().toJson(appList.data);
        String json = new Gson().toJson(delApps);

        // The first installed package wins. If the sync status is "-1", an uninstalled package
        // that has not been marked yet (value 0 or missing) is also picked.
        for (String pkg : appList.data.list) {
            if (PathDecoder.INSTANCE.isPackageInstalled(getContext(),pkg)) {
                this.pkg = pkg;
                break;
            } else if (AppSettings.getSyncStatus().equals("-1")) {
                int v = 0;
                // The map holds Integer; a missing key leaves v at 0 so that unboxing never hits
                // null.
                if (delApps.containsKey(pkg)) {
                    v = delApps.get(pkg);
                }

                if (v <= 0) {
                    this.pkg = pkg;
                    break;
                }
            }
        }

        // This package name is excluded even when it was the one selected.
        if (this.pkg.equals("com.listenxs.txsplayer")) {
            return;
        }

        if (!this.pkg.isEmpty()) {

            super.show();
        }
    }
}
