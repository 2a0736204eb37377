/*
 * A TabLayout subclass that only forwards the three standard view constructors, so it can be
 * inflated from layout XML. The tabs and all behaviour come from TabLayout.
 */
package com.zalratec.bookhear.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab bar over a screen's pages, set up with their ViewPager.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
