/*
 * Response wrapper whose data list holds FeedbackReport entries.
 */
package com.zalratec.bookhear.beans.feedback;

import java.util.List;

/**
 * 反馈类型列表
 */
public class ReportItemList {
    public List<FeedbackReport> data;
}
