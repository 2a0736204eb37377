/*
 * Turns phone-state broadcasts into EventBus messages so that other code can react to calls.
 * Nothing is posted unless AppSettings.isCallPause() is on.
 */
package com.zalratec.bookhear.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import config.EventMessage;

import org.greenrobot.eventbus.EventBus;

import app.player.AppSettings;

public final class CallStatusReceiver extends BroadcastReceiver {
    /**
     * 电话状态监听，仅在设置开启时转发
     * IDLE State：电话空闲状态
     * Ringing State：来电状态
     * Off-hook：接听状态（包括拨打电话和通话）
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            // This is checked before any extras are read, so with the setting off every broadcast
            // is ignored.
            if (!AppSettings.isCallPause()) {
                return;
            }

            intent.getAction();
            String state = intent.getStringExtra("state");
            if (state != null) {
                // Only these three exact state strings are forwarded. Any other or missing value
                // is dropped without an event.
                if (state.equals("IDLE") || state.equals("OFFHOOK") || state.equals("RINGING")) {
                    EventBus.getDefault().post(new EventMessage("call_status_change", state, null, 0, 0, 28));
                }
            }
        }

    }
}
