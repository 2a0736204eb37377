/*
 * One section holds category cells in cates and tag names in tags.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页的一栏
 */
public class LeiBieItem implements Serializable {
    public List<LeibieData> cates;
    public List<String> tags;
}
