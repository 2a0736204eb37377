/*
 * One book row shared by the category, tag and hot lists. xsScore is a double, and xsTag holds the
 * tags as strings.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 列表中的一本书
 */
public class LeiBieBook implements Serializable {
    public String _id;
    public String xsName;
    public String xsIntro;
    public String xsAuthor;
    public String xsCover;
    public int chapterNum;
    public double xsScore;
    public int playView;
    public List<String> xsTag;
}
