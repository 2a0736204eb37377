/*
 * Sorts a list in place by natural order; lists with fewer than two elements return without
 * calling Collections.sort.
 */
package collections;

import java.util.Collections;
import java.util.List;

import internal.Intrinsics;

public class CollectionsKt extends CollectionsKtBase {

  public static final <T extends Comparable<? super T>> void sortList(List<T> receiver) {
    Intrinsics.checkNotNullParameter(receiver, "$this$sort");
    if (receiver.size() > 1) {
      Collections.sort(receiver);
    }
  }
}
