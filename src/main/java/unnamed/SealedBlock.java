package unnamed;

public final class SealedBlock extends ClientModule {

    public SealedBlock() {
        super(Feature.decodeString(""), 82, SoundType.shortSound);
        this.setVisible(true);
    }
}
