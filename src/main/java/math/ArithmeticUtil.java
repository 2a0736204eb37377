package math;

public final class ArithmeticUtil {

  /** Returns {@code (value * valueScale / scaleFactor) + offset}. */
  public static int scaleAndOffset(int value, int valueScale, int scaleFactor, int offset) {
    // Integer division truncates before the offset is added, e.g. (7, 3, 2, 1) gives 21 / 2 = 10,
    // then 11; value * valueScale can overflow int.
    return value * valueScale / scaleFactor + offset;
  }
}
