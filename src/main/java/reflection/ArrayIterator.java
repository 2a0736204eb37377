/*
 * Read-only iterator that walks an array from index 0 and signals exhaustion with
 * NoSuchElementException; remove always throws.
 */
package reflection;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.MutableMarker;

public final class ArrayIterator<T> implements Iterator<T>, MutableMarker {
    public final T[] array;

    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment leaves index at array.length after a failed next, so hasNext
            // stays false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
