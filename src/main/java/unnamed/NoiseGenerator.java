/*
 * An empty abstract base with no members for subclasses to share.
 */
package unnamed;

public abstract class NoiseGenerator
{
}
