/*
 * Item that places skull blocks, with five variants chosen by damage value, and that names, draws
 * and lists each variant. Using it on a solid block moves the target one step out from the clicked
 * side. The server then sets the block and fills its block entity from the stack: variant 3 takes
 * an owner profile from the stack's tag, and the other variants store their damage. Naming, icons
 * and listing read the same damage, and out-of-range values fall back to variant 0.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public final class SkullBlock extends Item {
   public static final String[] skullNames = new String[]{StringDecoderA.decodeString(""), ThreadNameDecoder.decodeString(""), StringDecoderA.decodeString(""), ThreadNameDecoder.decodeString(""), StringDecoderA.decodeString("")};
   private static final String[] variantNames = new String[]{ThreadNameDecoder.decodeString(""), StringDecoderA.decodeString(""), ThreadNameDecoder.decodeString(""), StringDecoderA.decodeString(""), ThreadNameDecoder.decodeString("")};
   private Icon[] skulls;
   private static final String unusedKey = "";

   @Override
  public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      // Side 0 is refused, and so is a clicked block whose material is not solid. Sides 1 to 5
      // then shift the position: y up, z down, z up, x down or x up.
      if(side == 0) {
         return false;
      } else if(!world.getBlock(x,y,z).getMaterial().isSolid()) {
         return false;
      } else {
         if(side == 1) {
            ++y;
         }

         if(side == 2) {
            --z;
         }

         if(side == 3) {
            ++z;
         }

         if(side == 4) {
            --x;
         }

         if(side == 5) {
            ++x;
         }

         // The shifted position must pass the player's placement check and hold a material whose
         // isLooping returns true.
         if(!player.canPlaceBlockAt(x,y,z,side,stack) || !world.getBlock(x,y,z).getMaterial().isLooping()) {
            return false;
         }

         // Only the non-remote side changes the world and consumes the item, yet both sides return
         // true.
         if(!world.isRemote) {
            world.setBlock(x,y,z,KeywordTokens.skull,side,2);
            int rotation = 0;
            if(side == 1) {
               // Yaw becomes one of 16 steps. 90 degrees gives floor(4.5) = 4, while 359 gives
               // floor(16.46) = 16, which &15 wraps to 0. Other sides keep 0.
               rotation = MathHelper.floor(player.rotationYaw*16.0F/360.0F + 0.5)&15;
            }

            TileEntityBase blockEntity;
            if((blockEntity = world.getBlockEntity(x,y,z)) != null && blockEntity instanceof SkullBlockEntity) {
               // Damage 3 reads an owner. A compound entry (type 10) is read as a full profile;
               // otherwise a non-empty string entry (type 8) becomes a profile with only a name.
               // Without a tag the owner stays null.
               if(stack.getDamage() == 3) {
                  GameProfile owner = null;
                  if(stack.hasTagCompound()) {
                     CompoundTag tag;
                     if((tag = stack.getTagCompound()).contains(ThreadNameDecoder.decodeString(""), 10)) {
                        owner = GameProfileCodec.readGameProfile(tag.getCompound(StringDecoderA.decodeString("")));
                     } else if(tag.contains(ThreadNameDecoder.decodeString(""), 8) && tag.getString(StringDecoderA.decodeString("")).length() > 0) {
                        owner = new GameProfile(null,tag.getString(ThreadNameDecoder.decodeString("")));
                     }
                  }

                  ((SkullBlockEntity)blockEntity).setOwner(owner);
               } else {
                  ((SkullBlockEntity)blockEntity).setProfileVersion(stack.getDamage());
               }

               ((SkullBlockEntity)blockEntity).setSkullType(rotation);
               ((CavernTrapBlock)KeywordTokens.skull).generateFeature(world,x,y,z,(SkullBlockEntity)blockEntity);
            }

            stack.stackSize--;
         }

         return true;
      }
   }

   @Override
  public String getUnlocalizedName(ItemStack4 stack) {
      int variant;
      // Out-of-range damage falls back to variant 0, so damage 7 or -1 gives the same name as
      // damage 0.
      if((variant = stack.getDamage()) < 0 || variant >= variantNames.length) {
         variant = 0;
      }

      return super.getUnlocalizedName() + StringDecoderA.decodeString("") + variantNames[variant];
   }

   @Override
  public String getDisplayName(ItemStack4 stack) {
      if(stack.getDamage() == 3 && stack.hasTagCompound()) {
         if(stack.getTagCompound().contains(ThreadNameDecoder.decodeString(""), 10)) {
            return StringUtils2.format(StringDecoderA.decodeString(""), GameProfileCodec.readGameProfile(stack.getTagCompound().getCompound(ThreadNameDecoder.decodeString(""))).getName());
         }

         if(stack.getTagCompound().contains(StringDecoderA.decodeString(""), 8)) {
            return StringUtils2.format(ThreadNameDecoder.decodeString(""), stack.getTagCompound().getString(StringDecoderA.decodeString("")));
         }
      }

      return super.getDisplayName(stack);
   }

   @Override
  public Icon getIcon(int meta) {
      // skulls is filled only by registerIcons, so this relies on that having run. Out-of-range
      // meta again maps to 0.
      if(meta < 0 || meta >= variantNames.length) {
         meta = 0;
      }

      return this.skulls[meta];
   }

   @Override
  public void getSubItems(Item item, KeywordToken tab, List variants) {
      for(int variant = 0; variant < variantNames.length; ++variant) {
         variants.add(new ItemStack4(item,1,variant));
      }

   }

   public SkullBlock() {
      this.setCreativeTab(KeywordToken.DO_KEYWORD);
      this.setMaxDamage(0);
      this.setHasSubtypes(true);
   }

   @Override
  public void registerIcons(Resolver register) {
      this.skulls = new Icon[skullNames.length];

      for(int index = 0; index < skullNames.length; ++index) {
         this.skulls[index] = register.resolve(this.getTitle() + "" + skullNames[index]);
      }

   }

   @Override
  public int getMetadata(int damage) {
      return damage;
   }
}
