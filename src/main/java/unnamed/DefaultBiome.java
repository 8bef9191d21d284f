/*
 * A Tile subclass that sets fixed material settings and returns one keyword token as its top
 * source. It empties the inherited spawn lists so that a single creature entry is the only spawn.
 */
package unnamed;

public final class DefaultBiome extends Tile {
    private static final String EMPTY_STRING;

    public DefaultBiome(final int id) {
        super(id);
        this.settings.newMaterial = -100;
        this.settings.leafMaterial = -100;
        this.settings.nullMaterial = -100;
        this.settings.caseMaterial = 1;
        this.settings.shortMaterial = 1;
        this.topSource = () -> KeywordTokens.forKeyword;
        // The inherited entries are cleared first, so the monster and water lists stay empty and
        // the creature list holds only the entry added below.
        this.monsterSpawns.clear();
        this.creatureSpawns.clear();
        this.waterSpawns.clear();
        // 8 goes to the superclass as the weight. The field initializers run before the instance
        // block, so entityClass becomes AttackGoal, minCount 4 and maxCount 8.
        this.creatureSpawns.add(new SpawnListEntry(8) {
            public int count = 4;
            private static final String EMPTY_STRING = "";
            public Class type = AttackGoal.class;
            public int level = 8;

            {
                this.entityClass = this.type;
                this.minCount = this.count;
                this.maxCount = this.level;
            }

            @Override
            public String toString() {
                // Joins the type's simple name, count, level and weight, with decoded separators
                // between them.
                return new StringBuilder(String.valueOf(this.type.getSimpleName())).append(LabelDecoder.decodeString(DefaultBiome.EMPTY_STRING)).append(this.count).append(Scrambler.unscramble(DefaultBiome.EMPTY_STRING)).append(this.level).append(LabelDecoder.decodeString(DefaultBiome.EMPTY_STRING)).append(this.weight).toString();
            }
        });
    }

    static {
        EMPTY_STRING = "";
    }
}
