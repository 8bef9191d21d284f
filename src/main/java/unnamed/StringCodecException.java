package unnamed;

public final class StringCodecException
    extends Exception
{
    private static final String WRAPPED = "";

    public StringCodecException(String controlCode)
    {
        super(controlCode);
    }

    // Unmasks a string by walking it from the end and XOR-ing the characters
    // alternately with two fixed keys.
    public static String decodeString(String source)
    {
        int seed = 3 << 3 ^ (2 ^ 5);
        final int length = source.length();
        final char[] chars = new char[length];
        final int secondKey = 5 << 4 ^ 3 << 1;
        int index = length - 1;
        final int firstKey = 5 << 3;

        while (index >= 0)
        {
            chars[index] = (char) (source.charAt(index) ^ firstKey);
            index--;

            if (index < 0)
            {
                break;
            }

            chars[index] = (char) (source.charAt(index) ^ secondKey);
            index--;
        }

        return new String(chars);
    }
}
