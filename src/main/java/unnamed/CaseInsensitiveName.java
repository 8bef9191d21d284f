/*
 * Wraps a text value and a display name; equality, hashing and ordering use only the lower-cased
 * display name, so instances whose display names differ only in case are equal whatever their
 * text.
 */
package unnamed;

public final class CaseInsensitiveName
{
    public String getText()
    {
        return text;
    }
    public boolean matchesKey(String lookupKey)
    {
        // Only the argument is lower-cased because key already is; a null lookupKey throws
        // NullPointerException.
        return lookupKey.toLowerCase().equals(key);
    }

    public CaseInsensitiveName(String text, String displayName)
    {
        this.text = text;
        this.displayName = displayName;
        // The key comes from displayName, not text, and is lower-cased with the default locale; a
        // null displayName throws here.
        key = displayName.toLowerCase();
    }
    public boolean equals(Object anObj)
    {
        if(anObj instanceof CaseInsensitiveName)
        {
            return ((CaseInsensitiveName)anObj).key.equals(key);
        } else
        {
            return false;
        }
    }
    public int compareToKey(Object anObj)
    {
        if(anObj instanceof CaseInsensitiveName)
        {
            // Compares the other key against this one, the reverse of this object's natural order;
            // a non-CaseInsensitiveName gets -1.
            return ((CaseInsensitiveName)anObj).key.compareTo(key);
        } else
        {
            return -1;
        }
    }
    public String toString()
    {
        // No separator is added; a null text shows as null.
        return new StringBuilder(String.valueOf(getText()))
            .append(getDisplayName()).toString();
    }
    // XORs characters from the end backwards, alternating between two keys.
    public static String xorDecode(String encoded)
    {
        int i = 5 << 3 ^ 3;
        int j = encoded.length();
        char ac[] = new char[j];
        int k = 2 << 3 ^ (3 ^ 5);
        int m = 3 << 3 ^ 1;
        // For an odd length, index 0 takes m and the break ends the loop.
        for(int l = j - 1; l >= 0;)
        {
            ac[l] = (char)(encoded.charAt(l--) ^ m);
            if(l < 0)
            {
                break;
            }
            ac[l] = (char)(encoded.charAt(l--) ^ k);
        }

        return new String(ac);
    }


    public int hashCode()
    {
        return key.hashCode();
    }

    public boolean hasAtSign()
    {
        // Looks at text, not the display name.
        if(text.indexOf('@') >= 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean hasPlusSign()
    {
        if(text.indexOf('+') >= 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    private String text;
    private String displayName;
    private String key;
}
