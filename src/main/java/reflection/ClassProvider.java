package reflection;

import app.reflect.DeclarationContainer;

/**
 * Declaration container that can report its backing Java class.
 */
public interface ClassProvider extends DeclarationContainer {

    Class<?> getJClass();

}
