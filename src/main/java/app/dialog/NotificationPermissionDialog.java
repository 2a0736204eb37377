/*
 * Centered, non-cancelable prompt that asks the user to turn on notifications, in two text and
 * background variants chosen by variant. show displays it only while notifications are off and the
 * variant's close counter is below 10. The close icon raises that counter and dismisses; the ok
 * button requests the permission or opens the system settings. Each click and each display is
 * logged through Analytics. activity and variant are assigned only after the BaseDialog
 * constructor has run initViews and configureWindow, so those two methods must not read them.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.utils.AppUtils;

import kotlin.Pair;

import app.store.Analytics;
import app.player.ArraysKtBase;
import app.player.PrefsHolder;

public final class NotificationPermissionDialog extends BaseDialog {

    public RelativeLayout rl_bg;
    public TextView content, content1, ok;

    /**
     * Read by show and openSettings, which both run after construction.
     */
    public final Activity activity;
    /**
     * 0 selects the NtfPreCloseCount counter and the first text set; any other value selects
     * NtfPreCloseCountDown and the second set.
     */
    public final int variant;

    public NotificationPermissionDialog(Activity activity, int variant) {
        super(activity, R.style.jpm4);
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xdaOrgVaov;
    }

    @Override
    public void initViews(View view) {
        if (view == null) return;
        View viewById = view.findViewById(R.id.wezkl07);
        rl_bg = (RelativeLayout) viewById;
        View viewById2 = view.findViewById(com.listenxs.txsplayes.R.id.content);
        content = (TextView) viewById2;
        View viewById3 = view.findViewById(R.id.zm9AaZ9);
        ok = (TextView) viewById3;
        View viewById4 = view.findViewById(R.id.hrDTH);
        content1 = (TextView) viewById4;
        View viewById5 = view.findViewById(R.id.TFV);
        ((ImageView) viewById5).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Analytics.INSTANCE.logEvent(NotificationPermissionDialog.this.getContext(), "pop_notif_fix_click", ArraysKtBase.mapOfPair(new Pair<>("act", "close")));
                // The counter defaults to 1 when unset, so the first close stores 2. After nine
                // closes it reaches 10, and from then on show never displays this variant.
                if (NotificationPermissionDialog.this.variant == 0) {
                    int nt = PrefsHolder.getInstance().prefs.getInt("NtfPreCloseCount", 1) + 1;
                    PrefsHolder holder = PrefsHolder.getInstance();
                    holder.editor.putInt("NtfPreCloseCount", nt);
                    // commit writes synchronously, so the new count is stored before the dialog is
                    // dismissed.
                    holder.editor.commit();
                } else {
                    int nt = PrefsHolder.getInstance().prefs.getInt("NtfPreCloseCountDown", 1) + 1;
                    PrefsHolder holder = PrefsHolder.getInstance();
                    holder.editor.putInt("NtfPreCloseCountDown", nt);
                    holder.editor.commit();
                }
                NotificationPermissionDialog.this.dismiss();
            }
        });
        TextView ok = this.ok;

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Analytics.INSTANCE.logEvent(NotificationPermissionDialog.this.getContext(), "pop_notif_fix_click", ArraysKtBase.mapOfPair(new Pair<>("act", "open")));
                openSettings();
                NotificationPermissionDialog.this.dismiss();

            }
        });
    }

    @Override
    public void configureWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(AppUtils.dpToPxInt(300), -2);
        }
        // Set here because configureWindow runs in the BaseDialog constructor. Back presses and
        // outside touches cannot close the prompt, which leaves only the close icon and the ok
        // button.
        NotificationPermissionDialog.this.setCancelable(false);
        NotificationPermissionDialog.this.setCanceledOnTouchOutside(false);
    }

    /**
     * 请求通知权限，或打开应用的通知设置页面
     */
    private void openSettings() {
        try {
            // The runtime request is made only when the system reports that a rationale should be
            // shown and the device is at API 33 or higher. In every other case, and on any
            // exception, the app's notification settings are opened instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The activity's onRequestPermissionsResult receives 100 as the request code.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                } else {
                    openNotificationSettings(activity);
                }
            } else {
                openNotificationSettings(activity);
            }
        } catch (Exception e) {
            e.getMessage();
            openNotificationSettings(activity);
        }
    }

    @Override
    public void show() {

        //通知权限授权
        //然后判断是否开启了通知权限
        boolean enable = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (enable) return;


        // Reads the same counter that the close icon increments, with a default of 1.
        int i = variant == 0 ? PrefsHolder.getInstance().prefs.getInt("NtfPreCloseCount", 1) : PrefsHolder.getInstance().prefs.getInt("NtfPreCloseCountDown", 1);

        // Ten or more closes suppress the prompt permanently; for example, a stored 10 returns
        // here without showing or logging.
        if (i >= 10) return;

        if (variant == 0) {
            RelativeLayout rl_bg = this.rl_bg;

            rl_bg.setBackgroundResource(R.mipmap.g6K9i1);
            TextView content = this.content;

            content.setText(getContext().getString(R.string.j485pu));
            TextView content1 = this.content1;

            content1.setText(getContext().getString(R.string.dst));
        } else {
            RelativeLayout rl_bg = this.rl_bg;

            rl_bg.setBackgroundResource(R.mipmap.aqOwaKJxp);
            TextView content = this.content;
            content.setText(getContext().getString(R.string.wkEjf));
            TextView content1 = this.content1;

            content1.setText(getContext().getString(R.string.teziP8ME));
        }

        // Background and texts are set before the real show so the dialog first appears in the
        // chosen variant. The show event is logged only when the dialog is actually displayed.
        super.show();

        Analytics.INSTANCE.logEvent(getContext(), "pop_notif_fix_show", null);
    }


    /**
     * Tries the app notification settings screen, passing package and uid both under the platform
     * extras and under the app_package and app_uid keys. If starting that screen throws, it opens
     * the app details screen instead.
     */
    public final void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // 跳转到应用通知设置界面
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            // 兼容旧版本
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常时跳转到应用详情页面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
}
