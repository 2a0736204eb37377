/*
 * Only the response code of the registration is kept.
 */
package com.zalratec.bookhear.beans.config;

/**
 * 设备注册结果
 */
public class RegistRoot {
    public int code;
}
