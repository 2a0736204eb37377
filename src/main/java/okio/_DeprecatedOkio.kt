/*
 * Keeps the old static entry points that forward each call to the Okio class, for code compiled
 * against them. DeprecationLevel.HIDDEN removes them from Kotlin source resolution, but they
 * remain in bytecode, so compiled callers still link. @JvmName fixes each JVM method name, so the
 * overloads keep their expected signatures.
 */
package okio

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

/**
 * Internal, so Kotlin modules outside this one can't name it; the hidden members matter only to
 * callers that are already compiled.
 */
internal object _DeprecatedOkio {
  @JvmName("appendingSink")
  @Deprecated(
    message = "moved to appendingSink extension function",
    replaceWith = ReplaceWith("appendingSink()", "okio.appendingSink"),
    level = DeprecationLevel.HIDDEN
  )
  fun appendingSink(file: File): Sink = Okio.appendingSink(file)

  @JvmName("blackhole")
  @Deprecated(
    message = "moved to ::blackholeSink",
    replaceWith = ReplaceWith("blackholeSink()"),
    level = DeprecationLevel.HIDDEN
  )
  fun blackhole(): Sink = Okio.blackhole()

  @JvmName("buffer")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("sink.buffer()"),
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Two overloads share the name buffer and differ only by argument type, one for Sink and one for
   * Source.
   */
  fun buffer(sink: Sink): BufferedSink = Okio.buffer(sink)

  @JvmName("buffer")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("source.buffer()"),
    level = DeprecationLevel.HIDDEN
  )
  fun buffer(source: Source): BufferedSource = Okio.buffer(source)

  @JvmName("sink")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("file.sink(append)", "okio.sink"),
    level = DeprecationLevel.HIDDEN
  )
  fun sink(file: File): Sink = Okio.sink(file)

  @JvmName("sink")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("sink()", "okio.sink"),
    level = DeprecationLevel.HIDDEN
  )
  fun sink(outputStream: OutputStream): Sink = Okio.sink(outputStream)

  /**
   * The socket and path overloads carry IgnoreJRERequirement, unlike the file and stream forms.
   */
  @IgnoreJRERequirement
  @JvmName("sink")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("socket.sink()", "okio.sink"),
    level = DeprecationLevel.HIDDEN
  )
  fun sink(socket: Socket): Sink = Okio.sink(socket)

  @IgnoreJRERequirement
  @JvmName("sink")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("path.sink()", "okio.sink"),
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Every OpenOption is passed through unchanged by spreading the vararg.
   */
  fun sink(path: Path, vararg options: OpenOption): Sink = Okio.sink(path, *options)

  @JvmName("source")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("source()", "okio.source"),
    level = DeprecationLevel.HIDDEN
  )
  fun source(file: File): Source = Okio.source(file)

  @JvmName("source")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("source()"),
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Wraps a plain InputStream, which is the counterpart of the OutputStream sink above.
   */
  fun source(inputStream: InputStream): Source = Okio.source(inputStream)

  @IgnoreJRERequirement
  @JvmName("source")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("source()", "okio.source"),
    level = DeprecationLevel.HIDDEN
  )
  fun source(socket: Socket): Source = Okio.source(socket)

  @IgnoreJRERequirement
  @JvmName("source")
  @Deprecated(
    message = "moved to extension function",
    replaceWith = ReplaceWith("path.source()", "okio.source"),
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Mirrors the path sink, forwarding the options with the spread operator.
   */
  fun source(path: Path, vararg options: OpenOption): Source = Okio.source(path, *options)
}
