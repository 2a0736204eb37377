/*
 * Holds one chapter number, current, which the constructor sets.
 */
package com.zalratec.bookhear.beans;

/**
 * 本地保存的阅读进度（当前章节）
 */
public class BookProgress {
    public int current;

    public BookProgress(int current) {
        this.current = current;
    }
}
