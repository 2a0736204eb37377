/*
 * Holds the reader, the chapter's place and the value passed on for one background chapter layout;
 * all its fields are set by whoever starts that layout.
 */
package com.zalratec.bookhear.page;

import com.zalratec.bookhear.ui.activity.TingShuActivity;

/**
 * What a background chapter layout needs: the reader, the chapter's place in its list and the
 * value handed on to ChapterLoader.load.
 */
public class PageProvider {
    public TingShuActivity activity;
    public int chapterIndex;
    public Config config = new Config();

    public static class Config {
        public int origin;
    }
}
