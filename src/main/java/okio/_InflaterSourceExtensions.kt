/*
 * Adds a Kotlin extension that wraps any Source in a decompressing InflaterSource.
 */
@file:JvmName("_InflaterSourceExtensions")

package okio

import java.util.zip.Inflater

/**
 * Uses a fresh Inflater unless a configured one is passed.
 */
fun Source.inflate(inflater: Inflater = Inflater()): InflaterSource = InflaterSource(this, inflater)
