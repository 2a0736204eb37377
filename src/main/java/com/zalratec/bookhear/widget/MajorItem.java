/*
 * A row showing a title and a left icon. The constructor inflates the row layout into this view,
 * finds both children, then applies the title and icon given by the Setting styleable attributes,
 * falling back to a packaged default icon.
 */
package com.zalratec.bookhear.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.listenxs.txsplayes.R;

/**
 * desc   : 带标题和左侧图标的条目
 */
public class MajorItem extends RelativeLayout {

    // 标题控件
    public TextView titleView;
    // 左侧图片
    public ImageView leftImageView;

    public MajorItem(Context context) {
        this(context, null);
    }

    public MajorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MajorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.L9dFJUI7hu, this);
        titleView = (TextView) findViewById(R.id.WkmiBfe);
        leftImageView = (ImageView) findViewById(R.id.oK6v_);
        // 通过属性设置标题图片
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.zalratec.bookhear.R.styleable.Setting, 0, 0);
        try {
            // Index 7 is the title; it is 0 when absent, which setTitle skips so the inflated text
            // stays.
            int titleRes = a.getResourceId(7, 0);
            // Index 2 is the left icon, defaulting to a packaged mipmap when unset.
            int leftRes = a.getResourceId(2, R.mipmap.WHK80qR3Tj);
            setTitle(titleRes);
            setLeftImage(leftRes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if a setter throws, so the TypedArray is always recycled.
            a.recycle();
        }
    }

    /**
     * 设置左图标
     */
    public void setLeftImage(@DrawableRes int resId) {
        leftImageView.setImageResource(resId);
    }

    /**
     * 设置标题文字
     */
    public void setTitle(@StringRes int resId) {
        // Id 0 means no title is given; passing it to TextView.setText would throw
        // Resources.NotFoundException.
        if (resId == 0) {
            return;
        }
        titleView.setText(resId);
    }
}
