/*
 * Reports a video show failure to the media view's player listener, but only when the video view
 * is not hardware accelerated and a listener is set.
 */
package com.tp.adx.open;

public class VideoShowFailedNotifier implements Runnable {
    public final TPInnerMediaView mediaView;

    public VideoShowFailedNotifier(TPInnerMediaView innerMediaView) {
        this.mediaView = innerMediaView;
    }

    @Override
    public void run() {
        // Video playback needs a hardware-accelerated view
        if (mediaView.videoView.isHardwareAccelerated()) {
            return;
        }
        TPInnerMediaView.OnPlayerListener listener = mediaView.onPlayerListener;
        if (listener != null) {
            listener.onVideoShowFailed();
        }
    }
}
