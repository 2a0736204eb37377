/*
 * Serializable response wrapper whose data lists the MajorBook items recommended after finishing a
 * book.
 */
package com.zalratec.bookhear.beans;

import com.zalratec.bookhear.beans.major.MajorBook;

import java.io.Serializable;
import java.util.List;

/**
 * 读完推荐（hotrec/enpage）
 */
public class ReadCommendlist implements Serializable {
    public List<MajorBook> data;
}
