/*
 * Each entry of the data list reuses MajorBook.
 */
package com.zalratec.bookhear.beans.sleep;

import com.zalratec.bookhear.beans.major.MajorBook;

import java.util.List;

/**
 * 助眠书单（hotrec/sleep）
 */
public class SleepRoot {
    public List<MajorBook> data;
}
