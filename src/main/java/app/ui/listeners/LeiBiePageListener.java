/*
 * Page-change listener for LeiBieActivity whose callbacks all do nothing. The constructor takes
 * the activity but keeps no reference to it.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zalratec.bookhear.ui.activity.LeiBieActivity;

public class LeiBiePageListener implements ViewPager.OnPageChangeListener {
    public LeiBiePageListener(LeiBieActivity activity) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pos, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
    }
}
