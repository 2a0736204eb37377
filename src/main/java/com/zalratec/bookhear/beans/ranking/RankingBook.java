/*
 * Like a LeiBieBook row, but with majCate in place of intro and tags; xsScore is a double.
 */
package com.zalratec.bookhear.beans.ranking;

import java.io.Serializable;

/**
 * 排行榜中的一本书
 */
public class RankingBook implements Serializable {
    public String _id;
    public String xsCover;
    public String xsName;
    public String majCate;
    public String xsAuthor;
    public double xsScore;
    public int chapterNum;
    public int playView;
}
