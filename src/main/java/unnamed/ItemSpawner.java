/*
 * Throws items out of a block. map hands off to dispense, which first runs processSlots on the
 * stack and then plays the block's sound event, returning what processSlots left. The default
 * processSlots splits one item off, takes the facing from the block metadata and the front point
 * from WireBlock, and passes both to spawnItem, which gives the new item entity an outward speed.
 * Subclasses can change either step, but map is final, so every call still goes through dispense.
 */
package unnamed;

import javax.vecmath.Point3d;

// The plain dispense behaviour: throws one item of the stack out of the block's front.
// Subclasses replace processSlots (what is done with the stack) and sendWindowProperty (the sound event played).
public class ItemSpawner implements ValueMapper {
    /**
     * A shared instance of the plain behaviour.
     */
    public static final ItemSpawner BAD_IDEA = new ItemSpawner();

    @Override
    public final ItemStack4 map(EffectAction source, ItemStack4 stack) {
        // EffectAction is passed where dispense takes a TerrainSampler2, so it must be a subtype
        // of it.
        return this.dispense(source, stack);
    }

    public ItemStack4 dispense(TerrainSampler2 source, ItemStack4 stack) {
        // The stack is changed before the sound plays, so the event always follows the item's
        // release.
        ItemStack4 result = this.processSlots(source, stack);
        this.sendWindowProperty(source);
        return result;
    }

    public ItemStack4 processSlots(TerrainSampler2 source, ItemStack4 stack) {
        Direction facing = WireBlock.getDirectionFromMeta(source.getBlockMetadata());
        Point3d front = WireBlock.getFlowVector(source);
        // split(1) takes one item out; the rest stays in stack, which is returned as what remains.
        ItemStack4 thrown = stack.split(1);
        spawnItem(source.getWorld(), thrown, facing, front);
        return stack;
    }

    // The item leaves the front face moving outward, with a little random scatter.
    public static void spawnItem(World world, ItemStack4 stack, Direction facing, Point3d at) {
        // The entity starts 0.125 below the front point's y.
        ItemEntity entity = new ItemEntity(world, at.x, at.y - 0.125D, at.z);
        entity.setItem(stack);
        double speed = 0.25D;
        double scatter = 0.02D;
        // Worked example: facing +x (offsets 1, 0, 0) gives motion of about (0.25, 0.1, 0), plus
        // Gaussian scatter with a spread of 0.02 on each axis; the extra 0.1 on y always lifts the
        // item a little.
        entity.motionX = facing.getOffsetX() * speed + world.rand.nextGaussian() * scatter;
        entity.motionY = facing.getOffsetY() * speed + 0.1D + world.rand.nextGaussian() * scatter;
        entity.motionZ = facing.getOffsetZ() * speed + world.rand.nextGaussian() * scatter;
        world.spawnEntity(entity);
    }

    public void sendWindowProperty(TerrainSampler2 source) {
        // Plays the world event at the block's own coordinates with 0 as its extra data;
        // subclasses override this to play another event.
        source.getWorld().playEvent(1000, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
    }
}
