/*
 * Stores the arguments of a showDialog call so the listening dialog can open with the same
 * activity, book, source and autoPlay once the interstitial closes.
 */
package app.audio.player;

import android.app.Activity;

import com.zalratec.bookhear.beans.HearBook;

import ads.InterstitialAdManager;

// 插屏广告关闭后打开听书对话框
public final class AudioShowAdCallback implements InterstitialAdManager.AdCloseListener {
    public final HearDialogManager dialogManager;
    public final Activity activity;
    public final HearBook book;
    public final String source;
    public final boolean autoPlay;

    public AudioShowAdCallback(HearDialogManager dialogManager, Activity activity, HearBook book, String source, boolean autoPlay) {
        this.dialogManager = dialogManager;
        this.activity = activity;
        this.book = book;
        this.source = source;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCloseAd(boolean showAd) {
        // The showAd flag is not read, so the dialog opens whether an ad was shown or not.
        dialogManager.showDialog(activity, book, source, autoPlay);
    }
}
