/*
 * A property descriptor with a delegate, whose value and getter can be called as no-argument
 * suppliers.
 */
package app.reflect;

public interface DelegatedProperty<V> extends KProperty<V>, app.functions.Supplier0<V> {
    Object getDelegate();

    DelegatedProperty.Getter<V> getGetter();

    interface Getter<V> extends KProperty.Accessor<V>, app.functions.Supplier0<V> {
    }
}
