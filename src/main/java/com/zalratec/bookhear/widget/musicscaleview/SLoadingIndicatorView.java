/*
 * Draws four rounded vertical bars and animates their heights with looping scale animators, like a
 * sound wave. Attributes are read once at construction, and the first layout builds one animator
 * per bar and stores them in a ScaleIndicatorController whose target is this view. onDraw takes
 * each bar's vertical scale from that controller's scales array, and attach, detach and visibility
 * changes start, cancel or end the animators through applyStatus.
 */
package com.zalratec.bookhear.widget.musicscaleview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalratec.bookhear.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import indicator.IndicatorUpdateListener;
import indicator.ScaleIndicatorController;

/**
 * @desc: 自定义声波动画
 */
public class SLoadingIndicatorView extends View {

    public float barWidth;
    public float barHeightRatio;
    public float barSpacing;
    public float animSpeed;
    public BaseIndicatorController indicatorController;
    public Paint paint;
    /**
     * Per-bar style selectors, filled from the width, height ratio, spacing and speed attributes
     * in that order; onDraw and onLayout compare each entry with 1, 2 or 3.
     */
    public float[] barStyles = new float[4];
    public boolean animationInitialized;
    public int color;


    public SLoadingIndicatorView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }


    //根据attrs中获取用户设定的样式
    public final void initFromAttributes(AttributeSet attrs) {
        TypedArray a =getContext(). obtainStyledAttributes(attrs, R.styleable.SLoadingIndicatorView);
        // Attributes are read by styleable index with the given defaults, so with none set
        // barStyles becomes {3, 1, 3, 1}.
        color = a.getColor(0, 0xFF0000FF);
        barWidth = a.getFloat(2, 3);
        barHeightRatio = a.getFloat(4, 1);
        barSpacing = a.getFloat(3, 3);
        animSpeed = a.getFloat(1, 1);
        a.recycle();
        //可变数据
        barStyles[0] = barWidth;
        barStyles[1] = barHeightRatio;
        barStyles[2] = barSpacing;
        barStyles[3] = animSpeed;

        //声明画笔
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //设置基本尺寸
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        //创建控制器
        indicatorController = new ScaleIndicatorController();
        //置于顶层
        bringToFront();
        //将当前view 设置为indicator的目标view
        indicatorController.targetView = new WeakReference<>(this);
    }



    //根据测量模式计算对应的尺寸
    public final int measureDimension(int defaultSize, int measureSpec) {
        // EXACTLY takes the spec size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
        // default; a default of 50 under AT_MOST 40 yields 40.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //已经初始化过后
        if (animationInitialized){
            // Before the first layout there are no animators, so this only restarts ones cancelled
            // by an earlier detach.
            indicatorController.applyStatus(BaseIndicatorController.AnimStatus.START);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicatorController.applyStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] verticalBarStyles=barStyles;  // float [4]
        int verBarCount=4;
        BaseIndicatorController controller=indicatorController;
        Paint paintB=paint;

        // The cast holds because initFromAttributes always creates a ScaleIndicatorController, and
        // onDraw needs its scales array.
        ScaleIndicatorController scaleIndiController=(ScaleIndicatorController) controller;
        //获取目标view的宽度
        float baseSpacing=( scaleIndiController.getTarget()!=null ?
                scaleIndiController.getTarget().getWidth():0 ) / 14;

        // baseSpacing is the target width divided by 14 in integer arithmetic, so a width of 70
        // gives 5.
        float baseHeight=scaleIndiController.getTargetHeight();

        for (int i = 0; i < verBarCount; i++) {
            canvas.save();
            // Bar i's right edge sits at (3i+2) times baseSpacing, so with 5 the bars span 5-10,
            // 20-25, 35-40 and 50-55; translating to the bottom edge makes the scale stretch each
            // bar upward from its base.
            float translate = i * baseSpacing + (i+1) * 2 * baseSpacing ;
            canvas.translate(translate,baseHeight);
            // A style of 2 or 3 draws the bar at two thirds or one third of the view height, any
            // other value at full height, before scales[i] is applied.
            canvas.scale(1.0f,scaleIndiController.scales[i]);
            //创建scale样式
            RectF rectF =  verticalBarStyles[i] == 1? new RectF(-baseSpacing,-scaleIndiController.getTargetHeight(),0,0) :
                    verticalBarStyles[i] == 2? new RectF(-baseSpacing,-scaleIndiController.getTargetHeight()*2/3 ,0,0) :
                            verticalBarStyles[i] == 3? new RectF(-baseSpacing,-scaleIndiController.getTargetHeight()/3,0,0) :
                                    new RectF(-baseSpacing,-scaleIndiController.getTargetHeight(),0,0);
            //draw
            canvas.drawRoundRect(rectF,6,6,paintB);
            canvas.restore();
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //只初始化一次
        if (!animationInitialized){
            // Setting the flag first keeps later layout passes from creating a second set of
            // animators.
            animationInitialized = true;
            BaseIndicatorController controller = indicatorController;
            float[] styles = barStyles;
            ScaleIndicatorController scaleController = (ScaleIndicatorController) controller;
            ArrayList<Animator> animators = new ArrayList<>();
            //每根线条按样式创建循环缩放动画
            for (int i = 0; i < 4; i++) {
                ValueAnimator animator;
                // Style 1 and unmatched values shrink to a third and back, 2 dips to half then
                // rises to 1.5, and 3 grows threefold; with defaults, bars 0 and 2 grow while 1
                // and 3 shrink.
                if (styles[i] == 1) {
                    animator = ValueAnimator.ofFloat(1.0f, 0.333f, 1.0f);
                } else if (styles[i] == 2) {
                    animator = ValueAnimator.ofFloat(1.0f, 0.5f, 1.5f, 1.0f);
                } else if (styles[i] == 3) {
                    animator = ValueAnimator.ofFloat(1.0f, 3.0f, 1.0f);
                } else {
                    animator = ValueAnimator.ofFloat(1.0f, 0.333f, 1.0f);
                }
                animator.setDuration(900L);
                // A repeat count of -1 loops without end, so these run until applyStatus stops
                // them.
                animator.setRepeatCount(-1);
                animator.addUpdateListener(new IndicatorUpdateListener(scaleController, i));
                animator.start();
                animators.add(animator);
            }
            controller.animators = animators;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // Density is cast to int before multiplying, so at 2.75 the default size is 50 by 40
        // pixels.
        int desired = (int) getContext().getResources().getDisplayMetrics().density * 25;
        width = measureDimension(desired,widthMeasureSpec );
        height = measureDimension(
                (int) getContext().getResources().getDisplayMetrics().density * 20,
                heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    @Override
    public void setVisibility(int v) {
        // Only a real change acts: hiding ends running animators and showing starts idle ones.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                indicatorController.applyStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                indicatorController.applyStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }
}
