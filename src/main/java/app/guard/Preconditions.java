/*
 * Static argument checks. The two require methods reject values at or below zero with an
 * IllegalArgumentException naming the value; objectsEqual compares with null handling.
 */
package app.guard;

import app.ops.PairOperation;

public final class Preconditions {
   public static final PairOperation<Object, Object> NO_OP = new NoOpOperation();

   public static int requirePositiveInt(int value, String valueName) {
      if (value <= 0) {
         throw new IllegalArgumentException(valueName + " > 0 required but it was " + value);
      } else {
         return value;
      }
   }

   public static long requirePositiveLong(long value, String valueName) {
      if (value <= 0L) {
         throw new IllegalArgumentException(valueName + " > 0 required but it was " + value);
      } else {
         return value;
      }
   }

   public static boolean objectsEqual(Object a, Object b) {
      // Identical references, two nulls included, are equal. Otherwise a non-null a decides
      // through its equals, and a null a against a non-null b gives false.
      return a == b || a != null && a.equals(b);
   }

   public static final class NoOpOperation implements PairOperation<Object, Object> {
   }
}
