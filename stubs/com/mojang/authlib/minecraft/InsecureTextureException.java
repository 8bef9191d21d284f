// Stand-in for the outside profile library: thrown when a profile's textures lack a valid signature.
package com.mojang.authlib.minecraft;

/**
 * Only a no-argument constructor; the library's takes a message.
 */
public class InsecureTextureException extends RuntimeException {
}
