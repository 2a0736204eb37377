/*
 * Both the category and its subcategories are plain strings.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 一个大类及其小类
 */
public class LeiBieChild implements Serializable {
    public String maj;
    public List<String> sub;
}
