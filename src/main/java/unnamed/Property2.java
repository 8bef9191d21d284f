/*
 * Exposes a property's type, name and value, plus an accept call that takes an object.
 */
package unnamed;

public interface Property2 {
    Class getType();
    String getName();
    Object getValue();
    void accept(Object instance);
    String NONE = "[NONE]";
}
