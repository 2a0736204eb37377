/*
 * Response wrapper whose data holds the LeibieList with both audiences.
 */
package com.zalratec.bookhear.beans.leibie;

/**
 * 分类关系（bycate/relation）
 */
public class LeibieParent {
    public LeibieList data;
}
