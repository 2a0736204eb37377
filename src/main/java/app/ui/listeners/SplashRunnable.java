/*
 * Deferred splash action chosen by an integer. Action 0 shows the interstitial for the
 * mob_insert_back_show key and closes the splash screen; any other value opens the main screen.
 */
package app.ui.listeners;

import ads.InterstitialAdManager;

import com.zalratec.bookhear.ui.activity.SplashActivity;

public final class SplashRunnable implements Runnable {

    /**
     * Only 0 is distinguished; every other value takes the default branch.
     */
    private final int action;
    private final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                InterstitialAdManager.getInstance().showInterstitial(activity, "mob_insert_back_show", null);
                activity.finish();
                break;
            default:
                activity.startMainActivity();
                break;
        }
    }
}
