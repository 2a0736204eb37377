/*
 * Response wrapper whose data list holds SearchingBook results.
 */
package com.zalratec.bookhear.beans.searching;

import java.util.List;

/**
 * 搜索结果（search/result）
 */
public class SearchingParent {
    public List<SearchingBook> data;
}
