/*
 * An item that draws in more than one pass and builds both its tooltip lines and a tint colour
 * from a compound nested in the stack's NBT. addInformation and the static collect entry point
 * both go through addTagLines. That method adds a localized line for a byte level, up to two lines
 * of localized names looked up from int arrays, and one optional line for each of two boolean
 * flags. getColor reads an int array through getNbtTag for tint pass 1. getIconForPass swaps in
 * the icon cached by registerIcons for every pass after the first.
 */
package unnamed;

import java.util.List;

public final class ArrowTippedEffect extends Item
{
    /**
     * Set only in registerIcons, so it is null until icons have been registered and getIconForPass
     * returns that null for passes above 0.
     */
    private Icon glyphCache;

    @Override
    public void registerIcons(Resolver resolver)
    {
        super.registerIcons(resolver);
        // The second icon's name is the item's base icon name with a suffix appended.
        glyphCache = resolver.resolve(getIconBase() + Wrapper.decodeString(""));
    }

    public static void collect(CompoundTag tag, List lines)
    {
        addTagLines(tag, lines);
    }

    public static void addTagLines(CompoundTag tag, List lines)
    {
        byte level = tag.getByte(BlockBreaker.unscrambleString(""));
        // Levels 0 through 4 get a per-level localization key built by appending the number, e.g.
        // level 2 appends "2". Any other byte value, negative or above 4, falls back to one
        // generic key.
        if (level >= 0 && level <= 4)
        {
            lines.add(LocalizedText.localize(Wrapper.decodeString("") + level).trim());
        }
        else
        {
            lines.add(LocalizedText.localize(BlockBreaker.unscrambleString("")).trim());
        }
        int[] glyphs = tag.getIntArray(Wrapper.decodeString(""));
        StringBuilder builder;
        // A zero-length array adds no line at all.
        if (glyphs.length > 0)
        {
            // found is true only while the first glyph is handled, so the separator goes between
            // names and never before the first one.
            boolean found = true;
            builder = new StringBuilder();

            for (int glyph : glyphs)
            {
                if (!found)
                {
                    builder.append(BlockBreaker.unscrambleString(""));
                }

                found = false;
                boolean match = false;

                // Linear search of the 16-entry table; the index of the first equal value selects
                // the name appended to the key prefix.
                for (int index = 0; index < 16; ++index)
                {
                    if (glyph == RandomTickRule.EMPTY_INDEXES[index])
                    {
                        match = true;
                        builder.append(LocalizedText.localize(Wrapper.decodeString("") + RandomTickRule.TEXTURE_NAMES[index]));
                        break;
                    }
                }

                // A value missing from the table still adds one fallback entry, so every array
                // element yields exactly one name.
                if (!match)
                {
                    builder.append(LocalizedText.localize(BlockBreaker.unscrambleString("")));
                }
            }

            lines.add(builder.toString());
        }

        // The second array is formatted the same way, but its line starts with a localized prefix.
        glyphs = tag.getIntArray(Wrapper.decodeString(""));
        if (glyphs.length > 0)
        {
            boolean found = true;
            builder = new StringBuilder(LocalizedText.localize(BlockBreaker.unscrambleString("")) + Wrapper.decodeString(""));

            for (int glyph : glyphs)
            {
                if (!found)
                {
                    builder.append(BlockBreaker.unscrambleString(""));
                }

                found = false;
                boolean match = false;

                for (int index = 0; index < 16; ++index)
                {
                    if (glyph == RandomTickRule.EMPTY_INDEXES[index])
                    {
                        match = true;
                        builder.append(LocalizedText.localize(Wrapper.decodeString("") + RandomTickRule.TEXTURE_NAMES[index]));
                        break;
                    }
                }

                if (!match)
                {
                    builder.append(LocalizedText.localize(BlockBreaker.unscrambleString("")));
                }
            }

            lines.add(builder.toString());
        }

        // Each flag that reads true adds one fixed localized line; a false flag adds nothing.
        if (tag.getBoolean(Wrapper.decodeString("")))
        {
            lines.add(LocalizedText.localize(BlockBreaker.unscrambleString("")));
        }

        if (tag.getBoolean(Wrapper.decodeString("")))
        {
            lines.add(LocalizedText.localize(BlockBreaker.unscrambleString("")));
        }
    }

    @Override
    public void addInformation(ItemStack4 stack, PlayerEntity3 player, List lines, boolean advanced)
    {
        if (stack.hasTagCompound())
        {
            // Only the nested compound is passed on; a stack without a tag compound adds no lines.
            CompoundTag tag = stack.getTagCompound().getCompound(Wrapper.decodeString(""));
            if (tag != null)
            {
                addTagLines(tag, lines);
            }
        }
    }

    @Override
    public int getColor(ItemStack4 stack, int tintIndex)
    {
        // Every pass except 1 uses the superclass colour; only pass 1 is tinted from NBT.
        if (tintIndex != 1)
        {
            return super.getColor(stack, tintIndex);
        }
        else
        {
            NbtTag baseTag = getNbtTag(stack, BlockBreaker.unscrambleString(""));
            // A missing entry, or a tag that is not an int array, yields the fixed constant in the
            // else branch.
            if (baseTag != null && baseTag instanceof IntArrayTag)
            {
                int[] values = ((IntArrayTag) baseTag).getValues();
                if (values.length == 1)
                {
                    // A single stored colour is returned unchanged, bits above the low 24
                    // included, whereas the averaging path keeps only the low 24 bits.
                    return values[0];
                }
                else
                {
                    // average each colour channel over all stored values
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;

                    for (int value : values)
                    {
                        // The masks isolate bits 16-23, 8-15 and 0-7, e.g. 0xFF8000 contributes
                        // 255 red, 128 green and 0 blue.
                        redSum += (value & 16711680) >> 16;
                        greenSum += (value & '\uff00') >> 8;
                        blueSum += (value & 255) >> 0;
                    }

                    // Integer division truncates each channel average before repacking, e.g.
                    // 0xFF0000 and 0x0000FF average to 0x7F007F.
                    return redSum / values.length << 16 | greenSum / values.length << 8 | blueSum / values.length;
                }
            }
            else
            {
                return 9079434;
            }
        }
    }

    /**
     * Retrieves the NBT Tag from the stack with the given key.
     */
    public static NbtTag getNbtTag(ItemStack4 stack, String tag)
    {
        // Returns null when the stack has no tag compound or the nested compound is null;
        // otherwise returns whatever compound.get gives for the key.
        if (stack.hasTagCompound())
        {
            CompoundTag compound = stack.getTagCompound().getCompound(Wrapper.decodeString(""));

            if (compound != null)
            {
                return compound.get(tag);
            }
        }

        return null;
    }

    @Override
    public Icon getIconForPass(int meta, int tintIndex)
    {
        // Pass 0 keeps the superclass icon; every higher pass gets the cached icon.
        return tintIndex > 0 ? glyphCache : super.getIconForPass(meta, tintIndex);
    }

    @Override
    public boolean isMultiPass()
    {
        return true;
    }
}
