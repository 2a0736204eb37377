/*
 * Adds a setter to the delegated property: a one-argument function returning EmptyResult.
 */
package app.reflect;

import app.core.EmptyResult;
import app.functions.Mapper1;

public interface KMutableProperty<V> extends DelegatedProperty<V>, KProperty<V> {
   KMutableProperty.Setter<V> getSetter();

   public interface Setter<V> extends KStaticFunction<V>, Mapper1<V, EmptyResult> {
   }
}
