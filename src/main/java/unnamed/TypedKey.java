/*
 * Immutable pairing of a KeyType with a name. equals requires the same class, the same type
 * reference and equal names, and two null names count as equal. hashCode mixes the type hash with
 * the name hash using 31. toString joins decoded text, the type and the name, then closes with a
 * quote and a brace.
 */
package unnamed;

/** Represents a {@link KeyType} together with a name. */
public final class TypedKey
{
    private static final String EMPTY = "";

    private final String name;

    private final KeyType type;

    @Override
    public String toString()
    {
        return new StringBuilder(TextDecoder.decodeXor(""))
            .append(type).append(TextCodec.decodeString("")).append(name).append('\'').append('}')
            .toString();
    }

    public KeyType getType()
    {
        return type;
    }

    @Override
    public int hashCode()
    {
        // type is dereferenced without a check, so it must be non-null. For example, a type hash
        // of 5 and a name hash of 7 give 31 * 5 + 7 = 162, and a null name contributes 0.
        return 31 * type.hashCode() + (name != null ? name.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        TypedKey other = (TypedKey) obj;

        // Types are compared with !=, that is by reference, not with equals.
        if (type != other.type)
            return false;

        if (name != null)
        {
            if (!name.equals(other.name))
                return false;
        }
        else if (other.name != null)
            return false;

        return true;
    }

    public String getName()
    {
        return name;
    }

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String encData)
    {
        char data[];
        int index2;

        data = new char[encData.length()];
        int fallSeed = (0x2 ^ 0x5) << 3;

        fallSeed ^= 0x7;
        // fallSeed and main come from the same expression, so both positions are XORed with one
        // key and the alternation makes no difference here.
        int main = ((0x2 ^ 0x5) << 3) ^ 0x7;

        for (index2 = encData.length() - 1; index2 >= 0;)
        {
            data[index2] = (char) (encData.charAt(index2--) ^ main);

            if (index2 < 0)
                break;

            data[index2] = (char) (encData.charAt(index2--) ^ fallSeed);
        }

        return new String(data);
    }

    /**
     * Initializes a new instance of the {@code TypedKey} class
     *
     * @param type
     *            The type of this key
     * @param name
     *            The key name
     */
    public TypedKey(KeyType type, String name)
    {
        // Neither argument is checked: a null name is handled by equals and hashCode, while type
        // is used there without a guard.
        this.type = type;
        this.name = name;
    }
}
