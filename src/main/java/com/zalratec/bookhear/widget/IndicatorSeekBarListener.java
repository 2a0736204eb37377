/*
 * Relays drag gestures from an IndicatorSeekBar to the PlayLayout reached through its
 * ProgressChangeListener. Touch start calls onPrevChapter; release passes the final progress to
 * onTimerSet, logs an analytics event and adjusts the layout's scroll and highlight state.
 */
package com.zalratec.bookhear.widget;

import android.widget.SeekBar;

import com.zalratec.bookhear.page.setting.PlayLayout;
import com.zalratec.bookhear.page.setting.ProgressChangeListener;

import app.store.Analytics;

public class IndicatorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final IndicatorSeekBar indicatorSeekBar;

    public IndicatorSeekBarListener(IndicatorSeekBar playIndicatorSeekBar) {
        this.indicatorSeekBar = playIndicatorSeekBar;
    }

    /**
     * Intermediate values are ignored; only the value at release is forwarded.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final IndicatorSeekBar.ProgressListener progressListener = indicatorSeekBar.listener;
        if (progressListener != null) {
            // Any other ProgressListener implementation makes this cast throw ClassCastException.
            ProgressChangeListener listener = (ProgressChangeListener) progressListener;
            listener.playLayout.clickListener.onPrevChapter();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final IndicatorSeekBar.ProgressListener progressListener = indicatorSeekBar.listener;
        if (progressListener != null) {
            ProgressChangeListener listener = (ProgressChangeListener) progressListener;
            int progress = seekBar.getProgress();
            listener.playLayout.clickListener.onTimerSet(progress);
            Analytics.logEvent("audio_play_click", "act", "progress");
            // Progress 0 requests a scroll to top, but only when the layout has a scroll view.
            if (progress == 0) {
                PlayLayout layout = listener.playLayout;
                if (layout.scrollView != null) {
                    layout.scrollToTop = Boolean.TRUE;
                }
            }
            // Reset to -1 on every release, whatever the progress.
            listener.playLayout.highlightEnd = -1;
        }
    }
}
