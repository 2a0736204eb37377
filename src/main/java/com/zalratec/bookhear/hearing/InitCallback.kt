/*
 * Accepts an initialization result and ignores it, whatever the outcome.
 */
package com.zalratec.bookhear.hearing

object InitCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }
}
