/*
 * Picks the reflection factory once, at class load. It tries to create kotlin-reflect's
 * ReflectionFactoryImpl by name and falls back to the plain ReflectionFactory when that class is
 * absent, cannot be instantiated, or has the wrong type. It also provides a shared empty
 * ReflectedClass array.
 */
package reflection;

import reflect.ReflectedClass;

public class Reflection {
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory factoryInstance = null;
        try {
            Class<?> impl = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            Object newInstance = impl.newInstance();
            factoryInstance = (ReflectionFactory) newInstance;
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // ignore, the default ReflectionFactory will be used
        }
        factory = factoryInstance != null ? factoryInstance : new ReflectionFactory();
        emptyKClasses = new ReflectedClass[0];
    }

    public static final ReflectedClass[] emptyKClasses;

}
