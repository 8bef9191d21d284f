package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Redstone block whose power depends on the entities inside a selection box at its position,
 * filtered by the mode given at construction. getPowerAt returns 15 as soon as it finds an entity
 * of the chosen kind in the box for which isSelectable is false, and returns 0 otherwise.
 * getOutputPower collapses any positive power to state 1, and getPowerFromState maps state 1 back
 * to 15.
 */
public final class EntitySelectorCheck extends AbstractRedstoneBlock
{
    
    private static final String EMPTY = "";
    private SelectorMode mode;
    
    @Override
    public int getPowerFromState(final int state) {
        if (state == 1) {
            return 15;
        }
        return 0;
    }
    
    @Override
    public int getOutputPower(final int power) {
        if (power > 0) {
            return 1;
        }
        return 0;
    }
    
    @Override
    public int getPowerAt(final World world, final int x, final int y, final int z) {
        List entitiesOfClass = null;
        if (mode == SelectorMode.ALL) {
            entitiesOfClass = world.getEntitiesInBox(null, this.getSelectionBox(x, y, z));
        }
        if (mode == SelectorMode.MOB) {
            entitiesOfClass = world.getEntitiesOfClass(Mob.class, this.getSelectionBox(x, y, z));
        }
        if (mode == SelectorMode.PLAYER) {
            entitiesOfClass = world.getEntitiesOfClass(PlayerEntity3.class, this.getSelectionBox(x, y, z));
        }
        // A mode other than the three handled leaves the list null, so the block reads as
        // unpowered, just as it does for an empty box.
        if (entitiesOfClass == null || entitiesOfClass.isEmpty()) {
            return 0;
        }
        for (final Object next : entitiesOfClass) {
            if (!((Entity)next).isSelectable()) {
                return 15;
            }
        }
        return 0;
    }
    
    public EntitySelectorCheck(final String name, final BlockSettings settings, final SelectorMode mode) {
        super(name, settings);
        this.mode = mode;
    }
}
