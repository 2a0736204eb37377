/*
 * Casts an object to a List for mutable use. It throws a ClassCastException, with its stack trace
 * sanitized against CastUtils, when the object carries the read-only marker or is not a List.
 */
package reflection;

import java.util.List;

import markers.MutableMarker;
import runtime.RuntimeChecks;
import text.Strings;

public class CastUtils {

    public static List asMutableList(Object list) {
        // Objects carrying the marker are read-only and must not be used as a mutable list
        if (list instanceof MutableMarker) {
            String message = Strings.concat(list.getClass().getName(), " cannot be cast to ", "kotlin.collections.MutableList");
            ClassCastException e = new ClassCastException(message);
            RuntimeChecks.sanitizeStackTrace(e, CastUtils.class.getName());
            throw e;
        }
        // A null argument passes both checks and comes back as null.
        try {
            return (List) list;
        } catch (ClassCastException e) {
            RuntimeChecks.sanitizeStackTrace(e, CastUtils.class.getName());
            throw e;
        }
    }
}
