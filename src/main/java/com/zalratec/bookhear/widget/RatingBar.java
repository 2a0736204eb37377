/*
 * Builds its five star images once in the constructor and starts with none lit. A tap sets the
 * score to that star's 1-based number through setStar, then passes it to the listener if one is
 * set. setStar never calls the listener itself, so a score set from code stays silent.
 */
package com.zalratec.bookhear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars in a row. A tap on a star makes the score that star's number and tells the listener.
 */
public class RatingBar extends LinearLayout {
    public float star;
    public OnScoreListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            // A per-star copy, since the lambda needs an effectively final value: the first star
            // gives 1, the fifth 5.
            final int score = i + 1;
            ImageView starView = new ImageView(context);
            starView.setOnClickListener(v -> {
                setStar(score);
                if (listener != null) {
                    listener.showScore(score);
                }
            });
            addView(starView);
        }
        setStar(0);
    }

    /**
     * Lights the stars up to the score, rounded to a whole star.
     */
    public void setStar(float star) {
        this.star = star;
        // Star i is lit when i is below round(star): 2.5 lights three stars, 2.4 lights two.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(star)
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnScoreListener listener) {
        this.listener = listener;
    }

    public interface OnScoreListener {
        void showScore(float score);
    }
}
