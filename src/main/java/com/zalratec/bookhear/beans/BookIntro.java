/*
 * Response wrapper whose data field holds the book details as a HearBook.
 */
package com.zalratec.bookhear.beans;

/**
 * 书籍详情（bookinfo 接口返回）
 */
public class BookIntro {
    public HearBook data;
}
