/*
 * Response wrapper whose data list holds UpdateBook entries.
 */
package com.zalratec.bookhear.beans;

import java.util.List;

/**
 * 书架更新检查（cloud/checknew）
 */
public class UpdateParent {
    public List<UpdateBook> data;
}
