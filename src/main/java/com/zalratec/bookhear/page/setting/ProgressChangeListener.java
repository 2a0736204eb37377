/*
 * Seek-bar progress listener that PlayLayout.initViews attaches to its IndicatorSeekBar, holding
 * that layout.
 */
package com.zalratec.bookhear.page.setting;

import com.zalratec.bookhear.widget.IndicatorSeekBar;

public class ProgressChangeListener implements IndicatorSeekBar.ProgressListener {
    public final PlayLayout playLayout;

    public ProgressChangeListener(PlayLayout playLayout) {
        this.playLayout = playLayout;
    }
}
