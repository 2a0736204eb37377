/*
 * Only the response code of the upload is kept.
 */
package com.zalratec.bookhear.beans.send;

/**
 * 阅读记录上传结果
 */
public class SendResponse {
    public int code;
}
