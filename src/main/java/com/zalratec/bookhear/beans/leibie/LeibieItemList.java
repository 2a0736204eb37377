/*
 * Wraps the list of LeiBieItem sections in data.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页结构（bycate/struct）：第 0 项为分类格子，其后为标签组
 */
public class LeibieItemList implements Serializable {
    public List<LeiBieItem> data;
}
