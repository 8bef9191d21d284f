/*
 * Holds one entry's name, address, an optional string value and a three-state format flag, plus
 * public ping, version, description and display fields. fromReader builds an instance from a
 * CompoundTag and toReader writes one back; the optional value and format flag are read or written
 * only when present. copyFrom and the setters change these fields in place.
 */
package unnamed;

public final class ComponentData {
    public boolean pinging;
    public String version;
    public long pingTime;
    public String description;
    /**
     * Starts at 5 for every new instance; no method here changes it.
     */
    public int pingLevel = 5;
    private boolean bold;
    private FormatType format;
    private String value;
    public String address;
    public String name;
    public String motd;
    private static final String EMPTY = "";
    public String hoverText;

    public static ComponentData fromReader(CompoundTag data) {
        // Name and address are read unconditionally; the value and format are filled in only when
        // their tags exist.
        ComponentData self = new ComponentData(data.getString(RectRenderer.decode(EMPTY)),
                data.getString(TagKeyDecoder.decode(EMPTY)));

        // The value is read only when hasTag reports a tag of type 8 under the key; otherwise it
        // stays null.
        if (data.hasTag(RectRenderer.decode(EMPTY), 8)) {
            self.setValue(data.getString(TagKeyDecoder.decode(EMPTY)));
        }

        // A type-1 tag picks ENABLED or DISABLED from its boolean, and its absence gives NONE, the
        // state toReader writes nothing for.
        if (data.hasTag(RectRenderer.decode(EMPTY), 1)) {
            if (data.getBoolean(TagKeyDecoder.decode(EMPTY))) {
                self.setFormat(FormatType.ENABLED);
            } else {
                self.setFormat(FormatType.DISABLED);
            }
        } else {
            self.setFormat(FormatType.NONE);
        }
        return self;
    }

    public String getValue() {
        return value;
    }

    public FormatType getFormat() {
        return format;
    }

    public CompoundTag toReader() {
        CompoundTag data = new CompoundTag();
        data.setString(RectRenderer.decode(EMPTY), name);
        data.setString(TagKeyDecoder.decode(EMPTY), address);

        // A null value writes no tag, so a later fromReader leaves the value null.
        if (value != null) {
            data.setString(RectRenderer.decode(EMPTY), value);
        }

        // NONE adds no boolean tag at all.
        if (format == FormatType.ENABLED) {
            data.setBoolean(TagKeyDecoder.decode(EMPTY), true);
        } else if (format == FormatType.DISABLED) {
            data.setBoolean(RectRenderer.decode(EMPTY), false);
        }

        return data;
    }

    public ComponentData(String translate, String text) {
        version = "";
        // Format starts as NONE rather than null, so getFormat returns null only after
        // setFormat(null).
        format = FormatType.NONE;
        this.name = translate;
        this.address = text;
    }

    // XORs the characters from the end backwards, alternating between two keys
    public static String decryptString(String obfuscated) {
        int unusedKey = 3 ^ 5;
        int length = obfuscated.length();
        char[] decrypted = new char[length];
        int secondKey = (2 ^ 5) << 3 ^ 5;
        int i = length - 1;
        int firstKey = 4 << 3 ^ 3;
        while (i >= 0) {
            decrypted[i] = (char) (obfuscated.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            decrypted[i] = (char) (obfuscated.charAt(i) ^ secondKey);
            i--;
        }

        return new String(decrypted);
    }

    public void setFormat(FormatType format) {
        this.format = format;
    }

    public ComponentData(String translate, String text, boolean bold) {
        this(translate, text);
        this.bold = bold;
    }

    /**
     * Copies address, name, format and value only; bold, version and the ping and display fields
     * keep this instance's values.
     */
    public void copyFrom(ComponentData that) {
        address = that.address;
        name = that.name;
        setFormat(that.getFormat());
        value = that.value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores into the same field as setValue, so an icon and a value overwrite each other.
     */
    public void setIcon(String icon) {
        this.setValue(icon);
    }
}
