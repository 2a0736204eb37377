/*
 * Pairs a current id and title with an optional array of older ids.
 */
package com.zalratec.bookhear.beans.config

data class TTSOnLineCf(
    var id_cur: String,
    var title: String,
    var id_old: Array<String>? = null
)
