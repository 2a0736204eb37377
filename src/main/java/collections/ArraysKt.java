/*
 * Array helpers that check receivers for null through Intrinsics before delegating to
 * java.util.Arrays or System.arraycopy. It also has a linear search and a single-element getter.
 * copyIntoWithDefaults fills chosen arguments from a bit mask, then calls copyInto.
 */
package collections;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import app.player.ArraysKtBase;
import internal.Intrinsics;

public class ArraysKt extends ArraysKtBase {

    public static final <T> List<T> asList(T[] receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$asList");
        // Arrays.asList returns a fixed-size view backed by the array, so a write to either one
        // shows in the other.
        List<T> asList = Arrays.asList(receiver);
        Intrinsics.checkNotNullExpressionValue(asList, "ArraysUtilJVM.asList(this)");
        return asList;
    }

  public static final <T> boolean contains(T[] receiver, T element) {
        Intrinsics.checkNotNullParameter(receiver, "$this$contains");
        Intrinsics.checkNotNullParameter(receiver, "$this$indexOf");
        // label holds the index of the first match, or -1 if there is none. ["a", null, "b"]
        // searched for null gives 1 and true; an empty array gives -1 and false.
        int label = -1;
    int i = 0;
        // Null is found with ==, and other elements are compared with Intrinsics.areEqual.
        if (element == null) {
            int length = receiver.length;
            while (i < length) {
                if (receiver[i] == null) {
                    label = i;
                    break;
                }
                i++;
            }
        } else {
            int length = receiver.length;
            while (true) {
                if (i >= length) {
                    break;
                } else if (Intrinsics.areEqual(element, receiver[i])) {
                    label = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        return label >= 0;
    }

    public static final byte[] copyInto(byte[] receiver, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(receiver, "$this$copyInto");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Copies endIndex - startIndex bytes. A negative count or a range past either array makes
        // System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(receiver, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static byte[] copyIntoWithDefaults(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        // Bit 2 resets destinationOffset to 0, bit 4 resets startIndex to 0, and bit 8 sets
        // endIndex to source.length; bit 1 is ignored. Mask 14 copies all of source to the start
        // of destination.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        copyInto(source, destination, destinationOffset, startIndex, endIndex);
        return destination;
    }

    public static final byte[] copyOfRange(byte[] receiver, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(receiver, "$this$copyOfRangeImpl");
        copyOfRangeToIndexCheck(toIndex, receiver.length);
        byte[] copyOfRange = Arrays.copyOfRange(receiver, fromIndex, toIndex);
        Intrinsics.checkNotNullExpressionValue(copyOfRange, "java.util.Arrays.copyOfR\u2026this, fromIndex, toIndex)");
        return copyOfRange;
    }

    public static final char single(char[] receiver) {
        int length = receiver.length;
        // An empty array throws NoSuchElementException and two or more elements throw
        // IllegalArgumentException; only a one-element array returns.
        if (length != 0) {
            if (length == 1) {
                return receiver[0];
            }
            throw new IllegalArgumentException("Array has more than one element.");
        }
        throw new NoSuchElementException("Array is empty.");
    }
}
