package unnamed;

/**
 * Passes the name ConfigValue and SoundType.MOVEMENT to ClientModule and adds nothing else.
 */
public final class ConfigValue extends ClientModule {

    public ConfigValue() {
        super("ConfigValue", SoundType.MOVEMENT);
    }
}
