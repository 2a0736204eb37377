/*
 * Two string fields, tit and img, describe one cell.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;

/**
 * 分类格子：名称与图片
 */
public class LeibieData implements Serializable {
    public String tit;
    public String img;
}
