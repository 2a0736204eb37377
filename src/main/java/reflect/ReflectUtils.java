/*
 * Finds and calls methods by name through reflection, matching argument types loosely.
 * invokeStatic derives a type array from its arguments, findMethod scans the declared methods of
 * the class and then each superclass in turn, and the matched method is made accessible and
 * invoked with no receiver. The static wrapper map lets a boxed argument type match a primitive
 * parameter.
 */
package reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import oaid.OaidProvider;

public class ReflectUtils {

    /**
     * Maps each wrapper class and each of the eight primitive classes to its primitive class, so
     * two types match when both map to the same primitive; void is absent.
     */
    public static final Map primitiveWrappers = new HashMap();

    static {
        primitiveWrappers.put(Boolean.class, Boolean.TYPE);
        primitiveWrappers.put(Byte.class, Byte.TYPE);
        primitiveWrappers.put(Character.class, Character.TYPE);
        primitiveWrappers.put(Short.class, Short.TYPE);
        primitiveWrappers.put(Integer.class, Integer.TYPE);
        primitiveWrappers.put(Float.class, Float.TYPE);
        primitiveWrappers.put(Long.class, Long.TYPE);
        primitiveWrappers.put(Double.class, Double.TYPE);
        primitiveWrappers.put(Boolean.TYPE, Boolean.TYPE);
        primitiveWrappers.put(Byte.TYPE, Byte.TYPE);
        primitiveWrappers.put(Character.TYPE, Character.TYPE);
        primitiveWrappers.put(Short.TYPE, Short.TYPE);
        primitiveWrappers.put(Integer.TYPE, Integer.TYPE);
        primitiveWrappers.put(Float.TYPE, Float.TYPE);
        primitiveWrappers.put(Long.TYPE, Long.TYPE);
        primitiveWrappers.put(Double.TYPE, Double.TYPE);
    }

    public static Method findMethod(Class<?> type, String methodName, Class<?>... paramTypes) throws NoSuchMethodException {
        Method m = null;
        Method[] declaredMethods = type.getDeclaredMethods();
        Objects.requireNonNull(methodName, "Method name must not be null.");
        // The first declared method whose name and parameter types match wins, so declaration
        // order decides among overloads.
        for (Method lm : declaredMethods) {
            if (lm.getName().equals(methodName)) {
                Class<?>[] paramMatch = lm.getParameterTypes();
                boolean bp = true;
                if (paramMatch == null) {
                    bp = paramTypes == null || paramTypes.length == 0;
                } else {
                    if (paramTypes != null) {
                        if (paramMatch.length != paramTypes.length) {
                            bp = false;
                        } else {
                            for (int i = 0; i < paramMatch.length; i++) {
                                // A null type matches any reference parameter; otherwise the
                                // parameter must accept the given type, e.g. an Object parameter
                                // accepts String.
                                if (paramTypes[i] == null ? !paramMatch[i].isPrimitive() : paramMatch[i].isAssignableFrom(paramTypes[i])) continue;

                                // Fallback for primitives: an int parameter matches Integer.class
                                // because both map to int, while a long parameter does not match
                                // Integer.
                                if (primitiveWrappers.containsKey(paramMatch[i])) {
                                    if (((Class) primitiveWrappers.get(paramMatch[i])).equals(primitiveWrappers.get(paramTypes[i]))) {
                                        continue;
                                    }
                                    bp = false;
                                    break;
                                }
                                bp = false;
                                break;
                            }
                        }
                    } else {
                        // A null type array only matches a method with no parameters.
                        bp = paramMatch.length == 0;
                    }

                }
                if (bp) {
                    m = lm;
                    break;
                }
            }
        }
        if (m == null) {
            // The search climbs superclasses only, not interfaces; reaching a class with no
            // superclass throws.
            if (type.getSuperclass() == null) throw new NoSuchMethodException();
            return findMethod(type.getSuperclass(), methodName, paramTypes);
        }
        m.setAccessible(true);
        return m;
    }

    public static void invokeStatic(Class<?> type, String key, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] ms = null;
        if (args != null && args.length > 0) {
            ms = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null) {
                    // An OaidProvider argument gets a null type and is passed as null, so it fills
                    // any reference parameter.
                    if (arg instanceof OaidProvider) {
                        ms[i] = null;
                        continue;
                    }
                }
                ms[i] = arg == null ? null : arg.getClass();
            }
        }
        Method m = findMethod(type, key, ms);

        Object[] cs = null;
        if (args != null && args.length > 0) {
            cs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null) {
                    if (arg instanceof OaidProvider) {
                        cs[i] = null;
                        continue;
                    }
                }
                cs[i] = arg;
            }
        }
        // A null receiver works only for static methods; exceptions thrown by the method arrive
        // wrapped in InvocationTargetException.
        m.invoke(null, cs);
    }
}
