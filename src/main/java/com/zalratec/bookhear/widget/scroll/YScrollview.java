/*
 * Scroll view that turns its vertical scroll offset into a value passed to the registered
 * callback's setStatusAlpha.
 */
package com.zalratec.bookhear.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.zalratec.bookhear.ui.activity.BookInfoActivity;
import com.zalratec.bookhear.utils.AppUtils;

import scrolling.ScrollCallback;

public class YScrollview extends NestedScrollView {

    public ScrollCallback scrollCallback;

    public YScrollview(Context context) {
        super(context);
    }

    public YScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback must be a BookInfoActivity because it is cast; the value is t over 64 dp in
        // pixels, so at density 2 a 64 px scroll gives 0.5.
        if (scrollCallback != null) {
            ((BookInfoActivity) scrollCallback).setStatusAlpha((float) t / AppUtils.dpToPxInt(64));
        }

    }

    public void setScrollingCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
