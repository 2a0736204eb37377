/*
 * Response wrapper whose data list holds the recommended HearBook items.
 */
package com.zalratec.bookhear.beans;

import java.util.List;

/**
 * 新用户推荐书架（hotrec/newuser）
 */
public class HearParent {
    public List<HearBook> data;
}
