/*
 * Describes one chapter of a book: its number, title, id, a current index and optional start and
 * end positions. The fields are reached through getters and setters. BookChapterDao maps them to
 * BOOK_CHAPTER columns in the same order as the six-argument constructor. getHasCache asks
 * BookCache whether this chapter is cached.
 */
package com.zalratec.bookhear.beans.hear;

import app.bitmap.BookCache;

public class BookChapter {

    /**
     * BookChapterDao uses this value as the primary key, so a chapter whose num is null is
     * reported as having no key and cannot fill the NOT NULL key column.
     */
    public String num;

    /**
     * 章节名称
     */
    public String tit;

    /**
     * 章节ID
     */
    public String id;

    private int currIndex;
    /**
     * 开始位置
     */
    private Long start;
    /**
     * 结束位置
     */
    private Long end;

    public int getCurrIndex() {
        return this.currIndex;
    }

    public String getDurChapterName() {
        return this.tit;
    }

    public Long getEnd() {
        return this.end;
    }

    /**
     * Not stored in a field: each call asks BookCache again, so the answer follows the cache's
     * current state.
     */
    public Boolean getHasCache() {
        return BookCache.hasChapter(this);
    }

    public String getId() {
        return this.id;
    }

    public String getNum() {
        return this.num;
    }

    public Long getStart() {
        return this.start;
    }

    public String getTit() {
        return this.tit;
    }

    public void setCurrIndex(int index) {
        this.currIndex = index;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public BookChapter(String num, String tit, String id, int currIndex,
            Long start, Long end) {
        this.num = num;
        this.tit = tit;
        this.id = id;
        this.currIndex = currIndex;
        this.start = start;
        this.end = end;
    }

    public BookChapter() {
    }

    /**
     * Sets only title and number; id, start and end stay null and currIndex stays 0.
     */
    public BookChapter(String tit, String num) {
        this.tit = tit;
        this.num = num;
    }

}
