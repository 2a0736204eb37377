/*
 * Orders byte arrays by casting both arguments to byte[] and returning TokenContents.a's result
 * for the pair; one shared instance is exposed.
 */
package app.dispatch;

import androidx.browser.trusted.TokenContents;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
    public static final ByteArrayComparator instance = new ByteArrayComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        result = TokenContents.a((byte[]) obj, (byte[]) obj2);
        return result;
    }
}
