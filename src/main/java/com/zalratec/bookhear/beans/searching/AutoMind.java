/*
 * data holds the suggested words as plain strings.
 */
package com.zalratec.bookhear.beans.searching;

import java.util.List;

/**
 * 输入联想词（search/mind）
 */
public class AutoMind {
    public List<String> data;
}
