/*
 * Wraps a Java Class so that equality, hash code and string form all derive from that class alone.
 * Two references to the same class are therefore equal whatever module name they were built with.
 */
package reflection;

import runtime.RuntimeChecks;

public final class ClassReference implements ClassProvider {

    public final Class<?> jClass;

    public ClassReference(Class<?> jClass, String moduleName) {
        RuntimeChecks.checkParameterNotNull(jClass, "jClass");
        RuntimeChecks.checkParameterNotNull(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }


    @Override
    public boolean equals(Object obj) {
        // Null-safe comparison of the wrapped classes; any other type is unequal.
        return obj instanceof ClassReference && RuntimeChecks.areEqual(jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

}
