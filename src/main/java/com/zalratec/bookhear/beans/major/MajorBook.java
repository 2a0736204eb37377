/*
 * One recommended book. The ReadCommendlist and SleepRoot lists reuse this same type.
 */
package com.zalratec.bookhear.beans.major;

import java.io.Serializable;

/**
 * 推荐位上的一本书
 */
public class MajorBook implements Serializable {
    public String _id;
    public String xsName;
    public String xsCover;
    public String majCate;
    public double xsScore;
    public int playView;
}
