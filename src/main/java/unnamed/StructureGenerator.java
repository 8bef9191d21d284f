/*
 * Defines an always-glinting item whose stacks keep a list of id-and-level compound entries in
 * their tag; getChestData reads the list and addEntry merges into it. createStack and addAllLevels
 * build stacks of this item from a Token's levels. The tooltip lists each stored entry through the
 * Token registry, and a non-empty list raises the rarity to UNCOMMON. generate and generateAt wrap
 * a chest item stack, enchanted through EnchantmentHelper with 30, in a weighted entry; the
 * remaining short methods forward to these.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class StructureGenerator extends Item {
	private static final String EMPTY_STRING = "";

	public void addAllLevels(Token aboveLevel, List contents) {
		// Adds one stack per level, with both bounds inclusive: min 1 and max 3 give three stacks,
		// and a min above max adds none.
		for (int i = aboveLevel.getMinLevel(); i <= aboveLevel.getMaxLevel(); ++i) {
			contents.add(createStack(new IndexedEntry(aboveLevel, i)));
		}
	}

	public WeightedEntry generate(Random random) {
		// Uses 1 for the count and for both quality bounds.
		return generateAt(random, 1, 1, 1);
	}

	public WeightedEntry generateAt(Random random, int count, int minQuality, int maxQuality) {
		ItemStack4 is = new ItemStack4(Items.chestItem, 1, 0);
		EnchantmentHelper.enchantItem(random, is, 30);
		return new WeightedEntry(is, count, minQuality, maxQuality);
	}

	public ItemStack4 createStack(IndexedEntry info) {
		ItemStack4 stack = new ItemStack4(this);
		addEntry(stack, info);
		return stack;
	}

	public ItemStack4 toTokenEntry(IndexedEntry entry) {
		return this.createStack(entry);
	}

	public void addEnchantment(ItemStack4 stack, IndexedEntry entry) {
		this.addEntry(stack, entry);
	}

	public ListTag getStoredEnchantments(ItemStack4 stack) {
		return this.getChestData(stack);
	}

	public ListTag getChestData(ItemStack4 stack) {
		// A missing tag or key yields a fresh, detached list, so callers that change it must store
		// it back, as addEntry does.
		if ((stack.tagCompound != null) && stack.tagCompound.hasKey(ChestTagKeys.decode(""), 9)) {
			return (ListTag) stack.tagCompound.getTag(ChestTagNames.decode(""));
		}
		return new ListTag();
	}

	public void addEntry(ItemStack4 stack, IndexedEntry chestInfo) {
		ListTag chest = getChestData(stack);
		// Stays true only when no entry matched, which triggers the append below.
		boolean alreadyThere = true;
		// Search for existing chest entry
		for (int index = 0; index < chest.size(); ++index) {
			// Merging keeps the higher level per id: a stored level 2 becomes 3 when level 3 is
			// added and stays 2 when level 1 is added. Only the first matching entry is examined.
			CompoundTag item = chest.getCompound(index);
			// Entry id matches
			if (item.getShort("") == chestInfo.type.id) {
				// Raise the stored level if the new one is higher
				if (item.getShort(ChestTagKeys.decode("")) < chestInfo.level) {
					item.setShort(ChestTagNames.decode(""), (short) chestInfo.level);
				}
				alreadyThere = false;
				break;
			}
		}
		// No matching entry: append one
		if (alreadyThere) {
			CompoundTag entry = new CompoundTag();
			entry.setShort("", (short) chestInfo.type.id);
			entry.setShort(ChestTagKeys.decode(""), (short) chestInfo.level);
			chest.add(entry);
		}
		// Save chest to stack
		if (! stack.hasTag()) {
			// Creates the tag only when absent, so other keys on an existing tag are kept.
			stack.setTag(new CompoundTag());
		}
		stack.getTag().setTag(ChestTagNames.decode(""), chest);
	}

	@Override
	public Rarity getRarity(ItemStack4 stack) {
		// Any stored entry, even one the registry does not know, makes the stack UNCOMMON.
		return (getChestData(stack).size() > 0) ? Rarity.UNCOMMON : super.getRarity(stack);
	}

	@Override
	public boolean hasGlint(ItemStack4 stack) {
		return true;
	}

	@Override
	public void addInformation(ItemStack4 stack, PlayerEntity3 world, List list, boolean advancedTooltips) {
		super.addInformation(stack, world, list, advancedTooltips);
		ListTag chest = getChestData(stack);
		if (chest != null) {
			for (int index = 0; index < chest.size(); ++index) {
				short id = chest.getCompound(index).getShort("");
				short rarity = chest.getCompound(index).getShort(ChestTagKeys.decode(""));
				// Entries whose id has no registry item are left out of the tooltip; the stored
				// level goes to getLevelName unchanged.
				if (Token.registry[id] != null) {
					list.add(Token.registry[id].getLevelName(rarity));
				}
			}
		}
	}

	@Override
	public boolean isTool(ItemStack4 stack) {
		return false;
	}

	public void applyEnchantment(ItemStack4 stack, IndexedEntry entry) {
		this.addEnchantment(stack, entry);
	}

	public WeightedEntry createEntry(Random random) {
		return this.generate(random);
	}
}
