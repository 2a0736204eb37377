/*
 * Record of an event with a name, tag, code and rank. The secondary constructor resolves defaults
 * from a bit mask and then delegates to the primary one, which rejects null strings through Kotlin
 * parameter checks.
 */
package config;

import kotlin.jvm.internal.Intrinsics;

public final class EventMessage {
    public final int code;
    public String name;
    public final String tag;
    public final int rank;


    public EventMessage(String name, String tag, String extra, int code, int rank) {
        Intrinsics.checkNotNullParameter(name, "n");
        Intrinsics.checkNotNullParameter(tag, "s1");
        Intrinsics.checkNotNullParameter(extra, "s2");
        this.name = name;
        this.tag = tag;
        this.code = code;
        this.rank = rank;
    }

    // Set bits in defaults replace the matching arguments with their default values
    public EventMessage(String name, String tag, String extra, int code, int rank, int defaults) {
        // For example, defaults 24 (bits 8 and 16) passes -1 for both code and rank and keeps tag
        // and extra. Bit 1 is never tested, so name always passes through.
        this(name, (defaults & 2) != 0 ? "" : tag, (defaults & 4) != 0 ? "" : extra, (defaults & 8) != 0 ? -1 : code, (defaults & 16) != 0 ? -1 : rank);
    }

}
