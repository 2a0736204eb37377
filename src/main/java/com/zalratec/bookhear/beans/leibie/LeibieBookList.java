/*
 * Same shape as LeiBieBookParent: a data list of LeiBieBook rows.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍列表（hotrec/hotlist、bycate/list）
 */
public class LeibieBookList implements Serializable {
    public List<LeiBieBook> data;
}
