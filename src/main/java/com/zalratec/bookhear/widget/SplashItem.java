/*
 * An option row for the welcome screen with a title, a left icon and two indicators shown only
 * while selected. The constructor inflates the layout, caches the four children and applies the
 * title and left icon from the Setting styleable; setItemSelected then toggles the selected look.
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
 * desc   : 欢迎页选项
 */
public class SplashItem extends RelativeLayout {

    // 标题控件
    public TextView titleView;
    /**
     * Visible only while the item is selected, together with selectedIcon.
     */
    public ImageView checkView;
    public ImageView selectedIcon;
    public ImageView leftIcon;

    public SplashItem(Context context) {
        this(context, null);
    }

    public SplashItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.v55, this);
        titleView = (TextView) findViewById(R.id.EqDITg1VW);
        checkView = (ImageView) findViewById(com.listenxs.txsplayes.R.id.checked);
        selectedIcon = (ImageView) findViewById(R.id.dHf5_2TG);
        leftIcon = (ImageView) findViewById(R.id.YirLiYJcpQ);

        // 通过属性设置标题图片
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.zalratec.bookhear.R.styleable.Setting, 0, 0);
        try {
            // Index 7 holds the title and index 2 the left icon, with a packaged default icon when
            // unset.
            int titleRes = a.getResourceId(7, 0);
            int leftRes = a.getResourceId(2, R.mipmap.TxWGqZ);

            setTitle(titleRes);
            setLeftRes(leftRes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * 设置选中状态
     */
    public void setItemSelected(boolean isSelected) {
        // INVISIBLE rather than GONE keeps the indicators' space, so the row does not shift when
        // selection changes.
        checkView.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        selectedIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        // The title's selected state lets state-based text colours or backgrounds follow the item.
        titleView.setSelected(isSelected);
    }

    /**
     * 设置左图标
     */
    public void setLeftRes(@DrawableRes int resId) {
        leftIcon.setImageResource(resId);
    }

    /**
     * 设置标题文字
     */
    public void setTitle(@StringRes int resId) {
        if (resId == 0) {
            return;
        }
        titleView.setText(resId);
    }
}
