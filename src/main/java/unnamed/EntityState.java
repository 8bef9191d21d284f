/*
 * Two states, each carrying a fixed integer that getAttenuationModel returns unchanged: 0 for NONE
 * and 2 for IDLE.
 */
package unnamed;

public enum EntityState {
    NONE(0),
    IDLE(2);

    private final int attenuationModel;

    private EntityState(int attenuationModel) {
        this.attenuationModel = attenuationModel;
    }

    public int getAttenuationModel() {
        return this.attenuationModel;
    }
}
