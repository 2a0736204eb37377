/*
 * A function descriptor whose result type is fixed to EmptyResult.
 */
package app.reflect;

import app.core.EmptyResult;

public interface KStaticFunction<V> extends KFunctionInfo<EmptyResult> {
}
