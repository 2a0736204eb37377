/*
 * A seek bar that draws its progress as a whole-number percentage label which slides along with
 * the thumb. The constructor styles the label paint, splits the 50dp padding evenly between both
 * ends and installs an IndicatorSeekBarListener bound to this view. That listener reads the
 * ProgressListener stored by the overloaded setOnSeekBarChangeListener. onDraw recomputes the
 * label text and position from getProgress and getMax on every frame.
 */
package com.zalratec.bookhear.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.appcompat.R;

/**
 * desc   : 重写 SeekBar
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    /**
     * Declares no methods; IndicatorSeekBarListener casts whatever is stored here to
     * ProgressChangeListener.
     */
    public interface ProgressListener {}

    public Paint textPaint;

    /**
     * Reused by every onDraw to measure the label without allocating.
     */
    public Rect textBounds = new Rect();

    /**
     * 两边间距
     */
    public int padding =
            (int)
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

    /**
     * 指示器文字宽度
     */
    public int indicatorWidth =
            (int)
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

    /**
     * Set through setOnSeekBarChangeListener(ProgressListener); while null, drag events are not
     * forwarded to the player layout.
     */
    public ProgressListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint();
        // 抗锯齿
        textPaint.setAntiAlias(true);
        // 设置颜色
        textPaint.setColor(Color.parseColor("#333333"));
        // 设置字体大小
        textPaint.setTextSize(
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // 设置两边的间距
        setPadding(padding / 2, 0, padding / 2, 0);
        // This resolves to SeekBar's own overload, so touch tracking always reaches
        // IndicatorSeekBarListener.
        setOnSeekBarChangeListener(new IndicatorSeekBarListener(this));
    }

    /**
     * 绘制指示器内容
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            // Worked example: progress 30 of 100 gives "30%" and percent 0.3; with padding 100px
            // and text 40px wide, offset = (100 - 40) / 2 - 100 * 0.3 = 0, so the label starts at
            // 30% of the view width. The baseline sits half the text height below the vertical
            // centre, which centres the glyphs.
            super.onDraw(canvas);
            //设置文本
            String text = (int) (getProgress() / (float) getMax() * 100) + "%";
            //文字宽度
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            //进度条移动百分比
            float percent = getProgress() / (float) getMax();
            // 初始偏移值 + 进度移动偏移值
            float offset = (padding - textBounds.width()) / 2 - padding * percent;
            //进度条的宽度 * 百分比 + offset
            float left = getWidth() * percent + offset;
            //绘制文字
            canvas.drawText(text, left, getHeight() / 2.0F + textBounds.height() / 2.0F, textPaint);
            if (listener != null) {
                //进度条的宽度
                float width = getWidth();
                // 指示器宽度与间距之差的一半
                int thumbWidth = (indicatorWidth - padding) / 2;
                getProgress();
            }
        }
    }

    /**
     * Overloads rather than replaces SeekBar's method, so the internal change listener set in the
     * constructor stays active.
     */
    public void setOnSeekBarChangeListener(ProgressListener listener) {
        this.listener = listener;
    }
}
