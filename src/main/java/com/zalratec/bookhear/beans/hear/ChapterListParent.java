/*
 * A failed response keeps code and msg. ChapterLoadObserver turns a list the loader rejects into
 * an error that carries msg.
 */
package com.zalratec.bookhear.beans.hear;

import java.util.List;

/**
 * 章节目录（audiolist）；code 非 0 为失败，msg 为提示
 */
public class ChapterListParent {
    public int code;
    public String msg;
    public ChapterList data;

    public static class ChapterList {
        /**
         * 章节地址前缀，与 num 拼成章节地址
         */
        public String chapterUrl;
        public List<BookChapter> chapterCon;
    }
}
