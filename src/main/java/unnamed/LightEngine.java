/*
 * markDirty is the only method this interface asks an implementation to provide.
 */
package unnamed;

// The client's cached world scene: told to rebuild when what it caches has changed.
public interface LightEngine {
    void markDirty();
}
