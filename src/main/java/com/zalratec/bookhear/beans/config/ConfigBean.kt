/*
 * Carries a result code, a message and a string payload, each with a default.
 */
package com.zalratec.bookhear.beans.config

data class ConfigBean(
    val code: Int = 0,
    val msg: String = "",
    val data: String = ""
)
