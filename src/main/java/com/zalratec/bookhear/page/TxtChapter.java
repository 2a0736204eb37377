/*
 * A chapter's pages and its load status. Status starts as LOADING, which ContentPage.canTurn
 * treats as not ready. The status changes to FINISH or ERROR once the chapter has been laid out or
 * has failed; errorMessage carries the reason for an ERROR chapter.
 */
package com.zalratec.bookhear.page;

import app.bitmap.TextPage;

import java.util.ArrayList;
import java.util.List;

/**
 * One chapter laid out in pages, with its load status.
 */
public class TxtChapter {
    public final int index;
    public Status status = Status.LOADING;
    public String errorMessage;
    /**
     * Empty until laid out, so getPageCount is 0 for a chapter that is still loading or has
     * failed.
     */
    public final List<TextPage> pages = new ArrayList<>();
    /**
     * For each page, the characters of the chapter up to the end of that page, so entry i - 1 is
     * the count before page i.
     */
    public final List<Integer> txtPageLengthList = new ArrayList<>();

    public TxtChapter(int index) {
        this.index = index;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Null outside 0 to getPageCount() - 1.
     */
    public TextPage getPage(int i) {
        return i >= 0 && i < pages.size() ? pages.get(i) : null;
    }

    public enum Status {
        LOADING, FINISH, ERROR, EMPTY, CATEGORY_EMPTY, CHANGE_SOURCE
    }
}
