/*
 * Receives media button broadcasts and routes key presses according to app state. On an action-0
 * key event it starts SplashActivity when no MainActivity is on the activity stack and AppState's
 * needsRefresh flag is false. Otherwise it posts an EventBus message carrying the key code, tagged
 * according to that flag. onReceive aborts an ordered broadcast whenever handleMediaButton returns
 * true.
 */
package com.zalratec.bookhear.callback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalratec.bookhear.ui.activity.MainActivity;
import com.zalratec.bookhear.ui.activity.SplashActivity;

import config.EventMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.player.AppState;

import app.store.ActivityStack;

public final class MediaBtReceiver extends BroadcastReceiver {
    //媒体按钮监听
    public static final boolean handleMediaButton(Context context, Intent intent, String extra) {
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent keyEvent = (KeyEvent) intent
                    .getParcelableExtra("android.intent.extra.KEY_EVENT");
            // A media button intent without a key event returns false. This is the only path that
            // leaves an ordered broadcast to reach other receivers.
            if (keyEvent == null) {
                return false;
            }

            int keyCode = keyEvent.getKeyCode();
            if (keyEvent.getAction() == 0) {
                boolean hasAlive = AppState.Companion.getInstance().needsRefresh;

                //判断首页是否被创建
                ActivityStack mActivityStack = ActivityStack.INSTANCE;
                boolean isHasMainActivity = false;

                // An entry whose weak reference has been cleared yields a null class and never
                // matches, so a collected MainActivity counts as absent.
                for (WeakReference<Activity> reference
                        : (ArrayList<WeakReference<Activity>>) (ArrayList) ActivityStack.activities) {
                    Activity activity = reference.get();
                    Class clazz = activity != null ? activity.getClass() : null;
                    if (MainActivity.class.equals(clazz)) {
                        isHasMainActivity = true;
                        break;
                    }
                }

                if (!isHasMainActivity && !hasAlive) {
                    Intent mainIntent = new Intent(context, SplashActivity.class);
                    mainIntent.setFlags(268435456);
                    context.startActivity(mainIntent);
                    return true;
                } else if (!hasAlive) {
                    EventBus.getDefault().post(new EventMessage("media_bt_change_no_service", null, null, keyCode, 0, 22));
                    return true;
                } else {
                    EventBus.getDefault().post(new EventMessage("media_bt_change", null, null, keyCode, 0, 22));
                    return true;
                }
            }
        }
        // Other intent actions and key actions other than 0 also return true, so onReceive still
        // aborts them when the broadcast is ordered.
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && handleMediaButton(context, intent, "onReceive") && this.isOrderedBroadcast()) {
            this.abortBroadcast();
        }
    }
}
