/*
 * Callback view that yields a CategoryState value together with an integer index.
 */
package unnamed;

public interface ActionCallback {

    CategoryState getValue();

    int getIndex();
}
