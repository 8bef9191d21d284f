/*
 * Item that spawns an AnimalEntity at the exact hit point when used, and adds tooltip lines read
 * from a compound tag nested in the stack's tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TooltipBuilder2 extends Item {
    @Override
    public boolean onItemUse(ItemStack4 itemstack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Spawning happens only where isClient is false, where it returns true; otherwise nothing
        // happens and it returns false. Creative players keep the item.
        if (!world.isClient) {
            world.spawnEntity(new AnimalEntity(world, x + hitX, y + hitY, z + hitZ, itemstack));
            if (!player.abilities.creativeMode) {
                itemstack.stackSize--;
            }
            return true;
        }
        return false;
    }

    @Override
    public void addInformation(ItemStack4 itemstack, PlayerEntity3 player, List list, boolean extended) {
        CompoundTag compoundTag;
        // A stack with no tag or without the nested compound adds no lines.
        if (!itemstack.hasTagCompound() || (compoundTag = itemstack.getTagCompound().getCompound(PlayerProfile.decodeString(""))) == null) {
            return;
        }
        if (compoundTag.hasKey(GameProfileCodec.unscrambleString(""), 99)) {
            list.add(new StringBuilder(String.valueOf(StringUtils2.format(PlayerProfile.decodeString("")))).append(GameProfileCodec.unscrambleString(""))
                       .append(compoundTag.getByte(PlayerProfile.decodeString(""))).toString());
        }
        ListTag tagList;
        // Type 10 asks for a list of compound tags. The lines for each entry are collected by
        // ArrowTippedEffect.collect.
        if ((tagList = compoundTag.getList(GameProfileCodec.unscrambleString(""), 10)) != null && tagList.size() > 0) {
            for (int l1 = 0; l1 < tagList.size(); l1++) {
                CompoundTag compoundTag2 = tagList.getCompound(l1);
                List list3 = new ArrayList();
                ArrowTippedEffect.collect(compoundTag2, list3);
                if (list3.size() > 0) {
                    // Starts at 1: the first collected line is kept as it is, and each later line
                    // gets a prefix string.
                    for (int i2 = 1; i2 < list3.size(); i2++) {
                        list3.set(i2, new StringBuilder(PlayerProfile.decodeString(""))
                                          .append((String)list3.get(i2)).toString());
                    }
                    list.addAll(list3);
                }
            }
        }
    }
}
