/*
 * A row pairing a RatingBar from this package with value and unit labels. The constructor inflates
 * the layout and caches the three children, and each setter writes straight to one of them. It
 * reads no XML attributes.
 */
package com.zalratec.bookhear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

public class RatingBarItem extends RelativeLayout {
    public TextView valueView;
    public TextView unitView;
    public RatingBar ratingBar;

    public RatingBarItem(Context context) {
        this(context, null);
    }

    public RatingBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.Lgd, this);
        unitView = (TextView) findViewById(R.id.hTn);
        valueView = (TextView) findViewById(R.id.vfuEJmFi);
        ratingBar = (RatingBar) findViewById(R.id.VEyAN);
    }

    public void setScore(float score) {
        // Forwarded to RatingBar.setStar unchanged; no range check happens here.
        ratingBar.setStar(score);
    }

    public void setUnit(String text) {
        unitView.setText(text);
    }

    public void setValue(String text) {
        valueView.setText(text);
    }
}
