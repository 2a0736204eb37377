package reflection;

/**
 * Default factory with no members, used when no other implementation loads.
 */
public class ReflectionFactory {
    
}
