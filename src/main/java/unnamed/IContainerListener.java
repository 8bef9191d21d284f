/*
 * fillColumn and the int-valued sendSlotContents both forward to sendWindowProperty, so
 * implementers need to write only that one. The overload chosen depends on the third argument: an
 * ItemStack4 goes to the slot method, an int to the property path.
 */
package unnamed;

import java.util.List;

/**
 * Told about changes of a container menu: all of its stacks, one slot's stack, or one of its
 * progress values (such as a furnace's burn and cook times).
 */
public interface IContainerListener
{
    void sendAllContents(Container container, List stacks);

    void sendSlotContents(Container container, int slot, ItemStack4 stack);

    void sendWindowProperty(Container container, int property, int value);

    default void fillColumn(Container container, int property, int value)
    {
        sendWindowProperty(container, property, value);
    }

    default void sendSlotContents(Container container, int property, int value)
    {
        sendWindowProperty(container, property, value);
    }
}
