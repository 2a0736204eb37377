/*
 * Feeds each frame of a ValueAnimator into a TagItem: the animated float becomes the tag's
 * progress, with zero substituted once the threshold is reached, and a redraw is then requested.
 */
package calsanex;

import android.animation.ValueAnimator;

import com.zalratec.bookhear.widget.tags.TagItem;

public class TagAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final TagItem tag;
    public final float threshold;

    public TagAnimator(TagItem tag, float threshold) {
        this.tag = tag;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        // Values at or above the threshold reset the progress to zero
        tag.progress = value >= threshold ? 0.0f : value;
        // postInvalidate only schedules the redraw, so this works even if updates arrive off the
        // UI thread.
        tag.postInvalidate();
    }

}
