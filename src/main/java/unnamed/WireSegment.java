/*
 * Abstract entity fixed to a block at x, y, z and facing one of the directions 0 to 3. Its size
 * comes from getPowerSteps (width) and getMaxPower (height), where 16 units make one block.
 * updateBounds derives the yaw, position and bounding box from the coordinates, direction and
 * size. On the server, tick rechecks isValidPlacement periodically, and any nonzero move, push or
 * player hit kills the entity and reports the cause, or null, through setTarget.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class WireSegment extends Entity {

    private static final String EMPTY = "";
    public int direction;
    private int tickCounter;
    public int x;
    public int y;
    public int z;

    public WireSegment(World world) {
        super(world);
        yOffset = 0.0F;
        setSize(0.5F, 0.5F);
    }

    @Override
    public boolean canBePushed() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public void tick() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // the placement is checked again once the counter has passed 100
        if (tickCounter++ == 100 && !world.isRemote) {
            tickCounter = 0;
            // The isDead guard stops setDead and setTarget from running a second time.
            if (!isDead && !isValidPlacement()) {
                setDead();
                setTarget(null);
            }
        }
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (isInvulnerable()) {
            return false;
        } else {
            // Only the first hit on the server kills the entity and passes the attacker to
            // setTarget; the method still returns true on the client or when the entity is already
            // dead.
            if (!isDead && !world.isRemote) {
                setDead();
                markVelocityChanged();
                setTarget(source.getEntity());
            }
            return true;
        }
    }

    public abstract int getPowerSteps();

    public abstract int getMaxPower();

    public abstract void setTarget(Entity entity);

    @Override
    public void valueChanged(int event) {
        // Any event marks the block at the stored coordinates dirty.
        world.markDirty(x, y, z);
    }

    @Override
    public void entityInit() {
    }

    public WireSegment(World world, int x, int y, int z, int direction) {
        this(world);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        if (compound.hasKey(StringCodec.decode(""), 99)) {
            direction = compound.getByte(TextCodec.decode(""));
        } else {
            // translate the stored value into a direction
            switch (compound.getByte(StringCodec.decode(""))) {
                // A stored value outside 0 to 3 matches no case and leaves direction unchanged.
                case 0:
                    direction = 2;
                    break;
                case 1:
                    direction = 1;
                    break;
                case 2:
                    direction = 0;
                    break;
                case 3:
                    direction = 3;
                    break;
            }
        }
        x = compound.getInt(TextCodec.decode(""));
        y = compound.getInt(StringCodec.decode(""));
        z = compound.getInt(TextCodec.decode(""));
        // This must run after x, y and z are read, because updateBounds positions the entity from
        // them.
        updateBounds(direction);
    }

    @Override
    public void moveEntity(double d, double d1, double d2) {
        // Any nonzero displacement on the server kills the entity; a zero vector has no effect.
        if (!world.isRemote && !isDead && d * d + d1 * d1 + d2 * d2 > 0.0) {
            setDead();
            setTarget(null);
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        compound.setByte(StringCodec.decode(""), (byte) direction);
        compound.setInt(TextCodec.decode(""), x);
        compound.setInt(StringCodec.decode(""), y);
        compound.setInt(TextCodec.decode(""), z);
        // The second byte stores the mapping 0↔2 with 1 and 3 unchanged, the same mapping that
        // readEntityFromNBT applies when it reads a stored value.
        switch (direction) {
            case 0:
                compound.setByte(StringCodec.decode(""), (byte) 2);
                return;
            case 1:
                compound.setByte(TextCodec.decode(""), (byte) 1);
                return;
            case 2:
                compound.setByte(StringCodec.decode(""), (byte) 0);
                return;
            case 3:
                compound.setByte(TextCodec.decode(""), (byte) 3);
                return;
        }
    }

    @Override
    public boolean hitByEntity(Entity entity) {
        if (entity instanceof PlayerEntity3) {
            // Player hits go through attackEntityFrom with zero damage; hits from other entities
            // return false.
            return attackEntityFrom(DamageSource.causedByPlayer((PlayerEntity3) entity), 0.0F);
        } else {
            return false;
        }
    }

    public boolean isValidPlacement() {
        if (!world.getCollidingBoxes(this, boundingBox).isEmpty()) {
            return false;
        }
        // w and h count blocks and are at least 1: 32 steps give w = 2, and 8 steps give w = 1.
        int w = Math.max(1, getPowerSteps() / 16);
        int h = Math.max(1, getMaxPower() / 16);
        int i = x;
        int j = y;
        int k = z;
        if (direction == 2) {
            // The scan starts half the width to the left of the entity's position: with posX 10.5
            // and 32 steps, floor(10.5 − 1.0) gives 10.
            i = MathUtil.floor(posX - getPowerSteps() / 32.0F);
        }
        if (direction == 1) {
            k = MathUtil.floor(posZ - getPowerSteps() / 32.0F);
        }
        if (direction == 0) {
            i = MathUtil.floor(posX - getPowerSteps() / 32.0F);
        }
        if (direction == 3) {
            k = MathUtil.floor(posZ - getPowerSteps() / 32.0F);
        }
        // The vertical start is found in the same way, from posY and half the height.
        j = MathUtil.floor(posY - getMaxPower() / 32.0F);
        // every block behind the segment has to be solid
        for (int a = 0; a < w; a++) {
            for (int b = 0; b < h; b++) {
                BlockSettings block;
                // Directions 2 and 0 scan along x at a fixed z; directions 1 and 3 scan along z at
                // a fixed x.
                if (direction == 2 || direction == 0) {
                    block = world.getBlock(i + a, j + b, z).getMaterial();
                } else {
                    block = world.getBlock(x, j + b, k + a).getMaterial();
                }
                if (!block.isSolid()) {
                    return false;
                }
            }
        }
        List entities = world.getEntitiesExcluding(this, boundingBox);
        Iterator it = entities.iterator();
        // Returns false once an overlapping entity is another WireSegment; entities of other types
        // are ignored.
        do {
            if (!it.hasNext()) {
                return true;
            }
        } while (!(((Entity) it.next()) instanceof WireSegment));
        return false;
    }


    @Override
    public void addVelocity(double x, double y, double z) {
        if (world.isRemote || isDead) {
            return;
        }
        if (x * x + y * y + z * z > 0.0) {
            setDead();
            setTarget(null);
        }
    }

    public void updateBounds(int dir) {
        direction = dir;
        // The yaw is dir × 90, except that directions 2 and 0 replace it with LookupTables.DY[dir]
        // × 90.
        rotationYaw = prevRotationYaw = dir * 90;
        float f = getPowerSteps();
        float f1 = getMaxPower();
        float f2 = getPowerSteps();
        float f3;
        // f3 and f2 become the half-extents in x and z. For directions 1 and 3 the box is thin in
        // x (0.5/32) and spans the width in z; for 2 and 0 it is thin in z and spans the width in
        // x.
        if (dir != 2 && dir != 0) {
            f3 = 0.5F;
        } else {
            f2 = 0.5F;
            prevRotationYaw = rotationYaw = LookupTables.DY[dir] * 90;
            f3 = f;
        }
        f3 /= 32;
        f1 /= 32;
        f2 /= 32;
        float xx = x + 0.5F;
        float yy = y + 0.5F;
        float zz = z + 0.5F;
        // 0.5625 moves the centre from the middle of the block to one sixteenth past its face, on
        // the side given by the direction.
        float f4 = 0.5625F;
        if (dir == 2) {
            zz -= f4;
        }
        if (dir == 1) {
            xx -= f4;
        }
        if (dir == 0) {
            zz += f4;
        }
        if (dir == 3) {
            xx += f4;
        }
        if (dir == 2) {
            // wireOffset shifts the centre only for sizes 32 or 64: with 32 steps, direction 2 and
            // x = 10, xx goes from 10.5 to 10.0.
            xx -= wireOffset(getPowerSteps());
        }
        if (dir == 1) {
            zz += wireOffset(getPowerSteps());
        }
        if (dir == 0) {
            xx += wireOffset(getPowerSteps());
        }
        if (dir == 3) {
            zz -= wireOffset(getPowerSteps());
        }
        yy += wireOffset(getMaxPower());
        setPosition(xx, yy, zz);
        // a negative margin shrinks the box slightly
        float margin = -0.03125F;
        // With 16 steps and direction 2, f3 is 0.5, so the half-width in x becomes 0.5 − 0.03125 =
        // 0.46875.
        boundingBox.setBounds(xx - f3 - margin, yy - f1 - margin, zz - f2 - margin, xx + f3 + margin, yy + f1 + margin,
                zz + f2 + margin);
    }

    private float wireOffset(int steps) {
        if (steps == 32) {
            return 0.5F;
        } else if (steps == 64) {
            return 0.5F;
        } else {
            return 0.0F;
        }
    }
}
