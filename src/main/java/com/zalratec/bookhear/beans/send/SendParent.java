/*
 * One id string plus two ints, chapter and type.
 */
package com.zalratec.bookhear.beans.send;

/**
 * 上传的一条阅读记录；type 1 表示移出书架
 */
public class SendParent {
    public String zs_id;
    public int chapter;
    public int type;
}
