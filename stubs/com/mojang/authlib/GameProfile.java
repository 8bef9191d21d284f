// Stand-in for the outside profile library: a player's profile (id, name and properties).
package com.mojang.authlib;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = ArrayListMultimap.create();

    /**
     * Any id and name are accepted here, unlike the library's GameProfile, which rejects a null id
     * together with a blank name.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Multimap<String, Property> getProperties() {
        return this.properties;
    }

    public boolean isComplete() {
        return this.id != null && this.name != null && !this.name.trim().isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != this.getClass()) {
            return false;
        }
        GameProfile profile = (GameProfile) other;
        return Objects.equals(this.id, profile.id) && Objects.equals(this.name, profile.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.name);
    }

    @Override
    public String toString() {
        return "GameProfile[id=" + this.id + ", name=" + this.name + ", properties=" + this.properties.keySet() + "]";
    }
}
