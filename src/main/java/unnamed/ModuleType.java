package unnamed;

public final class ModuleType extends ClientModule {
    public ModuleType() {
        super("ModuleType", SoundType.WORLD);
    }
}
