/*
 * Binds one switch to AppSettings' call-pause flag: the switch starts from the stored value and
 * each change is saved at once.
 */
package com.zalratec.bookhear.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.listenxs.txsplayes.R;

import app.player.AppSettings;

/**
 * The "pause during phone calls" switch: CallStatusReceiver forwards call states only while it is
 * on, and turning it on asks for the phone-state permission that the call broadcasts need.
 */
public class CallPauseAc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_pause);
        findViewById(R.id.call_pause_back).setOnClickListener(v -> finish());
        SwitchCompat callSwitch = findViewById(R.id.call_pause_switch);
        callSwitch.setChecked(AppSettings.isCallPause());
        callSwitch.setOnCheckedChangeListener((button, checked) -> {
            AppSettings.setCallPause(checked);
            // The permission is asked for only when switching on without READ_PHONE_STATE already
            // granted. The setting is saved before the request, so it stays on even if the user
            // refuses, and switching off leaves any grant in place.
            if (checked && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        });
    }
}
