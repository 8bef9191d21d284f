/*
 * Two light kinds, each carrying a fixed int; sky is an alias for SKY.
 */
package unnamed;

public enum LightType {
    SKY(15),
    BLOCK(0);

    public static final LightType sky = SKY;

    public final int value;

    private LightType(int value) {
        this.value = value;
    }
}
