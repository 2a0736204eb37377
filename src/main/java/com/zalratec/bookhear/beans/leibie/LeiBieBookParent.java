/*
 * Serializable wrapper whose data list holds LeiBieBook rows.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 标签书籍列表（bytag/list）
 */
public class LeiBieBookParent implements Serializable {
    public List<LeiBieBook> data;
}
