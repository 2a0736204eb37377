/*
 * Only the banner image address, b_img, is kept.
 */
package com.zalratec.bookhear.beans.major;

import java.io.Serializable;

/**
 * 首页横幅图片
 */
public class MajorBanner implements Serializable {
    public String b_img;
}
