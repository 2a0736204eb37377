/*
 * A generic settings row with a title, a right-hand description, a left icon and an optional end
 * icon. The constructor inflates the row layout, caches the four children, then reads the Setting
 * styleable: title, description and icons by resource id, plus a flag that hides the end icon. The
 * setters may also be called later to change the row.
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
 * desc   : 通用设置逻辑栏
 */
public class SettingItem extends RelativeLayout {

    // 标题控件
    public TextView titleView;
    // 描述控件
    public TextView descView;
    // 左侧图片
    public ImageView leftImageView;
    // 右侧图片
    public ImageView endImageView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wF9, this);
        titleView = (TextView) findViewById(com.listenxs.txsplayes.R.id.title);
        descView = (TextView) findViewById(R.id.h107eHq0v);
        leftImageView = (ImageView) findViewById(R.id.ojcURKN);
        endImageView = (ImageView) findViewById(R.id.NhE6Aa8W2);

        // 通过属性设置标题图片
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.zalratec.bookhear.R.styleable.Setting, 0, 0);
        try {
            // Indexes 7 and 1 are the title and description; 0 leaves the inflated text untouched.
            int titleRes = a.getResourceId(7, 0);
            int descRes = a.getResourceId(1, 0);
            // Indexes 2 and 3 are the left and end icons, each with its own packaged default.
            int leftRes = a.getResourceId(2, R.mipmap.ZftoSYD77cW);
            int endRes = a.getResourceId(3, R.mipmap.BWLhhp7L4);

            // Index 6 defaults to true, so the end icon shows unless the attribute turns it off;
            // GONE also releases its space in the layout.
            boolean showEndImage = a.getBoolean(6, true);
            endImageView.setVisibility(showEndImage ? VISIBLE : GONE);

            setSettingTitle(titleRes);
            setEndDesc(descRes);
            setLeftImage(leftRes);
            setEndImage(endRes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * 设置右侧描述
     */
    public void setEndDesc(@StringRes int resId) {
        // Id 0 is skipped, keeping the current text instead of failing the resource lookup.
        if (resId == 0) {
            return;
        }
        descView.setText(resId);
    }

    /**
     * 设置右侧描述
     */
    public void setEndDesc(String text) {
        // Unlike the resource overload, this one has no guard and sets whatever text it gets.
        descView.setText(text);
    }

    /**
     * 设置右侧图标
     */
    public void setEndImage(@DrawableRes int resId) {
        endImageView.setImageResource(resId);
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
    public void setSettingTitle(@StringRes int resId) {
        if (resId == 0) {
            return;
        }
        titleView.setText(resId);
    }


}
