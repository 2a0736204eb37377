/*
 * A callable descriptor for properties, with const and lateinit flags and an accessor type.
 */
package app.reflect;

public interface KProperty<V> extends CallableInfo<V> {
   boolean isConst();

   boolean isLateinit();

   public interface Accessor<V> extends KFunctionInfo<V> {
   }
}
