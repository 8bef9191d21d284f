/*
 * A rail cart that a player can feed coal to start a timed push along the track. Each coal adds
 * 3600 ticks to moveTimer. While the timer runs, bit 0 of watcher byte 16 is set and particles
 * appear. The direction away from the player is kept in dirX/dirZ, aligned with the cart's motion
 * in clampDirection and applied as a push in slowDown. The direction is cleared when the timer
 * ends. Direction and timer are saved and loaded with the cart.
 */
package unnamed;

public final class WanderingEntity extends RailCart
{
    public double dirX;
    public double dirZ;
    private int moveTimer;
    private static final String EMPTY_STRING = "";

	@Override
	public void onDamage(DamageSource source)
    {
        super.onDamage(source);
        // The extra item drop is skipped for explosion damage.
        if (!source.isExplosion())
        {
            this.spawnItemStack(new ItemStack4(KeywordTokens.caseKeyword, 1), 0.0F);
        }
    }

    @Override
    public int getMaxTaskCount()
    {
        return 2;
    }

    @Override
    public void updateMovement()
    {
        super.updateMovement();
        if (this.moveTimer > 0)
        {
            this.moveTimer--;
        }
        // Once the timer reaches zero, the direction is cleared so slowDown falls back to plain
        // damping.
        if (this.moveTimer <= 0)
        {
            this.dirX = this.dirZ = 0.0D;
        }
        // The flag is synced through the watcher; particles appear on about one update in four.
        this.setFleeing(this.moveTimer > 0);

        if (this.isFleeing() && this.rand.nextInt(4) == 0)
        {
            this.world.spawnParticle(StringTable.get(""), this.posX, this.posY + 0.8D, this.posZ, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public void initDataWatchers()
    {
        super.initDataWatchers();
        this.dataWatcher.addObject(16, new Byte((byte)0));
    }

    public void setFleeing(boolean fleeing)
    {
        if (fleeing)
        {
            // OR with 1 sets only bit 0; AND with -2 clears only bit 0, so 0b11 becomes 0b10.
            this.dataWatcher.updateObject(16, (byte)(this.dataWatcher.getWatchableByte(16) | 1));
        }
        else
        {
            this.dataWatcher.updateObject(16, (byte)(this.dataWatcher.getWatchableByte(16) & -2));
        }
    }

    @Override
    public int getDefaultDisplayOffset()
    {
        return 2;
    }

    @Override
    public boolean tickSubTask(PlayerEntity3 player)
    {
        ItemStack4 held;
        if ((held = player.inventory.getScreenStack()) != null && held.getItem() == Items.coal)
        {
            // One coal is consumed unless the player is in creative mode, and the slot is emptied
            // when the stack reaches zero; two coal give 7200 ticks.
            if (!player.abilities.creativeMode && --held.stackSize == 0)
            {
                player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
            }
            moveTimer += 60 * 60;
        }
        // The direction points from the player to the cart and is set on every interaction, even
        // without coal.
        dirX = posX - player.posX;
        dirZ = posZ - player.posZ;
        return true;
    }

    public WanderingEntity(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    @Override
    public BlockBase getDefaultDisplayTile()
    {
        return KeywordTokens.nullKeyword;
    }

    @Override
    public void clampDirection(int posX, int posY, int posZ, double maxSpeed, double accel, BlockBase type, int meta)
    {
        super.clampDirection(posX, posY, posZ, maxSpeed, accel, type, meta);
        double ddt;
        // This runs only when a direction exists and the cart moves (speed squared above 0.001). A
        // direction opposed to motion (negative dot product) is dropped. Otherwise it is replaced
        // by the current motion so the push follows the track.
        if ((ddt = dirX * dirX + dirZ * dirZ) > 1.0E-4D && motionX * motionX + motionZ * motionZ > 0.001D)
        {
            double dt = MathHelper.sqrt(ddt);
            dirX /= dt;
            dirZ /= dt;
            if (dirX * motionX + dirZ * motionZ < 0.0D)
            {
                dirZ = dirX = 0.0D;
            }
            else
            {
                dirX = motionX;
                dirZ = motionZ;
            }
        }
    }

    public boolean isFleeing()
    {
        return (this.dataWatcher.getWatchableByte(16) & 1) != 0;
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag)
    {
        super.writeEntityToNBT(tag);
        tag.setDouble(TextTable.get(""), dirX);
        tag.setDouble(StringTable.get(""), dirZ);
        // The timer is cast to short, so only values up to 32767 are kept unchanged.
        tag.setShort(TextTable.get(""), (short)moveTimer);
    }

    @Override
    public void slowDown()
    {
        double dt;
        // A direction of (3, 4) normalises to (0.6, 0.8), and motion scaled by 0.8 gains 0.03 and
        // 0.04. Vertical motion is zeroed in both branches, and without a direction motion decays
        // by 2% per update.
        if ((dt = dirX * dirX + dirZ * dirZ) > 1.0E-4D)
        {
            dt = MathHelper.sqrt(dt);
            dirX /= dt;
            dirZ /= dt;
            double spdf = 0.05D;
            motionX *= 0.800000011920929D;
            motionY *= 0.0D;
            motionZ *= 0.800000011920929D;
            motionX += dirX * spdf;
            motionZ += dirZ * spdf;
        }
        else
        {
            motionX *= 0.9800000190734863D;
            motionY *= 0.0D;
            motionZ *= 0.9800000190734863D;
        }
        super.slowDown();
    }
	
    public WanderingEntity(World world)
    {
        super(world);
    }
	
    @Override
    public void readEntityFromNBT(CompoundTag tag)
    {
        super.readEntityFromNBT(tag);
        dirX = tag.getDouble(StringTable.get(""));
        dirZ = tag.getDouble(TextTable.get(""));
        moveTimer = tag.getShort(StringTable.get(""));
    }

}
