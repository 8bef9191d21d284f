/*
 * Describes one weighted loot choice: a template stack and an inclusive count range, with the
 * weight handed to WeightedItem. The static distribute methods repeatedly pick an entry by weight,
 * roll a count, and place copies into random slots of a target. A count that fits in one stack
 * goes in whole; a larger count goes in as single items. concat joins two entry arrays.
 */
package unnamed;

import java.util.Random;

public final class WeightedEntry extends WeightedItem {

	private ItemStack4 stack;
	private int minCount;
	private int maxCount;

	/**
	 * Builds a one-item template with i as the stack's third constructor argument; j and k are the
	 * count bounds and l is the weight.
	 */
	public WeightedEntry(Item crops, int i, int j, int k, int l) {
		super(l);
		stack = new ItemStack4(crops, 1, i);
		minCount = j;
		maxCount = k;
	}

	public WeightedEntry(ItemStack4 itemstack, int i, int j, int k) {
		super(k);
		stack = itemstack;
		minCount = i;
		maxCount = j;
	}

	public static void distribute(Random random, WeightedEntry[] weightedrandomchestcontent,
	                              GameView iinventory, int i) {
		for (int j = 0; j < i; j++) {
			WeightedEntry weightedrandomchestcontent1 = (WeightedEntry) WeightedRandom
					.pickWeightedFromArray(random, weightedrandomchestcontent);
			// The count is uniform over minCount to maxCount inclusive. For example, 2 and 5 give
			// nextInt(4), so the count is 2 to 5.
			int k = weightedrandomchestcontent1.minCount
					+ random.nextInt((weightedrandomchestcontent1.maxCount - weightedrandomchestcontent1.minCount) + 1);
			if (weightedrandomchestcontent1.stack.getMaxStackSize() >= k) {
				ItemStack4 itemstack = weightedrandomchestcontent1.stack.copy();
				itemstack.stackSize = k;
				iinventory.setInventorySlotContents(random.nextInt(iinventory.getSize()), itemstack);
			} else {
				// Each of the k single-item copies picks its own random slot, and these slots may
				// repeat.
				for (int l = 0; l < k; l++) {
					ItemStack4 itemstack1 = weightedrandomchestcontent1.stack.copy();
					itemstack1.stackSize = 1;
					iinventory.setInventorySlotContents(random.nextInt(iinventory.getSize()), itemstack1);
				}
			}
		}
	}

	/**
	 * Uses the same algorithm as distribute, aimed at a TileEntityItems target.
	 */
	public static void distributeWithCounter(Random rand, WeightedEntry[] items,
	                                         TileEntityItems inviter, int count) {
		for (int i = 0; i < count; i++) {
			WeightedEntry randomitem = (WeightedEntry) WeightedRandom.pickWeightedFromArray(rand, items);
			int j = randomitem.minCount + rand.nextInt(randomitem.maxCount - randomitem.minCount + 1);
			if (randomitem.stack.getMaxStackSize() >= j) {
				ItemStack4 itemstack = randomitem.stack.copy();
				itemstack.stackSize = j;
				inviter.setInventorySlotContents(rand.nextInt(inviter.getSize()), itemstack);
			} else {
				for (int k = 0; k < j; k++) {
					ItemStack4 itemstack1 = randomitem.stack.copy();
					itemstack1.stackSize = 1;
					inviter.setInventorySlotContents(rand.nextInt(inviter.getSize()), itemstack1);
				}
			}
		}
	}

	public static WeightedEntry[] concat(WeightedEntry[] weightedrandomchestcontents,
	                                     WeightedEntry... aweightedrandomchestcontent) {
		// The result holds the first array's entries followed by the extra ones, both in their
		// original order.
		WeightedEntry[] aweightedrandomchestcontent1 = new WeightedEntry[weightedrandomchestcontents.length
				+ aweightedrandomchestcontent.length];
		int i = 0;
		for (int j = 0; j < weightedrandomchestcontents.length; j++) {
			aweightedrandomchestcontent1[i++] = weightedrandomchestcontents[j];
		}
		for (WeightedEntry randomChestContent : aweightedrandomchestcontent) {
			aweightedrandomchestcontent1[i++] = randomChestContent;
		}
		return aweightedrandomchestcontent1;
	}

	private static final String EMPTY_STRING = "";
}
