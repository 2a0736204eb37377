/*
 * Feeds a ViewPager from two caller-supplied lists. Fragments are returned by page position, and
 * titles are read from the same position. The page count follows the fragment list alone.
 */
package com.zalratec.bookhear.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.listenxs.txsplayes.R;

import java.util.List;

public class MajorPageAdapter extends FragmentPagerAdapter {

    /**
     * Static and shared by every instance; it holds two drawable ids.
     */
    public static int[] tabIcons = {R.drawable.Vqrs9, R.drawable.XmrSmSDGxr};

    public List<Fragment> fragments;
    public List<String> titles;
    public Context context;

    public MajorPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        // With this behavior only the page on screen moves to the resumed state, and off-screen
        // fragments stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows fragments only, so a page beyond the last title would fail in
        // getPageTitle when titles is non-empty.
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a prebuilt fragment. FragmentPagerAdapter asks for it only when the manager
        // holds none for that position yet.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives blank tabs instead of an exception. A non-empty list
        // must have an entry for every fragment position.
        if (titles == null || titles.isEmpty()) {
            return "";
        }
        return titles.get(position);
    }
}
