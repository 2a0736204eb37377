/*
 * Serves both as a constraintlayout key-parser id and data-type table and as an Interpolator
 * chosen by an integer type. get(String) defers name lookups to KeyLookup, and get(int) maps
 * numeric ids to fixed codes. getInterpolation dispatches on type to one of Transition's easing
 * functions and falls back to e for unlisted types. Nine shared instances cover types 0 through 8.
 */
package easing;

import androidx.constraintlayout.core.motion.parse.KeyParser;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import motionkeys.KeyLookup;

public final class EasingCurve implements KeyParser.Ids, KeyParser.DataType, Interpolator {

    /**
     * Fixed at construction; it selects the branch taken in getInterpolation.
     */
    public final int type;

    public EasingCurve(int type) {
        this.type = type;
    }

    public static final EasingCurve TYPE_ZERO = new EasingCurve(0);
    public static final EasingCurve TYPE_ONE = new EasingCurve(1);
    public static final EasingCurve TYPE_TWO = new EasingCurve(2);
    public static final EasingCurve TYPE_THREE = new EasingCurve(3);
    public static final EasingCurve TYPE_FOUR = new EasingCurve(4);
    public static final EasingCurve TYPE_FIVE = new EasingCurve(5);
    public static final EasingCurve TYPE_SIX = new EasingCurve(6);
    public static final EasingCurve TYPE_SEVEN = new EasingCurve(7);
    public static final EasingCurve TYPE_EIGHT = new EasingCurve(8);

    @Override
    public int get(String type) {
        return KeyLookup.getId(type);
    }

    @Override
    public int get(int type) {
        // Ids 100, 301 and 302 map to 2; 303 through 316 map to 4; 101, 317 and 318 map to 8; any
        // other id yields -1.
        switch (type) {
            case 100:
                return 2;
            case 101:
                return 8;
            case 301:
            case 302:
                return 2;
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
                return 4;
            case 317:
            case 318:
                return 8;
            default:
                return -1;
        }
    }

    @Override
    public float getInterpolation(float v) {
        switch (type) {
            case 2:
                return Transition.c(v);
            case 3:
                return Transition.d(v);
            case 4:
                return Transition.a(v);
            case 5:
                return Transition.b(v);
            case 6:
                return Transition.g(v);
            case 7:
                return Transition.h(v);
            // Types 0, 1 and 8, and any value outside 2 through 7, all use e.
            default:
                return Transition.e(v);
        }
    }
}
