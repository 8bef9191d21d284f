/*
 * Implements a menu with one single-item input slot, tied to a block position, plus the 36 player
 * inventory slots. Whenever the input changes, the non-remote side counts nearby blocks equal to
 * Blocks.tokJC and derives three costs into dataValues. Those costs reach listeners through
 * fillColumn, and the receiving side stores them through onSlotChanged. Choosing one of the three
 * entries through canDrag or enchantItem spends experience levels, applies enchantments from
 * EnchantmentHelper and then recomputes the costs. Closing the menu drops the input item back to
 * the player.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class ContainerMenu extends Container {
   private static final String emptyString3 = "";
   /**
    * A one-slot inventory whose tick calls back into the enclosing menu, so any change to the
    * input triggers a cost recomputation.
    */
   public GameView inventory = new ValueSlotArray(BlockSpec.transformChars(""), true, 1) {
      private static final String emptyString = "";

      @Override
      public int getInventoryStackLimit() {
         // A stack limit of 1 means the input slot holds a single item at most.
         return 1;
      }

      @Override
      public void tick() {
         super.tick();
         ContainerMenu.this.onCraftMatrixChanged(this);
      }
   };
   private World world;
   private int posX;
   private int posY;
   private int posZ;
   public long randomSeed;
   /**
    * The three costs, indexed 0 to 2; these indices double as the ids sent through fillColumn and
    * read back by onSlotChanged.
    */
   public int[] dataValues = new int[3];
   private Random random = new Random();


   public ContainerMenu(PlayerInventory playerInventory, World world, int x, int y, int z) {
      this.world = world;
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      this.addSlotToContainer(new SlotHolder(this.inventory, 0, 25, 47) {
         private static final String emptyString = "";

         @Override
         public boolean canPlace(ItemStack4 stack) {
            return true;
         }
      });

      int row;
      int column;
      for(row = 0; row < 3; ++row) {
         for(column = 0; column < 9; ++column) {
            // Slot indices 9 to 35 form the main grid; for example, row 1 and column 2 gives index
            // 20 at pixel 44, 102.
            this.addSlotToContainer(new SlotHolder(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
         }
      }

      for(row = 0; row < 9; ++row) {
         // Hotbar indices 0 to 8 share y 142; index 4 sits at x 80.
         this.addSlotToContainer(new SlotHolder(playerInventory, row, 8 + row * 18, 142));
      }

   }

   @Override
   public void addListener(IContainerListener listener) {
      super.addListener(listener);
      // A new listener gets all three costs at once rather than waiting for the next change.
      listener.fillColumn(this, 0, this.dataValues[0]);
      listener.fillColumn(this, 1, this.dataValues[1]);
      listener.fillColumn(this, 2, this.dataValues[2]);
   }

   @Override
   public void detectAndSendChanges() {
      super.detectAndSendChanges();

      // All three costs are resent to every listener on each call, whether or not they changed.
      for(int i = 0; i < this.listeners.size(); ++i) {
         IContainerListener listener = (IContainerListener)this.listeners.get(i);
         listener.fillColumn(this, 0, this.dataValues[0]);
         listener.fillColumn(this, 1, this.dataValues[1]);
         listener.fillColumn(this, 2, this.dataValues[2]);
      }

   }

   @Override
   public void onCraftMatrixChanged(GameView changed) {
      if(changed == this.inventory) {
         ItemStack4 stack = changed.getStackInSlot(0);
         if(stack != null && stack.isValidStack()) {
            // A new seed is drawn on both sides whenever a valid stack is present, even where the
            // costs are not computed.
            this.randomSeed = this.random.nextLong();
            if(!this.world.isRemote) {
               int bookshelves = 0;

               // count matching blocks around the table where the space in between is free
               int dz;
               int dx;
               for(dz = -1; dz <= 1; ++dz) {
                  for(dx = -1; dx <= 1; ++dx) {
                     // Only the 8 neighbours count, and only when both blocks at the table's
                     // height and one above are air. A block two steps out at either height adds
                     // 1; for dx 1 and dz 0 that checks x+2 at y and y+1.
                     if((dz != 0 || dx != 0) && this.world.isAirBlock(this.posX + dx, this.posY, this.posZ + dz) && this.world.isAirBlock(this.posX + dx, this.posY + 1, this.posZ + dz)) {
                        if(this.world.getBlock(this.posX + dx * 2, this.posY, this.posZ + dz * 2) == Blocks.tokJC) {
                           ++bookshelves;
                        }

                        if(this.world.getBlock(this.posX + dx * 2, this.posY + 1, this.posZ + dz * 2) == Blocks.tokJC) {
                           ++bookshelves;
                        }

                        // Diagonal neighbours also test the two side-adjacent columns at both
                        // heights. That adds up to 4 more, so the count can reach 8×2 + 4×4 = 32.
                        if(dx != 0 && dz != 0) {
                           if(this.world.getBlock(this.posX + dx * 2, this.posY, this.posZ + dz) == Blocks.tokJC) {
                              ++bookshelves;
                           }

                           if(this.world.getBlock(this.posX + dx * 2, this.posY + 1, this.posZ + dz) == Blocks.tokJC) {
                              ++bookshelves;
                           }

                           if(this.world.getBlock(this.posX + dx, this.posY, this.posZ + dz * 2) == Blocks.tokJC) {
                              ++bookshelves;
                           }

                           if(this.world.getBlock(this.posX + dx, this.posY + 1, this.posZ + dz * 2) == Blocks.tokJC) {
                              ++bookshelves;
                           }
                        }
                     }
                  }
               }

               for(dz = 0; dz < 3; ++dz) {
                  this.dataValues[dz] = EnchantmentHelper.getEnchantCost(this.random, dz, bookshelves, stack);
               }

               this.detectAndSendChanges();
            }
         } else {
            // An empty or invalid input zeroes the costs, and canDrag then rejects every entry.
            for(int i = 0; i < 3; ++i) {
               this.dataValues[i] = 0;
            }
         }

      }
   }

   @Override
   public boolean canInteractWith(PlayerEntity3 player) {
      // Access requires the block at the position to still equal Blocks.u and the player to be
      // within a squared distance of 64, that is 8 blocks, of its centre.
      return this.world.getBlock(this.posX, this.posY, this.posZ) != Blocks.u?false:player.getDistanceSq((double)this.posX + 0.5D, (double)this.posY + 0.5D, (double)this.posZ + 0.5D) <= 64.0D;
   }

   @Override
   public ItemStack4 getSlotStackShift(PlayerEntity3 player, int slotIndex) {
      ItemStack4 result = null;
      SlotHolder slot;
      if((slot = (SlotHolder)this.inventorySlots.get(slotIndex)) != null && slot.hasEntry()) {
         ItemStack4 stack = slot.getEntry();
         result = stack.copy();
         if(slotIndex == 0) {
            // Moves the input item into the player slots, list indices 1 to 36, with the reverse
            // flag set.
            if(!this.mergeItemStack(stack, 1, 37, true)) {
               return null;
            }
         } else {
            // Player items move only into an empty input slot that accepts them.
            if(((SlotHolder)this.inventorySlots.get(0)).hasEntry() || !((SlotHolder)this.inventorySlots.get(0)).isItemValid(stack)) {
               return null;
            }

            if(stack.hasTagCompound() && stack.stackSize == 1) {
               ((SlotHolder)this.inventorySlots.get(0)).putStack(stack.copy());
               stack.stackSize = 0;
            } else if(stack.stackSize >= 1) {
               ((SlotHolder)this.inventorySlots.get(0)).putStack(new ItemStack4(stack.getItem(), 1, stack.getMetadata()));
               --stack.stackSize;
            }
         }

         if(stack.stackSize == 0) {
            slot.putStack((ItemStack4)null);
         } else {
            slot.markDirty();
         }

         // An unchanged size means nothing moved, so null is returned.
         if(stack.stackSize == result.stackSize) {
            return null;
         }

         slot.onChange(player, stack);
      }

      return result;
   }

   @Override
   public void clearHeldItem(PlayerEntity3 player) {
      super.clearHeldItem(player);
      if(!this.world.isRemote) {
         ItemStack4 stack;
         // On the non-remote side the input item goes back to the player rather than staying in
         // the menu.
         if((stack = this.inventory.removeStackFromSlot(0)) != null) {
            player.dropItem(stack, false);
         }
      }

   }

   @Override
   public boolean canDrag(PlayerEntity3 player, int buttonId) {
      if(buttonId < 0 || buttonId >= this.dataValues.length) {
         return false;
      }

      ItemStack4 stack = this.inventory.getStackInSlot(0);
      // Requires a positive cost and an input item, plus enough levels unless the player is in
      // creative mode. It returns true on the remote side too, without applying anything.
      if(this.dataValues[buttonId] > 0 && stack != null && (player.experienceLevel >= this.dataValues[buttonId] || player.abilities.creativeMode)) {
         if(!this.world.isRemote) {
            List enchantments = EnchantmentHelper.buildEnchantmentList(this.random, stack, this.dataValues[buttonId]);
            boolean isBook = stack.getItem() == KeywordTokens2.tokZLower;
            if(enchantments != null) {
               // Levels are deducted only when a non-null enchantment list was built.
               player.addExperienceLevel(-this.dataValues[buttonId]);
               if(isBook) {
                  stack.setEnchantmentType(KeywordTokens2.instanceofKeyword);
               }

               int skippedIndex = -1;
               if(isBook && enchantments.size() > 1) {
                  // For the KeywordTokens2.tokZLower item with several results, one random entry
                  // is left out.
                  skippedIndex = this.random.nextInt(enchantments.size());
               }

               for(int i = 0; i < enchantments.size(); ++i) {
                  IndexedEntry entry = (IndexedEntry)enchantments.get(i);
                  if(!isBook || i != skippedIndex) {
                     if(isBook) {
                        KeywordTokens2.instanceofKeyword.applyEnchantment(stack, entry);
                     } else {
                        stack.addEnchantment(entry.enchantmentId, entry.index);
                     }
                  }
               }

               // Recomputes the costs for the now-changed item.
               this.onCraftMatrixChanged(this.inventory);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onSlotChanged(int id, int value) {
      // Ids 0 to 2 are cost updates; anything else goes to the parent handler.
      if(id >= 0 && id <= 2) {
         this.dataValues[id] = value;
      } else {
         super.onSlotChanged(id, value);
      }

   }

   public boolean enchantItem(PlayerEntity3 player, int id) {
      // Delegates to canDrag, which holds all the checks and effects.
      return this.canDrag(player, id);
   }
}
