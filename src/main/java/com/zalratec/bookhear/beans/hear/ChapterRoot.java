/*
 * Links one chapter content URL to its position in an article, a timestamp and the article id, and
 * can also carry a chapter body. ChapterRootDao stores the first four fields in CHAPTER_ROOT,
 * keyed by the URL. The chapter body field has no column, so it is never written to or read from
 * the database.
 */
package com.zalratec.bookhear.beans.hear;

public class ChapterRoot {

    /**
     * 章节内容链接
     */
    private String chaUrl;
    /**
     * 章节在文章中的位置
     */
    private Integer chaPos;

    /**
     * 时间戳
     */
    private Long timeMillis;

    /**
     * 文章ID
     */
    public String id;

    public ChapterBody chapter;

    public Integer getChaPos() {
        return this.chaPos;
    }

    public String getChaUrl() {
        return this.chaUrl;
    }

    /**
     * Returns an empty string rather than null when no chapter object is attached, so callers need
     * no null check for that case.
     */
    public String getDurChapterContent() {
        return this.chapter == null ? "" : this.chapter.body;
    }

    public String getId() {
        return this.id;
    }

    public Long getTimeMillis() {
        return this.timeMillis;
    }

    public void setChaPos(Integer pos) {
        this.chaPos = pos;
    }

    public void setChaUrl(String url) {
        this.chaUrl = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeMillis(Long time) {
        this.timeMillis = time;
    }

    /**
     * Leaves chapter null, so getDurChapterContent returns an empty string until a body is
     * assigned.
     */
    public ChapterRoot(String chaUrl, Integer chaPos, Long timeMillis,
            String id) {
        this.chaUrl = chaUrl;
        this.chaPos = chaPos;
        this.timeMillis = timeMillis;
        this.id = id;
    }

    public ChapterRoot() {
    }

}
