/*
 * Provides a half-height settings panel built from an inflated layout, with a background view, a
 * container that callers fill with their own content, title and subtitle text, and a continue
 * button. Callers reach each part through the public fields or the small setters. The panel keeps
 * no state beyond the view references it looks up once.
 */
package com.zalratec.bookhear.page.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class HalfSetting extends FrameLayout {
    public View bgView;
    public FrameLayout itemContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView continueButton;

    public HalfSetting(Context context) {
        // Every constructor chains to the three-argument one, so inflation happens exactly once
        // per instance.
        this(context, null);
    }

    public HalfSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfSetting(Context context, AttributeSet attrs, int flag) {
        super(context, attrs, flag);
        View view = LayoutInflater.from(context).inflate(R.layout.sl_bBx, this);
        this.bgView = view.findViewById(R.id.tyP);
        this.itemContainer = (FrameLayout) view.findViewById(R.id.HGn);
        this.titleView = (TextView) view.findViewById(R.id.nyEuKke);
        this.subtitleView = (TextView) view.findViewById(R.id.cR2RH2);
        this.continueButton = (TextView) view.findViewById(R.id.PuxPNR);
    }

    /**
     * Callers add their own child views to this container.
     */
    public FrameLayout getItemNative() {
        return itemContainer;
    }

    /**
     * Only the inner background view changes, not this panel's own background.
     */
    public void setBg(Drawable drawable) {
        bgView.setBackground(drawable);
    }

    /**
     * Each call replaces the previous listener, and null removes it.
     */
    public void setClickContinue(View.OnClickListener onClickListener) {
        continueButton.setOnClickListener(onClickListener);
    }
}
