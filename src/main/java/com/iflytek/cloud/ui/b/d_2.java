/*
 * A LinearLayout base view that holds an optional exit callback. Its static helper detaches click
 * listeners and backgrounds from a group's direct children, removes them, then clears the group's
 * own listener and background; b() applies that helper to this view.
 */
package com.iflytek.cloud.ui.b;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.cloud.msc.util.log.DebugLog;

public class d_2 extends LinearLayout {

    private c_2.b_2 a = null;

    public boolean b = true;
    public boolean c = true;


    public void a(){

    }

    public d_2(Context paramContext) {
        super(paramContext);

    }

    /**
     * 各view移除listener
     */
    public static boolean a(ViewGroup pViewGroup){

        // Only direct children are cleared, not their descendants. Any exception is logged and
        // reported as false, which can leave the group partly cleared.
        try {
            final int childCount = pViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View temp = pViewGroup.getChildAt(i);
                temp.setOnClickListener(null);
                temp.setBackgroundDrawable(null);
            }
            pViewGroup.removeAllViews();
            pViewGroup.setOnClickListener(null);
            pViewGroup.setBackgroundDrawable(null);
        } catch (Exception e) {
            DebugLog.LogE(e);
            return false;
        }

        return true;
    }


    public void e() {

    }

    public boolean b() {
        try {
            a(this);
        } catch (Exception e) {
            DebugLog.LogE(e);
            return false;
        }
        return true;
    }

    public void c() {
        // The callback is optional; with none set, c() does nothing.
        if (a != null) {
            a.a();
        }
    }


    public void d() {
        final Intent localIntent = new Intent();
        // Opens the system settings screen through the standard settings action, started from this
        // view's context.
        localIntent.setAction("android.settings.SETTINGS");
        localIntent.addFlags(268435456);
        getContext().startActivity(localIntent);
    }

    public void setExitCallBack(c_2.b_2 pExitCallBack) {
        // Replaces any earlier callback; passing null makes c() do nothing.
        a = pExitCallBack;
    }
}
