/*
 * Decides whether a grid of item stacks forms one of three arrangements and builds the matching
 * output stack, which it keeps in a field. matches counts each known item kind, rejects any
 * unknown item, then picks a case: combine base, wrapper and part items into one combined item;
 * build a new part from one base plus variant, flag and type items; or copy one existing part and
 * replace its variant array. getCraftingResult and getOutput return the stack from the last
 * matches call, so matches must succeed before either is used.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildClassifier implements Matcher2
{
    /**
     * Passed as the argument of every StringKeys and TagKeys decode call in this class.
     */
    private static final String charEmpty = "";

    /**
     * Result of the latest matches call, reset to null at the start of each call and read by
     * getCraftingResult and getOutput.
     */
    private ItemStack4 node;

    @Override
    public ItemStack4 getCraftingResult(CachedSlotArray container)
    {
        // Returns a copy so the caller can change it without altering the stored result.
        return this.node.copy();
    }

    @Override
    public ItemStack4 getOutput()
    {
        return this.node;
    }

    @Override
    public int getPriority()
    {
        return 10;
    }

    @Override
    public boolean matches(CachedSlotArray container, World world)
    {
        // Cleared first so an arrangement rejected before any result is built leaves no stale
        // stack from an earlier call.
        this.node = null;

        int booleanCount = 0;
        int volatileCount = 0;
        int hbCount = 0;
        int mdCount = 0;
        int xCount = 0;
        int maskableCount = 0;

        // any item outside the known kinds rejects the arrangement
        for (int i = 0; i < container.getSize(); ++i)
        {
            ItemStack4 stack = container.getStackInSlot(i);
            if (stack != null)
            {
                if (stack.getItem() == KeywordTokens2.baseItem)
                {
                    ++booleanCount;
                }
                else if (stack.getItem() == KeywordTokens2.partItem)
                {
                    ++mdCount;
                }
                else if (stack.getItem() == KeywordTokens2.variantItem)
                {
                    ++hbCount;
                }
                else if (stack.getItem() == KeywordTokens2.wrapperItem)
                {
                    ++volatileCount;
                }
                else if (stack.getItem() == KeywordTokens2.firstFlagItem)
                {
                    // Both flag items share one counter.
                    ++xCount;
                }
                else if (stack.getItem() == KeywordTokens2.secondFlagItem)
                {
                    ++xCount;
                }
                else if (stack.getItem() == KeywordTokens2.typeOneItem)
                {
                    // All four type items share one counter, so the second case can cap them at
                    // one in total.
                    ++maskableCount;
                }
                else if (stack.getItem() == KeywordTokens2.typeFourItem)
                {
                    ++maskableCount;
                }
                else if (stack.getItem() == KeywordTokens2.typeTwoItem)
                {
                    ++maskableCount;
                }
                else if (stack.getItem() == KeywordTokens2.typeThreeItem)
                {
                    ++maskableCount;
                }
                else
                {
                    return false;
                }
            }
        }

        // otherCount leaves out base, wrapper and part counts; for example 2 variant, 1 flag and 0
        // type items give 3.
        int otherCount = xCount + (hbCount + maskableCount);

        // More than three base items or more than one wrapper rejects every case below.
        if (booleanCount <= 3 && volatileCount <= 1)
        {
            // Example: 2 base, 1 wrapper and 3 part items with no variant, flag or type items
            // pass; part items are allowed in any number here because mdCount is not part of
            // otherCount.
            if (booleanCount >= 1 && volatileCount == 1 && otherCount == 0)  // combine tagged parts into one item
            {
                this.node = new ItemStack4(KeywordTokens2.combinedItem);
                // Without part items the combined item carries no tag at all.
                if (mdCount > 0)
                {
                    CompoundTag mcTags = new CompoundTag();
                    CompoundTag mcData = new CompoundTag();
                    ListTag mchData = new ListTag();

                    // Collects the stored compound of each tagged part item in slot order; a part
                    // with no tag or without the checked key adds nothing, so the list can hold
                    // fewer entries than mdCount.
                    for (int i = 0; i < container.getSize(); ++i)
                    {
                        ItemStack4 stack = container.getStackInSlot(i);
                        if (stack != null && stack.getItem() == KeywordTokens2.partItem && stack.hasTagCompound())
                        {
                            CompoundTag tag = stack.getTagCompound();

                            if (tag.hasKeyOfType(StringKeys.decode(charEmpty), 10))
                            {
                                CompoundTag clockConfig = tag.getCompound(TagKeys.decode(charEmpty));
                                mchData.add(clockConfig);
                            }
                        }
                    }

                    mcData.put(StringKeys.decode(charEmpty), mchData);
                    // Records how many base items went in, 2 in the example above; the check on
                    // booleanCount caps it at 3, so it fits a byte.
                    mcData.putByte(TagKeys.decode(charEmpty), (byte) (booleanCount));
                    mcTags.put(StringKeys.decode(charEmpty), mcData);

                    this.node.setTagCompound(mcTags);
                }

                return true;
            }
            else if (booleanCount == 1 && volatileCount == 0 && mdCount == 0 && hbCount > 0 && maskableCount <= 1) // build a new part
            {
                this.node = new ItemStack4(KeywordTokens2.partItem);
                CompoundTag tags = new CompoundTag();
                CompoundTag data = new CompoundTag();
                int maskableId = 0;
                ArrayList<Integer> hcList = new ArrayList<>();

                for (int i = 0; i < container.getSize(); ++i)
                {
                    ItemStack4 stack = container.getStackInSlot(i);
                    if (stack != null)
                    {
                        if (stack.getItem() == KeywordTokens2.variantItem)
                        {
                            // Each variant's meta value indexes RandomTickRule.EMPTY_INDEXES, and
                            // the looked-up values are kept in slot order.
                            hcList.add(RandomTickRule.EMPTY_INDEXES[stack.getMeta()]);
                        }
                        else if (stack.getItem() == KeywordTokens2.firstFlagItem)
                        {
                            data.putBoolean(TagKeys.decode(charEmpty), true);
                        }
                        else if (stack.getItem() == KeywordTokens2.secondFlagItem)
                        {
                            data.putBoolean(StringKeys.decode(charEmpty), true);
                        }
                        else if (stack.getItem() == KeywordTokens2.typeOneItem)
                        {
                            // At most one type item can be present here, so maskableId stays 0
                            // when there is none.
                            maskableId = 1;
                        }
                        else if (stack.getItem() == KeywordTokens2.typeFourItem)
                        {
                            maskableId = 4;
                        }
                        else if (stack.getItem() == KeywordTokens2.typeTwoItem)
                        {
                            maskableId = 2;
                        }
                        else if (stack.getItem() == KeywordTokens2.typeThreeItem)
                        {
                            maskableId = 3;
                        }
                    }
                }

                // Unboxes the list into the int array the tag needs; two variant items yield a
                // two-element array.
                int[] ints = new int[hcList.size()];

                for (int i = 0; i < ints.length; ++i)
                {
                    ints[i] = hcList.get(i);
                }

                data.putIntArray(TagKeys.decode(charEmpty), ints);
                // Example: one base, two variant and one typeThree item store a two-element array
                // and the byte 3.
                data.putByte(StringKeys.decode(charEmpty), (byte) (maskableId));

                tags.put(TagKeys.decode(charEmpty), data);
                this.node.setTagCompound(tags);
                return true;
            }
            else if (booleanCount == 0 && volatileCount == 0 && mdCount == 1 && hbCount > 0 && hbCount == otherCount) // update an existing part
            {
                ArrayList<Integer> hcList = new ArrayList<>();

                for (int i = 0; i < container.getSize(); ++i)
                {
                    ItemStack4 stack = container.getStackInSlot(i);
                    if (stack != null)
                    {
                        if (stack.getItem() == KeywordTokens2.variantItem)
                        {
                            hcList.add(RandomTickRule.EMPTY_INDEXES[stack.getMeta()]);
                        }
                        else if (stack.getItem() == KeywordTokens2.partItem)
                        {
                            // The result is a one-item copy, so the part stack in the container is
                            // not changed here.
                            this.node = stack.copy();
                            this.node.stackSize = 1;
                        }
                    }
                }

                int[] ints = new int[hcList.size()];

                for (int i = 0; i < ints.length; ++i)
                {
                    ints[i] = hcList.get(i);
                }

                // A part without a tag has nothing to update, so the match fails.
                if (this.node == null || !this.node.hasTagCompound())
                {
                    return false;
                }

                CompoundTag stackTags = this.node.getTagCompound();
                CompoundTag data = stackTags.getCompound(StringKeys.decode(charEmpty));
                if (data == null)
                {
                    return false;
                }

                // Replaces the array in the copied part's nested compound with the new variant
                // values; three variants give a three-element array.
                data.putIntArray(TagKeys.decode(charEmpty), ints);

                return true;
            }
        }

        return false;
    }

}
