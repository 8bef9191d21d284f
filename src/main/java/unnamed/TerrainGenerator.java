/*
 * Entity whose size comes from a TileLayout. The constructor keeps a random layout that fits, its
 * width and height serve as power steps and max power, and its title is saved and restored.
 * Without a layout, placement fails and both sizes read 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TerrainGenerator extends WireSegment {
    private static final int ITEM_ID = 321;
    public TileLayout layout;

    public TerrainGenerator(World world) {
        super(world);
    }

    public TerrainGenerator(World world, int x, int y, int z, int direction) {
        super(world, x, y, z, direction);
        List fitting = new ArrayList();
        for (int i = 0; i < TileLayout.VALUES.length; ++i) {
            this.layout = TileLayout.VALUES[i];
            // Each candidate is set and the bounds recomputed for the facing before
            // isValidPlacement tests it.
            this.updateBounds(direction);
            if (this.isValidPlacement()) {
                fitting.add(this.layout);
            }
        }
        // For example, with three fitting layouts nextInt(3) picks one of them; if none fits,
        // layout is left null.
        this.layout = fitting.isEmpty() ? null : (TileLayout) fitting.get(this.rand.nextInt(fitting.size()));
        // The loop left the bounds sized for the last layout tried, so they are rebuilt for the
        // one picked.
        this.updateBounds(direction);
    }

    @Override
    public boolean isValidPlacement() {
        return this.layout != null && super.isValidPlacement();
    }

    @Override
    public int getPowerSteps() {
        return this.layout == null ? 0 : this.layout.width;
    }

    @Override
    public int getMaxPower() {
        return this.layout == null ? 0 : this.layout.height;
    }

    @Override
    public void setTarget(Entity entity) {
        if (entity instanceof PlayerEntity3 && ((PlayerEntity3) entity).abilities.creativeMode) {
            return;
        }
        this.dropItem(Item.getItemById(ITEM_ID), 1, 0.0F);
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        if (this.layout != null) {
            compound.setString("layout", this.layout.title);
        }
        super.writeEntityToNBT(compound);
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        this.layout = TileLayout.byTitle(compound.getString("layout"));
        super.readEntityFromNBT(compound);
        // If the title matches no layout, none is set and the entity is marked dead.
        if (this.layout == null) {
            this.setDead();
        }
    }
}
