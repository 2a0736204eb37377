/*
 * Inflates view_loading into itself and keeps its progress, empty and retry views. Each show
 * method makes exactly one of them visible and makes the whole cover visible again, while
 * showContent only hides the cover. A window background colour is painted behind the three states.
 */
package com.zalratec.bookhear.widget.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.listenxs.txsplayes.R;

/**
 * Covers a list while it loads, is empty or failed (with a retry view); hides itself once the
 * content is ready.
 */
public class LoadingView extends FrameLayout {

    public View progressView;
    public TextView emptyView;
    // the retry view, id rUpk
    public View retryView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        progressView = findViewById(R.id.loading_progress);
        emptyView = findViewById(R.id.loading_empty);
        retryView = findViewById(R.id.rUpk);
        setBackgroundResource(R.color.windowBg);
    }

    public void showLoading() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(retryView);
    }

    /**
     * The content under this view is ready: the view hides itself.
     */
    public void showContent() {
        // The children keep their visibility; any later show call brings the cover back with
        // exactly one state.
        setVisibility(GONE);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }

    private void show(View state) {
        // Exactly one state ends up visible, even if an earlier call showed another. The cover
        // itself is made visible last, since showContent may have hidden it.
        progressView.setVisibility(state == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        retryView.setVisibility(state == retryView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
