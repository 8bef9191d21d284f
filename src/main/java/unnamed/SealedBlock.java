package unnamed;

public final class SealedBlock extends Item {

    public SealedBlock() {
        super(Feature.decodeString(""), 82, SoundType.shortSound);
        this.setVisible(true);
    }

    @EventHandler
    public void applyFinalFlag(Event event) {

        timer.config.locked = true;
    }
}
