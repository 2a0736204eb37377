/*
 * Adds every element of an Iterable to a collection and reports whether the collection changed.
 */
package collections;

import java.util.Collection;

import internal.Intrinsics;

public class MutableCollectionsKt extends CollectionsKt {

  public static final <T> boolean addAllTo(Collection<? super T> receiver, Iterable<? extends T> elements) {

    Intrinsics.checkNotNullParameter(receiver, "$this$addAll");
    Intrinsics.checkNotNullParameter(elements, "elements");
    // A Collection goes through a single addAll. Other iterables are added one by one, and the
    // result is true if any add returned true; for example, {1} plus 1, 2 gives true.
    if (elements instanceof Collection) {
      return receiver.addAll((Collection) elements);
    }
    boolean result = false;
    for (T t : elements) {
      boolean added = receiver.add(t);
      if (added) result = true;
    }
    return result;
  }
}
