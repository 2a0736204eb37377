/*
 * Holds one search result's book details as public fields, with counts stored as int and the score
 * as a double. It has no behaviour of its own.
 */
package com.zalratec.bookhear.beans.searching;

public class SearchingBook {

    /**
     * 文章ID
     */
    public String _id;
    /**
     * 文章字数
     */
    public int words;
    /**
     * 文章作者
     */
    public String xsAuthor;
    /**
     * 文章封面地址
     */
    public String xsCover;
    /**
     * 文章简介
     */
    public String xsIntro;
    /**
     * 文章名称
     */
    public String xsName;
    /**
     * 文章评分
     */
    public double xsScore;
    /**
     * 文章播放量
     */
    public int playView;
}
