/*
 * Converts an authlib GameProfile to and from a CompoundTag with optional name and id strings and
 * a properties compound. Each properties key maps to a list of compounds holding a value and an
 * optional signature. Writing and reading use the same layout, except that an empty name is not
 * written and so reads back as null.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Iterator;
import java.util.UUID;

public final class GameProfileCodec {
    private GameProfileCodec() {
    }

    public static GameProfile readGameProfile(CompoundTag tag) {
        String name = tag.hasKeyOfType("name", 8) ? tag.getString("name") : null;
        UUID id = null;
        // An id that is not valid UUID text is ignored, leaving the profile with only its name.
        if (tag.hasKeyOfType("id", 8)) {
            try {
                id = UUID.fromString(tag.getString("id"));
            } catch (IllegalArgumentException e) {
            }
        }

        // A tag with neither a usable name nor a usable id yields null rather than an empty
        // profile.
        if (name == null && id == null) {
            return null;
        }

        GameProfile profile = new GameProfile(id, name);
        if (tag.hasKeyOfType("properties", 10)) {
            CompoundTag properties = tag.getCompound("properties");
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                // Only compound entries of each list are read; each one adds a property under the
                // same key, so one key can hold several properties.
                ListTag values = properties.getList(key, 10);
                for (int i = 0; i < values.size(); ++i) {
                    CompoundTag value = values.getCompound(i);
                    String signature = value.hasKeyOfType("signature", 8) ? value.getString("signature") : null;
                    profile.getProperties().put(key, new Property(key, value.getString("value"), signature));
                }
            }
        }

        return profile;
    }

    /**
     * Fills and returns the same tag it was given, so the call can be chained.
     */
    public static CompoundTag writeGameProfile(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && profile.getName().length() > 0) {
            tag.putString("name", profile.getName());
        }

        if (profile.getId() != null) {
            tag.putString("id", profile.getId().toString());
        }

        if (!profile.getProperties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Iterator keys = profile.getProperties().keySet().iterator(); keys.hasNext();) {
                String key = (String) keys.next();
                ListTag values = new ListTag();
                for (Iterator it = profile.getProperties().get(key).iterator(); it.hasNext();) {
                    Property property = (Property) it.next();
                    CompoundTag value = new CompoundTag();
                    value.putString("value", property.getValue());
                    if (property.getSignature() != null) {
                        value.putString("signature", property.getSignature());
                    }

                    values.add(value);
                }

                properties.put(key, values);
            }

            tag.put("properties", properties);
        }

        return tag;
    }

    // Hidden strings are not decoded here.
    public static String unscrambleString(String s) {
        return s;
    }

    /**
     * Returns true for any non-null tag; the tag's contents are never examined.
     */
    public static boolean isCompound(CompoundTag tag) {
        return tag != null;
    }
}
