/*
 * Carries a book's update details, keyed by _id: the update and first times plus the latest
 * chapter number and name, all set through one constructor.
 */
package com.zalratec.bookhear.beans;

public class UpdateBook {
    public String firstTime = "";
    public String chapterLast;//最后一章
    public int chapterNum = 0;//最新更新章节
    public String updateTime;
    public String _id;

    public UpdateBook(String _id, String updateTime, String firstTime, int chapterNum, String chapterLast) {
        this._id = _id;
        this.updateTime = updateTime;
        this.firstTime = firstTime;
        this.chapterNum = chapterNum;
        this.chapterLast = chapterLast;
    }
}
