/*
 * A text view styled as a chip in its constructor. onTouchEvent starts a 300 ms animator at each
 * press, and onDraw paints a translucent circle of radius progress around the press point, over
 * the text. The two interfaces are contracts for hosts of a tag list: OnTagClickListener must
 * implement only click and long click, since its other methods have empty defaults.
 */
package com.zalratec.bookhear.widget.tags;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.utils.AppUtils;

import calsanex.TagAnimator;

/**
 * One tag of a TagsLayout: its text on a chip that is outlined while selected; a tap spreads a
 * ripple from the touch point (TagAnimator drives progress, the ripple's radius).
 */
public class TagItem extends AppCompatTextView {

    /**
     * The host of a tag list that opens something for the tapped tag.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        default void onTagDrag(int position, String text) {
        }

        default void onTagCrossClick(int position) {
        }

        default void onTagSelected(int position) {
        }

        default void onTagRemoved(int position, String text) {
        }
    }

    /**
     * The host of a tag list used as a single choice (sort order, sub-category).
     */
    public interface TagItemListener {
        void onTagSelected(int position, String text);

        void onTagLongPressed(int position, String text);

        void onTagReleased(int position, String text);

        void onTagScrolled(int position);
    }

    public float progress;
    public float touchX;
    public float touchY;
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TagItem(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(ContextCompat.getColor(context, R.color.QmDOmftH));
        setBackgroundResource(R.drawable.bg_choice);
        // 12 dp of padding left and right, 5 dp top and bottom.
        int h = AppUtils.dpToPxInt(12), v = AppUtils.dpToPxInt(5);
        setPadding(h, v, h, v);
        ripplePaint.setColor(ContextCompat.getColor(context, R.color.D_MopIRhQ));
        // Alpha 60 of 255 keeps the ripple faint, so the text stays readable under it.
        ripplePaint.setAlpha(60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            // The diagonal is the largest distance from any press point to a corner, so the circle
            // covers the whole chip by the end. An 80 by 30 px chip gives about 85.4.
            float radius = (float) Math.hypot(getWidth(), getHeight());
            ValueAnimator animator = ValueAnimator.ofFloat(0f, radius);
            animator.setDuration(300);
            animator.addUpdateListener(new TagAnimator(this, radius));
            animator.start();
        }
        // The event still goes to the text view, so clicks and long clicks keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            canvas.drawCircle(touchX, touchY, progress, ripplePaint);
        }
    }
}
