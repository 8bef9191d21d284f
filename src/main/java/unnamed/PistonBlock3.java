/*
 * Implements a piston block whose metadata keeps the facing in the low three bits and an extended
 * flag in the value-8 bit. On the server, neighbour changes, placement and addition call
 * checkForMove. It compares redstone power with the extended flag, then queues block event 0 to
 * extend if canPushRow accepts the row, or clears the flag and queues event 1 to retract.
 * onBlockEventReceived rechecks power and acts on the event. Extending runs canPushBlocks, which
 * turns the row and the new head into KeywordTokens.movingPiston tiles. Retracting replaces the
 * base with a moving tile, and a sticky piston may also pull the block beyond the head. Bounds,
 * icons and push rules all read the same metadata.
 */
package unnamed;

import java.util.List;

public final class PistonBlock3 extends BlockBase {

   private Icon innerTexture;
   private Icon topTexture;
   private Icon bottomTexture;
   private static final String emptyString = "";
   /**
    * Selects the top texture, adds the value-8 bit to the head's metadata when extending, and
    * enables pulling a block on retraction.
    */
   private final boolean sticky;

   @Override
   public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
      // Only the non-remote side runs checkForMove, so the decision to queue a move is made there.
      if(!world.isRemote) {
         this.checkForMove(world, x, y, z);
      }

   }

   // Event 0 extends the piston, event 1 retracts it.
   @Override
   public boolean onBlockEventReceived(World world, int x, int y, int z, int eventId, int facing) {
      // Power is read again at delivery. A retraction that arrives while powered puts the extended
      // flag back and is cancelled. An extension that arrives unpowered is dropped.
      if(!world.isRemote) {
         boolean powered = this.isIndirectlyPowered(world, x, y, z, facing);
         if(powered && eventId == 1) {
            // For example, facing 3 becomes metadata 11.
            world.setBlockMetadata(x, y, z, facing | 8, 2);
            return false;
         }

         if(!powered && eventId == 0) {
            return false;
         }
      }

      if(eventId == 0) {
         // canPushBlocks can change the world before it returns true, because it drops a
         // destroyable block at the end of the row.
         if(!this.canPushBlocks(world, x, y, z, facing)) {
            return false;
         }

         world.setBlockMetadata(x, y, z, facing | 8, 2);
         // The pitch is random in the range 0.6 to 0.85.
         world.playSound((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, AbstractAnimationState.decode(""), 0.5F, world.random.nextFloat() * 0.25F + 0.6F);
      } else if(eventId == 1) {
         // If the head cell still holds an animating ParticleBurst tile, it is finished first so
         // its block settles before the base starts moving.
         TileEntityBase tileEntity = world.getTileEntity(x + BlockTables.offsetX[facing], y + BlockTables.offsetY[facing], z + BlockTables.offsetZ[facing]);
         if(tileEntity instanceof ParticleBurst) {
            ParticleBurst moving = (ParticleBurst)tileEntity;
            moving.finishMoving();
         }

         // Metadata equal to facing clears the extended flag on the moving base.
         world.setBlock(x, y, z, KeywordTokens.movingPiston, facing, 3);
         world.setTileEntity(x, y, z, PistonMovingBlock.createPistonHead(this, facing, facing, false, true));
         if(this.sticky) {
            // The pull source is two steps ahead, one cell past the head; for example, an offset
            // of (0,1,0) from y 10 gives pullY 12.
            int pullX = x + BlockTables.offsetX[facing] * 2;
            int pullY = y + BlockTables.offsetY[facing] * 2;
            int pullZ = z + BlockTables.offsetZ[facing] * 2;
            BlockBase pulledBlock = world.getBlock(pullX, pullY, pullZ);
            int pulledMeta = world.getBlockMetadata(pullX, pullY, pullZ);
            boolean pulledFromMoving = false;
            // If the block there is still moving in this facing and isReversed, it is finished in
            // place, and neither the pull nor the head removal below happens.
            if(pulledBlock == KeywordTokens.movingPiston) {
               tileEntity = world.getTileEntity(pullX, pullY, pullZ);
               if(tileEntity instanceof ParticleBurst) {
                  ParticleBurst pulledMoving = (ParticleBurst)tileEntity;
                  if(pulledMoving.getEaseIndex() == facing && pulledMoving.isReversed()) {
                     pulledMoving.finishMoving();
                     pulledBlock = pulledMoving.getShape();
                     pulledMeta = pulledMoving.getCachedLightIndex();
                     pulledFromMoving = true;
                  }
               }
            }

            // A pull needs a non-empty block that canPushBlock accepts without destroying it, and
            // that has push reaction 0 or is one of the two pistons.
            if(!pulledFromMoving && pulledBlock.getMaterial() != BlockSettings.emptyMaterial && canPushBlock(pulledBlock, world, pullX, pullY, pullZ, false) && (pulledBlock.getPushReaction() == 0 || pulledBlock == KeywordTokens.piston || pulledBlock == KeywordTokens.stickyPiston)) {
               // The coordinates move onto the head cell, so the pulled block animates into it and
               // the sound below plays from there.
               x += BlockTables.offsetX[facing];
               y += BlockTables.offsetY[facing];
               z += BlockTables.offsetZ[facing];
               world.setBlock(x, y, z, KeywordTokens.movingPiston, pulledMeta, 3);
               world.setTileEntity(x, y, z, PistonMovingBlock.createPistonHead(pulledBlock, pulledMeta, facing, false, false));
               world.removeBlock(pullX, pullY, pullZ);
            } else if(!pulledFromMoving) {
               // Nothing can be pulled, so the head cell is simply cleared.
               world.removeBlock(x + BlockTables.offsetX[facing], y + BlockTables.offsetY[facing], z + BlockTables.offsetZ[facing]);
            }
         } else {
            world.removeBlock(x + BlockTables.offsetX[facing], y + BlockTables.offsetY[facing], z + BlockTables.offsetZ[facing]);
         }

         // The pitch is random in the range 0.6 to 0.75.
         world.playSound((double)x + 0.5D, (double)y + 0.5D, (double)z + 0.5D, StringDecoder.decode(""), 0.5F, world.random.nextFloat() * 0.15F + 0.6F);
      }

      return true;
   }

   @Override
   public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
      // The facing must be stored before checkForMove, because the power test skips the front
      // side.
      world.setBlockMetadata(x, y, z, getPistonFacingFromEntity(world, x, y, z, placer), 2);
      if(!world.isRemote) {
         this.checkForMove(world, x, y, z);
      }

   }

   // An extended piston base leaves a quarter block free on its head side.
   @Override
   public void setBlockBoundsBasedOnState(ChunkGenerator4 blockAccess, int x, int y, int z) {
      int metadata = blockAccess.getBlockMetadata(x, y, z);
      // For example, facing 1 caps maxY at 0.75, leaving the top quarter for the head.
      if(isExtended(metadata)) {
         float headThickness = 0.25F;
         switch(getFacing(metadata)) {
         case 0:
            this.setBlockBounds(0.0F, 0.25F, 0.0F, 1.0F, 1.0F, 1.0F);
            break;
         case 1:
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.75F, 1.0F);
            break;
         case 2:
            this.setBlockBounds(0.0F, 0.0F, 0.25F, 1.0F, 1.0F, 1.0F);
            break;
         case 3:
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.75F);
            break;
         case 4:
            this.setBlockBounds(0.25F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
            break;
         case 5:
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.75F, 1.0F, 1.0F);
         }
      } else {
         this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      }

   }

   @Override
   public void setBlockBoundsForItemRender() {
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
   }

   @Override
   public Icon getIcon(int side, int metadata) {
      int facing = getFacing(metadata);
      // Facings above 5 show the top texture on every side. The front shows the top texture only
      // when the piston is retracted and the bounds are a full cube, otherwise the inner texture.
      // The side given by BlockTables.facingSide shows the bottom texture, and every other side
      // uses blockState.
      return facing > 5?this.topTexture:(side == facing?(!isExtended(metadata) && this.minX <= 0.0D && this.minY <= 0.0D && this.minZ <= 0.0D && this.maxX >= 1.0D && this.maxY >= 1.0D && this.maxZ >= 1.0D?this.topTexture:this.innerTexture):(side == BlockTables.facingSide[facing]?this.bottomTexture:this.blockState));
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
      // The move check runs only when no tile entity occupies this position.
      if(!world.isRemote && world.getTileEntity(x, y, z) == null) {
         this.checkForMove(world, x, y, z);
      }

   }

   public static boolean isExtended(int metadata) {
      // For example, 11 is extended and 3 is not.
      return (metadata & 8) != 0;
   }

   @Override
   public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox mask, List list, Entity entity) {
      // Collision always uses a full cube, whatever the extension state.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      super.addCollisionBoxesToList(world, x, y, z, mask, list, entity);
   }

   @Override
   public int getRenderType() {
      return 16;
   }

   // Checks the neighbours except the front, then the block above.
   private boolean isIndirectlyPowered(World world, int x, int y, int z, int facing) {
      // The neighbour on the front side is skipped. Each query passes the side index that matches
      // that neighbour's direction as used by facing.
      if(facing != 0 && world.isProvidingPower(x, y - 1, z, 0)) {
         return true;
      } else if(facing != 1 && world.isProvidingPower(x, y + 1, z, 1)) {
         return true;
      } else if(facing != 2 && world.isProvidingPower(x, y, z - 1, 2)) {
         return true;
      } else if(facing != 3 && world.isProvidingPower(x, y, z + 1, 3)) {
         return true;
      } else if(facing != 5 && world.isProvidingPower(x + 1, y, z, 5)) {
         return true;
      } else if(facing != 4 && world.isProvidingPower(x - 1, y, z, 4)) {
         return true;
      } else if(world.isProvidingPower(x, y, z, 0)) {
         return true;
      } else if(world.isProvidingPower(x, y + 2, z, 1)) {
         return true;
      } else if(world.isProvidingPower(x, y + 1, z - 1, 2)) {
         return true;
      } else if(world.isProvidingPower(x, y + 1, z + 1, 3)) {
         return true;
      } else if(world.isProvidingPower(x - 1, y + 1, z, 4)) {
         return true;
      } else {
         return world.isProvidingPower(x + 1, y + 1, z, 5);
      }
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      return false;
   }

   @Override
   public BoundingBox getBoundingBox(World world, int x, int y, int z) {
      // The bounds are refreshed from metadata before the superclass reads them.
      this.setBlockBoundsBasedOnState(world, x, y, z);
      return super.getBoundingBox(world, x, y, z);
   }

   private void checkForMove(World world, int x, int y, int z) {
      int metadata = world.getBlockMetadata(x, y, z);
      int facing = getFacing(metadata);
      // A facing of 7 leaves the piston untouched.
      if(facing != 7) {
         boolean powered = this.isIndirectlyPowered(world, x, y, z, facing);
         if(powered && !isExtended(metadata)) {
            if(canPushRow(world, x, y, z, facing)) {
               world.addBlockEvent(x, y, z, this, 0, facing);
            }
         } else if(!powered && isExtended(metadata)) {
            // The extended flag is cleared when the retraction is queued; onBlockEventReceived
            // restores it if power has returned by delivery.
            world.setBlockMetadata(x, y, z, facing, 2);
            world.addBlockEvent(x, y, z, this, 1, facing);
         }

      }
   }

   /**
    * Two passes follow a scan that finds the row's end. The first walks back from the end, moving
    * each block one cell forward as a moving tile, and places the head in front of the base. The
    * second repeats the walk to notify neighbours. It returns false without moving anything if the
    * row is too long, leaves the height range, or meets an unpushable block.
    */
   private boolean canPushBlocks(World world, int x, int y, int z, int facing) {
      int posX = x + BlockTables.offsetX[facing];
      int posY = y + BlockTables.offsetY[facing];
      int posZ = z + BlockTables.offsetZ[facing];

      // The scan checks at most 13 cells. If a 13th cell is still a pushable solid block, the row
      // fails, so at most 12 blocks are moved.
      for(int count = 0; count < 13; ++count) {
         // A cell at y 0 or lower, or at 255 or higher, fails the push.
         if(posY <= 0 || posY >= 255) {
            return false;
         }

         BlockBase block = world.getBlock(posX, posY, posZ);
         // An empty cell ends the row; pos then marks the destination of the last block.
         if(block.getMaterial() == BlockSettings.emptyMaterial) {
            break;
         }

         if(!canPushBlock(block, world, posX, posY, posZ, true)) {
            return false;
         }

         // A block with push reaction 1 is dropped as an item and removed, and its cell becomes
         // the end of the row.
         if(block.getPushReaction() == 1) {
            block.dropBlockAsItem(world, posX, posY, posZ, world.getBlockMetadata(posX, posY, posZ), 0);
            world.removeBlock(posX, posY, posZ);
            break;
         }

         if(count == 12) {
            return false;
         }

         posX += BlockTables.offsetX[facing];
         posY += BlockTables.offsetY[facing];
         posZ += BlockTables.offsetZ[facing];
      }

      int markX = posX;
      int markY = posY;
      int markZ = posZ;

      int moved;
      BlockBase[] movedBlocks = new BlockBase[13];
      // Walk back from the end of the row, turning each block into a moving one.
      for(moved = 0; posX != x || posY != y || posZ != z; ++moved) {
         int prevX = posX - BlockTables.offsetX[facing];
         int prevY = posY - BlockTables.offsetY[facing];
         int prevZ = posZ - BlockTables.offsetZ[facing];
         BlockBase block = world.getBlock(prevX, prevY, prevZ);
         int meta = world.getBlockMetadata(prevX, prevY, prevZ);
         if(block == this && prevX == x && prevY == y && prevZ == z) {
            world.setBlock(posX, posY, posZ, KeywordTokens.movingPiston, facing | (this.sticky?8:0), 4);
            world.setTileEntity(posX, posY, posZ, PistonMovingBlock.createPistonHead(KeywordTokens.pistonHead, facing | (this.sticky?8:0), facing, true, false));
         } else {
            world.setBlock(posX, posY, posZ, KeywordTokens.movingPiston, meta, 4);
            world.setTileEntity(posX, posY, posZ, PistonMovingBlock.createPistonHead(block, meta, facing, true, false));
         }

         movedBlocks[moved] = block;
         posX = prevX;
         posY = prevY;
         posZ = prevZ;
      }

      // Notifications are sent only after every cell is placed, so neighbours see the final
      // layout. Both walks run in the same order, which keeps movedBlocks aligned with each source
      // cell.
      posX = markX;
      posY = markY;
      posZ = markZ;
      moved = 0;

      while(posX != x || posY != y || posZ != z) {
         markX = posX - BlockTables.offsetX[facing];
         markY = posY - BlockTables.offsetY[facing];
         markZ = posZ - BlockTables.offsetZ[facing];
         world.notifyBlocksOfNeighborChange(markX, markY, markZ, movedBlocks[moved]);
         ++moved;
         posX = markX;
         posY = markY;
         posZ = markZ;
      }

      return true;
   }

   @Override
   public void registerIcons(Resolver iconRegister) {
      // blockState holds the side texture that getIcon uses for sides that are neither front nor
      // back.
      this.blockState = iconRegister.resolve("piston_side");
      this.topTexture = iconRegister.resolve(this.sticky?"piston_top_sticky":"piston_top_normal");
      this.innerTexture = iconRegister.resolve("piston_inner");
      this.bottomTexture = iconRegister.resolve(AbstractAnimationState.decode(""));
   }

   /**
    * Runs the same scan as canPushBlocks without side effects; it stops at a push-reaction-1 block
    * without dropping it.
    */
   private static boolean canPushRow(World world, int x, int y, int z, int facing) {
      int posX = x + BlockTables.offsetX[facing];
      int posY = y + BlockTables.offsetY[facing];
      int posZ = z + BlockTables.offsetZ[facing];

      for(int count = 0; count < 13; ++count) {
         if(posY <= 0 || posY >= 255) {
            return false;
         }

         BlockBase block = world.getBlock(posX, posY, posZ);
         if(block.getMaterial() == BlockSettings.emptyMaterial) {
            break;
         }

         if(!canPushBlock(block, world, posX, posY, posZ, true)) {
            return false;
         }

         if(block.getPushReaction() == 1) {
            break;
         }

         if(count == 12) {
            return false;
         }

         posX += BlockTables.offsetX[facing];
         posY += BlockTables.offsetY[facing];
         posZ += BlockTables.offsetZ[facing];
      }

      return true;
   }

   public static int getFacing(int metadata) {
      // For example, 11 & 7 gives 3.
      return metadata & 7;
   }

   public static Icon getIconByName(String name) {
      // Maps the names to textures registered on the two shared piston instances; any other name
      // gives null.
      return name == "piston_side"?KeywordTokens.piston.blockState:(name == "piston_top_normal"?KeywordTokens.piston.topTexture:(name == "piston_top_sticky"?KeywordTokens.stickyPiston.topTexture:(name == "piston_inner"?KeywordTokens.piston.innerTexture:null)));
   }

   public PistonBlock3(boolean sticky) {
      super(BlockSettings.airMaterial);
      this.sticky = sticky;
      this.setStepSound(stoneSound);
      this.setHardness(0.5F);
      this.setCreativeTab(KeywordToken.pistonTab);
   }

   public static int getPistonFacingFromEntity(World world, int x, int y, int z, Mob entity) {
      // A vertical facing is chosen only within 2 blocks horizontally. For example, posY 64 with
      // yOffset 0 gives eyeY 65.82; for a block at y 63 the difference is 2.82, so the facing is
      // 1.
      if(MathHelper.abs((float)entity.posX - (float)x) < 2.0F && MathHelper.abs((float)entity.posZ - (float)z) < 2.0F) {
         double eyeY = entity.posY + 1.82D - (double)entity.yOffset;
         if(eyeY - (double)y > 2.0D) {
            return 1;
         }

         if((double)y - eyeY > 0.0D) {
            return 0;
         }
      }

      // Yaw is rounded to a quarter turn. Yaw 0 gives rotation 0 and facing 2. Yaw 90 gives 1 and
      // facing 5. Yaw -90 gives floor(-0.5) & 3, which is 3, so facing 4.
      int rotation = MathHelper.floorDouble((double)(entity.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
      return rotation == 0?2:(rotation == 1?5:(rotation == 2?3:(rotation == 3?4:0)));
   }

   public void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
      this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
   }

   @Override
   public boolean renderAsNormalBlock() {
      return false;
   }

   /**
    * KeywordTokens.immovableBlock is never pushed, and the two pistons are pushable only while
    * retracted. Other blocks fail on hardness -1 or push reaction 2. Push reaction 1 passes only
    * with allowDestroy and returns before the BlockBehavior check. Anything else that is a
    * BlockBehavior is rejected.
    */
   private static boolean canPushBlock(BlockBase block, World world, int x, int y, int z, boolean allowDestroy) {
      if(block == KeywordTokens.immovableBlock) {
         return false;
      } else {
         if(block != KeywordTokens.piston && block != KeywordTokens.stickyPiston) {
            if(block.getBlockHardness(world, x, y, z) == -1.0F) {
               return false;
            }

            if(block.getPushReaction() == 2) {
               return false;
            }

            if(block.getPushReaction() == 1) {
               if(!allowDestroy) {
                  return false;
               } else {
                  return true;
               }
            }
         } else if(isExtended(world.getBlockMetadata(x, y, z))) {
            return false;
         }

         if(block instanceof BlockBehavior) {
            return false;
         } else {
            return true;
         }
      }
   }

   public Icon getTopTexture() {
      return this.topTexture;
   }

}
