/*
 * Adds a Kotlin extension that wraps any Sink in a compressing DeflaterSink.
 */
@file:JvmName("_DeflaterSinkExtensions")

package okio

import java.util.zip.Deflater

/**
 * Uses a fresh Deflater unless a configured one is passed.
 */
fun Sink.deflate(deflater: Deflater = Deflater()): DeflaterSink = DeflaterSink(this, deflater)
