/*
 * Guide overlay view: each constructor inflates its layout into this FrameLayout and gives the
 * guide view a ClickDispatcher bound to this overlay. The callback passed to setCallback is kept
 * in a public field, and GuideCallback declares no methods here.
 */
package com.zalratec.bookhear.page.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.listenxs.txsplayes.R;

import app.dialog.ClickDispatcher;

public class TingShuGuide extends FrameLayout {

    public View guideView;
    public GuideCallback callback;

    public interface GuideCallback {

    }

    public TingShuGuide(Context context) {
        super(context);
        initView(context);
    }

    public TingShuGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TingShuGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views to the overlay, so the lookup on
     * the returned view searches them.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.w4nA7_u8, this);
        guideView = rootView.findViewById(R.id.ZAYViza);
        guideView.setOnClickListener(new ClickDispatcher(this));
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

}
