/*
 * The home response nests one MajorData object with three lists: banners, then the daily and the
 * good MajorBook lists. Any of them may be null.
 */
package com.zalratec.bookhear.beans.major;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐（hotrec/home）
 */
public class MajorParent implements Serializable {
    public MajorData data;

    public static class MajorData implements Serializable {
        public List<MajorBanner> banner;
        public List<MajorBook> daily;
        public List<MajorBook> good;
    }
}
