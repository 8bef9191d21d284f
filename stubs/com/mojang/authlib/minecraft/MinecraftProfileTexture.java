// Stand-in for the outside profile library: a skin or cape image of a profile, found at a url.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type {
        SKIN,
        CAPE
    }

    private final String url;

    public MinecraftProfileTexture(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    // The last part of the url, which names the image by its content.
    public String getHash() {
        // Keeps any file extension, unlike the library, which strips it.
        return this.url.substring(this.url.lastIndexOf('/') + 1);
    }
}
