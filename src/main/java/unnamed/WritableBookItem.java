/*
 * Sets the inherited stackSize in its constructor and overrides nothing else.
 */
package unnamed;

// A book that can still be written in; one to a stack.
public class WritableBookItem extends Item {

    public WritableBookItem() {
        this.stackSize = 1;
    }
}
