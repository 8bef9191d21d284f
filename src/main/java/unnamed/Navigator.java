/*
 * Tracks one server player's block breaking and item use in a ServerLevel, advanced by tick once
 * per game tick. startDigging either breaks at once or records the block and a start tick. tick
 * then recomputes hardness × elapsed ticks to drive the crack overlay. onBlockStartBreak either
 * finishes the break or hands the block to a second track that tick grows until it reaches 1.
 * breakBlock and removeBlock do the removal and drops, and mode selects creative instant breaking,
 * adventure limits and the abilities pushed to the player. entity must be assigned before any
 * method that uses it, setMode included.
 */
package unnamed;

public class Navigator {
   public ServerPlayer entity;
   public ServerLevel world;
   /**
    * True while a block released too early keeps breaking on its own at target*, timed from
    * startTick.
    */
   private boolean pathing;
   /**
    * True while the player is actively digging the block at current*, timed from digStartTick.
    */
   private boolean searching;
   private int currentX;
   private int currentY;
   private int currentZ;
   private int targetX;
   private int targetY;
   private int targetZ;
   private int ticks;
   private int digStartTick;
   private int startTick;
   /**
    * Last overlay stage sent, so an unchanged stage is not sent again; -1 means cleared.
    */
   private int lastProgress = -1;
   private static final String EMPTY_TEXT = "";
   private RenderMode mode;

   public Navigator(ServerLevel worldInit) {
      mode = RenderMode.NONE;
      this.world = worldInit;
   }

   public void setWorld(ServerLevel worldIn) {
      this.world = worldIn;
   }

   public void startDigging(int x, int y, int z, int side) {
      // Adventure mode may dig only where canDigAt allows; other modes pass this check.
      if (this.mode != RenderMode.ADVENTURE || this.entity.canDigAt(x, y, z)) {
         if (this.isInstantBreak()) {
            // In creative, a true result from extinguishFire uses up the click, and no block
            // breaks.
            if (!this.world.extinguishFire(null, x, y, z, side)) {
               this.breakBlock(x, y, z);
            }

         } else {
            this.world.extinguishFire(null, x, y, z, side);
            this.digStartTick = this.ticks;
            // Stays 1.0 for air, yet the air test below still sends air to the tracking branch.
            float breakProgress = 1.0F;
            BlockBase block = this.world.getBlock(x, y, z);
            if (block.getMaterial() != BlockSettings.air) {
               block.onBlockClicked(this.world, x, y, z, this.entity);
               breakProgress = block.getPlayerRelativeBlockHardness(this.entity, this.world, x, y, z);
            }

            if (block.getMaterial() != BlockSettings.air && breakProgress >= 1.0F) {
               this.breakBlock(x, y, z);
            } else {
               this.searching = true;
               this.currentX = x;
               this.currentY = y;
               this.currentZ = z;
               // The overlay stage is progress in tenths; for example, relative hardness 0.25
               // gives stage 2.
               int progress = (int)(breakProgress * 10.0F);
               this.world.setBlockBreakProgress(this.entity.getEntityId(), x, y, z, progress);
               this.lastProgress = progress;
            }

         }
      }
   }

   public boolean breakBlock(int x, int y, int z) {
      if (this.mode == RenderMode.ADVENTURE && !this.entity.canDigAt(x, y, z)) {
         return false;
      } else if (this.mode == RenderMode.CREATIVE && this.entity.getHeldItem() != null && this.entity.getHeldItem().getItem() instanceof WeaponItem) {
         return false;
      } else {
         BlockBase block = this.world.getBlock(x, y, z);
         // Metadata is read before removal because the position is air afterwards, and
         // harvestBlock needs the old value.
         int metadata = this.world.getMetadata(x, y, z);
         // The event data packs the block's shape value with the metadata shifted up by 12 bits.
         this.world.playEvent(this.entity, 2001, x, y, z, BlockBase.getShapeOf(block) + (this.world.getMetadata(x, y, z) << 12));
         boolean removed = this.removeBlock(x, y, z);
         if (this.isInstantBreak()) {
            // Creative skips tool wear and drops and instead sends the player a BlockBreakPacket
            // for this position.
            this.entity.connection.sendPacket(new BlockBreakPacket(x, y, z, this.world));
         } else {
            ItemStack4 heldStack = this.entity.getHeldItem();
            // Checked before the tool takes wear, since the held stack may be used up and cleared
            // just below.
            boolean canHarvest = this.entity.canHarvestBlock(block);
            if (heldStack != null) {
               heldStack.onBlockDestroyed(this.world, block, x, y, z, this.entity);
               if (heldStack.stackSize == 0) {
                  this.entity.clearHeldItem();
               }
            }

            // Drops happen only when the block was actually removed and the player can harvest it.
            if (removed && canHarvest) {
               block.harvestBlock(this.world, this.entity, x, y, z, metadata);
            }
         }

         return removed;
      }
   }

   private boolean removeBlock(int x, int y, int z) {
      BlockBase blockIn = this.world.getBlock(x, y, z);
      int andAddOut = this.world.getMetadata(x, y, z);
      // onBlockBurst runs while the block is still present; onBlockDestroyed runs only after
      // setBlockToAir succeeds.
      blockIn.onBlockBurst(this.world, x, y, z, andAddOut, this.entity);
      boolean success = this.world.setBlockToAir(x, y, z);
      if (success) {
         blockIn.onBlockDestroyed(this.world, x, y, z, andAddOut);
      }

      return success;
   }

   /**
    * Clears the overlay with stage -1 at the recorded current* position, whatever the arguments,
    * and ends the dig track.
    */
   public void cancelBreaking(int x, int y, int z) {
      this.searching = false;
      this.world.setBlockBreakProgress(this.entity.getEntityId(), this.currentX, this.currentY, this.currentZ, -1);
   }

   public void tick() {
      ++this.ticks;
      int progress;
      float breakProgress;
      if (this.pathing) {
         // startTick was copied from digStartTick at handover, so progress keeps counting from the
         // original start of the dig.
         int elapsed = this.ticks - this.startTick;
         BlockBase block = this.world.getBlock(this.targetX, this.targetY, this.targetZ);
         // If the block was removed some other way, the track simply stops.
         if (block.getMaterial() == BlockSettings.air) {
            this.pathing = false;
            return;
         }

         // Example: relative hardness 0.05 with elapsed 19 gives 0.05 × 20 = 1.0, so the block
         // breaks on this tick.
         breakProgress = block.getPlayerRelativeBlockHardness(this.entity, this.world, this.targetX, this.targetY, this.targetZ) * (elapsed + 1);
         progress = (int)(breakProgress * 10.0F);
         if (progress != this.lastProgress) {
            this.world.setBlockBreakProgress(this.entity.getEntityId(), this.targetX, this.targetY, this.targetZ, progress);
            this.lastProgress = progress;
         }

         if (breakProgress >= 1.0F) {
            this.pathing = false;
            this.breakBlock(this.targetX, this.targetY, this.targetZ);
         }
      } else if (this.searching) {
         BlockBase block = this.world.getBlock(this.currentX, this.currentY, this.currentZ);
         if (block.getMaterial() != BlockSettings.air) {
            int elapsed = this.ticks - this.digStartTick;
            float currentProgress = block.getPlayerRelativeBlockHardness(this.entity, this.world, this.currentX, this.currentY, this.currentZ) * (elapsed + 1);
            int stage = (int)(currentProgress * 10.0F);
            if (stage != this.lastProgress) {
               this.world.setBlockBreakProgress(this.entity.getEntityId(), this.currentX, this.currentY, this.currentZ, stage);
               this.lastProgress = stage;
            }

         } else {
            // The block turned to air during digging: clear the overlay and end the track.
            this.world.setBlockBreakProgress(this.entity.getEntityId(), this.currentX, this.currentY, this.currentZ, -1);
            this.lastProgress = -1;
            this.searching = false;
         }
      }

   }

   public boolean isInstantBreak() {
      return this.mode == RenderMode.CREATIVE;
   }

   public boolean tryPlaceBlock(PlayerEntity3 player, World targetWorld, ItemStack4 stack) {
      // Size and damage are captured before splitStack so that creative can restore them and the
      // test below can compare them.
      int stackSize = stack.stackSize;
      int damage = stack.getItemDamage();
      ItemStack4 result = stack.splitStack(targetWorld, player);
      // Counts as use when splitStack returned a different object, or the same object with a
      // changed size or damage, or with a positive max stack size.
      if (result != stack || result != null && (result.stackSize != stackSize || result.getMaxStackSize() > 0 || result.getItemDamage() != damage)) {
         player.inventory.mainInventory[player.inventory.currentSlot] = result;
         if (this.isInstantBreak()) {
            result.stackSize = stackSize;
            if (result.isItemStackDamageable()) {
               result.setItemDamage(damage);
            }
         }

         // An emptied stack leaves the slot null instead of holding a zero-size stack.
         if (result.stackSize == 0) {
            player.inventory.mainInventory[player.inventory.currentSlot] = null;
         }

         // When the player is not mid-use, it is cast to ServerPlayer and resynced with its
         // playerContainer.
         if (!player.isUsingItem()) {
            ((ServerPlayer) player).setSettings(player.playerContainer);
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean onUseItem(PlayerEntity3 player, World targetWorld, ItemStack4 stack, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      // The block gets first chance through canConnect unless the player sneaks while holding
      // something. If the block handles it, the result is true and the stack is left alone.
      if (player.isSneaking() && player.getHeldItem() != null || !targetWorld.getBlock(x, y, z).canConnect(targetWorld, x, y, z, player, side, hitX, hitY, hitZ)) {
         if (stack == null) {
            return false;
         } else if (this.isInstantBreak()) {
            // Creative use leaves the stack's damage and size exactly as they were.
            int damage = stack.getItemDamage();
            int stackSize = stack.stackSize;
            boolean used = stack.performAttack(player, targetWorld, x, y, z, side, hitX, hitY, hitZ);
            stack.setItemDamage(damage);
            stack.stackSize = stackSize;
            return used;
         } else {
            return stack.performAttack(player, targetWorld, x, y, z, side, hitX, hitY, hitZ);
         }
      } else {
         return true;
      }
   }

   public void onBlockStartBreak(int x, int y, int z) {
      // Only the block that startDigging recorded is considered; any other position is ignored.
      if (x == this.currentX && y == this.currentY && z == this.currentZ) {
         int elapsed = this.ticks - this.digStartTick;
         BlockBase block = this.world.getBlock(x, y, z);
         if (block.getMaterial() == BlockSettings.air) {
            return;
         }

         // A break is accepted from 70% progress; for example, hardness 0.05 after 13 elapsed
         // ticks gives 0.05 × 14 = 0.7.
         if (block.getPlayerRelativeBlockHardness(this.entity, this.world, x, y, z) * (elapsed + 1) >= 0.7F) {
            this.searching = false;
            this.world.setBlockBreakProgress(this.entity.getEntityId(), x, y, z, -1);
            this.breakBlock(x, y, z);
         } else if (!this.pathing) {
            this.searching = false;
            this.pathing = true;
            this.targetX = x;
            this.targetY = y;
            this.targetZ = z;
            this.startTick = this.digStartTick;
         }
      }

   }

   /**
    * The new abilities reach the client at once through sendAbilities.
    */
   public void setMode(RenderMode newMode) {
      this.mode = newMode;
      applyAbilities(newMode, this.entity.abilities);
      this.entity.sendAbilities();
   }

   private static void applyAbilities(RenderMode mode, Settings abilities) {
      abilities.allowFlying = mode.isCreative();
      abilities.creativeMode = mode.isCreative();
      abilities.invulnerable = mode.isCreative();
      // Leaving creative also turns flying off; allowEdit is false only in adventure.
      if (!mode.isCreative()) {
         abilities.flying = false;
      }

      abilities.allowEdit = !mode.isAdventure();
   }

   /**
    * A mode already set wins over newMode, and setMode runs in either case so the abilities are
    * always sent.
    */
   public void initMode(RenderMode newMode) {
      if (this.mode == RenderMode.NONE) {
         this.mode = newMode;
      }

      this.setMode(this.mode);
   }

   public RenderMode getMode() {
      return this.mode;
   }

   // XORs characters from the end with two alternating masks
   public static String decodeLookupKey(String encoded) {
      int mask = 4 << 4;
      int altMask = 4 << 4 ^ (3 ^ 5) << 1;
      int keyLength = encoded.length();
      char[] arr = new char[keyLength];
      int i = keyLength - 1;

      // The last character always gets mask and the masks alternate backward from there, so the
      // mask on the first character depends on whether the length is odd; an empty input gives an
      // empty string.
      while (i >= 0) {
         arr[i] = (char)(encoded.charAt(i--) ^ mask);
         if (i >= 0) {
            arr[i] = (char)(encoded.charAt(i--) ^ altMask);
         }
      }

      return new String(arr);
   }
}
