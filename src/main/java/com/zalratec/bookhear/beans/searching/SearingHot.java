/*
 * data holds the trending words as plain strings, and the class is Serializable so the list can be
 * stored.
 */
package com.zalratec.bookhear.beans.searching;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索词（hotrec/searchkw）
 */
public class SearingHot implements Serializable {
    public List<String> data;
}
