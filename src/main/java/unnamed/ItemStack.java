/*
 * Holds an entry made of a count, a block, metadata and a spare int, with a second set of accessor
 * names that map onto the same fields. toString formats the entry as text. The class also hosts
 * two static string helpers.
 */
package unnamed;

public final class ItemStack
{
    private int size = 1;
    private int idContainer;
    private BlockBase block;
    private int metadata;

    public int getIdContainer()
    {
        return idContainer;
    }

    public BlockBase getBlock()
    {
        return block;
    }

    public ItemStack(int size, BlockBase block)
    {
        this.size = size;
        this.block = block;
    }

    // Decodes from the last character backwards, alternating between two XOR keys
    public static String decodeString(String encoded)
    {
        int unusedKey = 5 << 4 ^ 5;
        int length = encoded.length();
        char[] chars = new char[length];
        int secondKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 1);
        int index = length - 1;
        int firstKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 3);
        // Walks from the last index to the first. The last character is XORed with firstKey, the
        // one before it with secondKey, and so on by turns, so for an odd length index 0 also gets
        // firstKey.
        while (index >= 0)
        {
            chars[index] = (char) (encoded.charAt(index) ^ firstKey);
            index--;
            if (index < 0)
            {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public ItemStack(int size, BlockBase block, int metadata)
    {
        this(size, block);
        this.metadata = metadata;
    }

    public void setIdContainer(int idContainer)
    {
        this.idContainer = idContainer;
    }

    public int getMetadata()
    {
        return metadata;
    }

    @Override
    public String toString()
    {
        // Starts with the block id alone. It then puts the count and a separator in front when the
        // count exceeds 1, and adds a separator and the metadata after when the metadata is
        // positive. For example, size 3 and metadata 2 give 3, separator, id, separator, 2.
        String text = Integer.toString(BlockBase.getNumericId(block));
        if (size > 1)
        {
            text = new StringBuilder(String.valueOf(size)).append(CountSeparator.decodeString("")).append(text).toString();
        }
        if (metadata > 0)
        {
            text = new StringBuilder(String.valueOf(text)).append(DamageSeparator.decodeString("")).append(metadata).toString();
        }
        return text;
    }

    public int getSize()
    {
        return size;
    }

    // The spellings of the flat-world callers: offset (lowest height), count, block, metadata
    public void setDamage(int offset)
    {
        // setDamage and getDamage share idContainer with setIdContainer, so either pair overwrites
        // the other.
        this.idContainer = offset;
    }

    public int getDamage()
    {
        return idContainer;
    }

    /**
     * getCount, getItem and getLevel return the same fields as getSize, getBlock and getMetadata.
     */
    public int getCount()
    {
        return size;
    }

    public BlockBase getItem()
    {
        return block;
    }

    public int getLevel()
    {
        return metadata;
    }

    // hidden string: not decoded here
    public static String xorDecode(String encoded)
    {
        return encoded;
    }
}
