/*
 * Maps between type names and classes so that pieces can be rebuilt from saved tags. Two separate
 * pairs of maps cover PieceGroup types and PieceCollection types, and each register call fills
 * both directions of one pair. The static block registers RandomPieceGroup and then runs the other
 * registries' setup calls before any lookup here can run. createInstance and createSecondInstance
 * read a name from the tag, build the class with its no-argument constructor, and let the new
 * object load the rest of the tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TypeRegistry2 {
    private static final String EMPTY_KEY = "";
    private static final Logger LOGGER = LogManager.getLogger();
    private static Map nameToClass = new HashMap();
    private static Map classToName = new HashMap();
    private static Map secondNameToClass = new HashMap();
    private static Map secondClassToName = new HashMap();

    static {
        registerClass(RandomPieceGroup.class,
                StringCodec.decode(EMPTY_KEY));
        StructureBuilder.registerBuilderParts();
        PieceStart.registerStarts();
        PieceSetRegistry.registerPieces();
        ComponentSetRegistry.registerComponents();
        PartSetRegistry.registerParts();
    }

    /**
     * A repeated key replaces its class, but the old class keeps its reverse entry, so the two
     * directions can disagree; the same holds for registerSecondClass.
     */
    private static void registerClass(Class value, String key) {
        nameToClass.put(key, value);
        classToName.put(value, key);
    }

    public static void registerSecondClass(Class value, String key) {
        secondNameToClass.put(key, value);
        secondClassToName.put(value, key);
    }

    // Registers pieces for loading, each under its class name
    public static void registerSecondClasses(Class[] types) {
        // Classes sharing a simple name overwrite each other, and the last one wins.
        for (Class type : types) {
            registerSecondClass(type, type.getSimpleName());
        }
    }

    /**
     * Returns null when the name is unknown or construction throws. A null result always logs a
     * warning, and a failed construction also logs its own warning and stack trace first.
     */
    public static PieceGroup createInstance(CompoundTag tag, World world) {
        PieceGroup instance = null;
        try {
            Class type = (Class) nameToClass.get(tag.getString(EMPTY_KEY));
            if (type != null) {
                instance = (PieceGroup) type.newInstance();
            }
        } catch (Exception exception) {
            LOGGER.warn(new StringBuilder(StringCodec.decode(EMPTY_KEY))
                    .append(tag.getString(EMPTY_KEY)).toString());
            exception.printStackTrace();
        }
        if (instance != null) {
            instance.readFromTag(world, tag);
        } else {
            LOGGER.warn(new StringBuilder(MathUtils.decode(EMPTY_KEY))
                    .append(tag.getString(EMPTY_KEY)).toString());
        }
        return instance;
    }

    public static String getSecondClassName(PieceCollection instance) {
        return (String) secondClassToName.get(instance.getClass());
    }

    /**
     * Lookup is by exact runtime class, so an unregistered subclass gives null.
     */
    public static String getClassName(PieceGroup instance) {
        return (String) classToName.get(instance.getClass());
    }

    /**
     * Mirrors createInstance over the second pair of maps, calling loadPartFromTag on success.
     */
    public static PieceCollection createSecondInstance(CompoundTag tag, World world) {
        PieceCollection instance = null;
        try {
            Class type = (Class) secondNameToClass.get(tag.getString(EMPTY_KEY));
            if (type != null) {
                instance = (PieceCollection) type.newInstance();
            }
        } catch (Exception exception) {
            LOGGER.warn(new StringBuilder(MathUtils.decode(EMPTY_KEY))
                    .append(tag.getString(EMPTY_KEY)).toString());
            exception.printStackTrace();
        }
        if (instance != null) {
            instance.loadPartFromTag(world, tag);
        } else {
            LOGGER.warn(new StringBuilder(StringCodec.decode(EMPTY_KEY))
                    .append(tag.getString(EMPTY_KEY)).toString());
        }
        return instance;
    }
}
