/*
 * Makes a rail act as a pressure plate. Bit 8 of its metadata records whether an entity stands in
 * its box, and while that bit is set the rail gives full signal. A collision sets the bit through
 * updatePressed, which reschedules itself every 20 ticks while the box stays occupied.
 */
package unnamed;

import java.util.Random;

// A track that gives power while something stands on it (metadata bit 8).
public class DetectorRailBlock extends RailBlock {

    public DetectorRailBlock() {
        super();
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }

    @Override
    public int getTickRate() {
        return 20;
    }

    @Override
    public void onEntityCollided(World world, int x, int y, int z, Entity entity) {
        if (!world.isRemote && (world.getMetadata(x, y, z) & 8) == 0) {
            this.updatePressed(world, x, y, z);
        }
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        // Only a pressed rail rechecks here, and collisions reach updatePressed only while the bit
        // is clear, so this scheduled tick is what clears it.
        if (!world.isRemote && (world.getMetadata(x, y, z) & 8) != 0) {
            this.updatePressed(world, x, y, z);
        }
    }

    @Override
    public int getSignal(ChunkGenerator4 access, int x, int y, int z, int side) {
        return (access.getMetadata(x, y, z) & 8) != 0 ? 15 : 0;
    }

    @Override
    public int getStrongPower(ChunkGenerator4 access, int x, int y, int z, int side) {
        // Strong power leaves only through side 1, and every other side gets 0 even when the rail
        // is pressed.
        return (access.getMetadata(x, y, z) & 8) != 0 && side == 1 ? 15 : 0;
    }

    private void updatePressed(World world, int x, int y, int z) {
        int meta = world.getMetadata(x, y, z);
        boolean wasPressed = (meta & 8) != 0;
        // The box is inset an eighth on each horizontal side and stops below the block's top, so
        // only entities over the rail's middle count.
        BoundingBox area = BoundingBox.create(x + 0.125D, y, z + 0.125D, x + 0.875D, y + 0.875D, z + 0.875D);
        boolean pressed = !world.getEntitiesInBox(null, area).isEmpty();
        if (pressed != wasPressed) {
            // Meta & 7 keeps the low three bits, so meta 5 becomes 13 when pressed and returns to
            // 5 when released.
            world.setMetadata(x, y, z, pressed ? meta | 8 : meta & 7, 3);
            world.notifyNeighbors(x, y, z, this);
            world.notifyNeighbors(x, y - 1, z, this);
        }
        if (pressed) {
            // A pressed check always reschedules, so polling continues until a check finds the box
            // empty.
            world.scheduleUpdate(x, y, z, this, this.getTickRate());
        }
    }
}
