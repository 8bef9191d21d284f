/*
 * Wraps a ChasingMob so a block kind can adjust it through setShown, which forwards to setAlerted.
 */
package unnamed;

// The falling block entity as its block kind sees it when it starts to fall.
public final class Visual {

    private final ChasingMob entity;

    public Visual(ChasingMob entity) {
        this.entity = entity;
    }

    // Whether the falling block hurts the entities it lands on.
    public void setShown(boolean shown) {
        this.entity.setAlerted(shown);
    }
}
