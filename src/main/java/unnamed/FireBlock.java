/*
 * Block that turns into spawned DebrisEntity objects when it is set off, and all spawning happens
 * only where world.isRemote is false. An explosion spawns one directly, with a shorter lifetime.
 * Every other trigger goes through ignite, which spawns only for odd meta. Three paths lead there:
 * placement or a neighbour change that finds the block's own position to be air calls
 * onBlockDestroyed with meta 1; using an item of type Items.U on the block calls ignite; and a
 * SeekingEntity with a target touching the block calls ignite. Each of these paths then marks the
 * position dirty.
 */
package unnamed;

import java.util.Random;

public final class FireBlock extends BlockBase
{
   public FireBlock()
   {
      super(BlockSettings.woodMaterial);
      setConst(KeywordToken.TRY_KEYWORD);
   }

   @Override
   public void onBlockDestroyedByExplosion(final World world, final int x, final int y, final int z, final Explosion explosion)
   {
      if (!world.isRemote)
      {
         final DebrisEntity mob = new DebrisEntity(world, x + 0.5F, y + 0.5F, z + 0.5F, explosion.getDamageSource());
         // shorten the lifetime to a random value between 1/8 and 3/8 of the default
         mob.lifetime = world.random.nextInt(mob.lifetime / 4) + mob.lifetime / 8;
         world.spawnEntity(mob);
      }
   }

   @Override
   public void onBlockAdded(final World world, final int x, final int y, final int z)
   {
      super.onBlockAdded(world, x, y, z);
      if (world.isAirBlock(x, y, z))
      {
         onBlockDestroyed(world, x, y, z, 1);
         world.markDirty(x, y, z);
      }
   }

   public void ignite(final World world, final int x, final int y, final int z, final int meta, final Mob ignitedBy)
   {
      if (world.isRemote)
      {
         return;
      }
      // Only the lowest meta bit decides: meta 1 or 3 spawns, meta 0 or 2 does nothing.
      if ((meta & 1) == 1)
      {
         final DebrisEntity mob = new DebrisEntity(world, x + 0.5F, y + 0.5F, z + 0.5F, ignitedBy);
         world.spawnEntity(mob);
         world.playSound(mob, ConfigStore.unscramble(""), 1.0F, 1.0F);
      }
   }

   @Override
   public boolean canConnect(final World world, final int blockX, final int blockY, final int blockZ, final PlayerEntity3 player, final int entitySkull, final float boundingBoxMinX, final float boundingBoxMinY, final float boundingBoxMaxX)
   {
      // The null check runs first, so getItemType is never called on an empty hand. On a match the
      // item loses 1 durability and true is returned without calling super.
      if (player.getHeldStack() != null && player.getHeldStack().getItemType() == Items.U)
      {
         ignite(world, blockX, blockY, blockZ, 1, player);
         world.markDirty(blockX, blockY, blockZ);
         player.getHeldStack().damageItem(1, player);
         return true;
      }
      return super.canConnect(world, blockX, blockY, blockZ, player, entitySkull, boundingBoxMinX, boundingBoxMinY, boundingBoxMaxX);
   }

   @Override
   public void registerIcons(final Resolver iconRegister)
   {
      blockState      = iconRegister.resolve(getDisplayName() + Text2.decode(""));
      secondIcon  = iconRegister.resolve(getDisplayName() + ConfigStore.unscramble(""));
      firstIcon  = iconRegister.resolve(getDisplayName() + Text2.decode(""));
   }

   @Override
   public void onEntityCollided(final World world, final int x, final int y, final int z, final Entity entityHit)
   {
      if (entityHit instanceof SeekingEntity && !world.isRemote)
      {
         final SeekingEntity seeker = (SeekingEntity) entityHit;
         if (seeker.hasTarget())
         {
            // A target that is not a Mob is passed on as a null igniter.
            ignite(world, x, y, z, 1, seeker.target instanceof Mob ? (Mob) seeker.target : null);
            world.markDirty(x, y, z);
         }
      }
   }

   @Override
   public int getDropCount(final Random rand)
   {
      return 1;
   }

   @Override
   public Icon getIcon(final int side, final int meta)
   {
      // Side 0 gets firstIcon, side 1 gets secondIcon and every other side gets the blockState
      // icon; meta is ignored.
      if (side == 0)
      {
         return firstIcon;
      }
      if (side == 1)
      {
         return secondIcon;
      }
      return blockState;
   }

   @Override
   public void onBlockDestroyed(final World world, final int x, final int y, final int z, final int meta)
   {
      ignite(world, x, y, z, meta, null);
   }

   @Override
   public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase random)
   {
      if (world.isAirBlock(x, y, z))
      {
         onBlockDestroyed(world, x, y, z, 1);
         world.markDirty(x, y, z);
      }
   }

   @Override
   public boolean canDropFromExplosion(final Explosion explosion)
   {
      return false;
   }

   private Icon firstIcon;
   private Icon secondIcon;

   private static final String EMPTY_STRING  = "";
}
