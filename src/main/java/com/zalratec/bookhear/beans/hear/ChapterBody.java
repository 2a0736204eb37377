/*
 * A single string field holds the whole chapter text.
 */
package com.zalratec.bookhear.beans.hear;

/**
 * 章节正文
 */
public class ChapterBody {
    public String body;
}
