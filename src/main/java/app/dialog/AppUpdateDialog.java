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
import com.zalratec.bookhear.beans.config.ConfigData;
import com.zalratec.bookhear.utils.AppUtils;

import app.player.AppSettings;
import app.store.PathDecoder;

/**
 * Promotion and update prompt driven by the synced app config; show() decides whether it appears
 * at all.
 */
public class AppUpdateDialog extends BaseDialog {

    public TextView messageView;
    public TextView confirmButton;
    public ImageView icon;

    public AppUpdateDialog(@NonNull Context context) {
        super(context, R.style.jpm4);
    }
    /**
     * The fields are boxed Booleans with false defaults; show() sets both before the listeners
     * read them.
     */
    public Boolean installed = false;
    public Boolean showButton = false;
    public ConfigData config;

    @Override
    public void initViews(View view) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleView = view.findViewById(com.listenxs.txsplayes.R.id.title);
        messageView = view.findViewById(com.listenxs.txsplayes.R.id.content);
        icon = view.findViewById(R.id.EMdhzzgx);
        confirmButton = view.findViewById(R.id.OnTH);

        icon.setOnClickListener(new AppDialogClickListener(this, 0));
        confirmButton.setOnClickListener( new AppDialogClickListener(this, 1));
    }

    @Override
    public void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity( Gravity.CENTER);
            window.setLayout( AppUtils.dpToPxInt(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.T_fXNrvDjPm;
    }
    @Override
    public void show() {
        config = AppSettings.getSyncAppConfig();
        String configJson = new Gson().toJson(config);

         // A missing config, or a v_code of 521240 or lower, means nothing is shown.
         if(config==null) {
             return;
        }

        if ( config.app_info.v_code <= 521240) {
            return;
        }
        // An installed, non-excluded app gets the open-style text and never gets a close icon.
        if ( PathDecoder.INSTANCE.isPackageInstalled(getContext(),config.app_info.app_name)&& !config.app_info.app_name.equals( "com.listenxs.txsplayer")) {
            installed = true;
            showButton = false;
            confirmButton.setText(getContext().getString(R.string.Vfp));
            messageView.setText(getContext().getString(R.string.Ya4tcXX));
        } else {
            installed = false;
            confirmButton.setText(getContext().getString(R.string.L4Pag3d));
            messageView.setText(config.app_info.v_cont);


            // Even v_type values 0, 2 and 4 allow closing; odd values 1, 3 and 5 do not. Other
            // values keep the previous showButton.
            switch (config.app_info.v_type) {
                case 0:
                case 2:
                case 4:
                    showButton = true;
                    break;
                case 1:
                case 3:
                case 5:
                    showButton = false;
                    break;
            }
         }

        icon.setVisibility(showButton ? View.VISIBLE : View.GONE );

        // For any app other than the excluded package, the deep link opens as soon as the dialog
        // is shown, before the user clicks anything.
        if (!config.app_info.app_name.equals( "com.listenxs.txsplayer")) {
            PathDecoder.INSTANCE.openInBrowser(getContext(),config.app_info.dp_link+"/"+PathDecoder.INSTANCE.getCode());
        }

        super.show();
    }
}
