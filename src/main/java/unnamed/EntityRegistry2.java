/*
 * Builds a tile whose constructor empties all four spawn lists and then fills only the monster
 * list with three entries (arguments 50, 100 and 1), each spawning groups of exactly four. Each
 * entry is an anonymous SpawnListEntry that first fills its own fields, then copies them into the
 * inherited entity class and group-size fields. Its toString reports the entity class name, the
 * two counts and the inherited weight field.
 */
package unnamed;

public final class EntityRegistry2 extends Tile
{
    public EntityRegistry2(int id)
    {
        super(id);
        // Runs after super(id), so the lists end up holding only the entries added below, whatever
        // the superclass constructor put there.
        monsterSpawns.clear();
        creatureSpawns.clear();
        waterSpawns.clear();
        ambientSpawns.clear();
        monsterSpawns.add(new SpawnListEntry(50)
        {
            private static final String emptyString = "";
            public Class entityClass;
            public int width;
            public int height;

            @Override
            public String toString()
            {
                return this.entityClass.getSimpleName() + StringKeys2.decodeString("") + this.width + ActionDispatcher.unscramble("") + this.height + StringKeys2.decodeString("") + this.weight;
            }

            {
                this.entityClass = PathingMobEntity.class;
                this.width = 4;
                this.height = 4;
            }

            {
                // The anonymous class declares its own entityClass, which hides the inherited one,
                // so super is needed to reach the field the base class uses.
                super.entityClass = this.entityClass;
                this.minCount = this.width;
                this.maxCount = this.height;
            }
        });
        // Same pattern as the first entry, differing only in the constructor argument and entity
        // class.
        monsterSpawns.add(new SpawnListEntry(100)
        {
            private static final String emptyString = "";
            public Class entityClass;
            public int width;
            public int height;

            @Override
            public String toString()
            {
                return this.entityClass.getSimpleName() + StringKeys2.decodeString("") + this.width + ActionDispatcher.unscramble("") + this.height + StringKeys2.decodeString("") + this.weight;
            }

            {
                this.entityClass = MobEntity2.class;
                this.width = 4;
                this.height = 4;
            }

            {
                super.entityClass = this.entityClass;
                this.minCount = this.width;
                this.maxCount = this.height;
            }
        });
        monsterSpawns.add(new SpawnListEntry(1)
        {
            private static final String emptyString = "";
            public Class entityClass;
            public int width;
            public int height;

            @Override
            public String toString()
            {
                return this.entityClass.getSimpleName() + StringKeys2.decodeString("") + this.width + ActionDispatcher.unscramble("") + this.height + StringKeys2.decodeString("") + this.weight;
            }

            {
                this.entityClass = CreatureEntity.class;
                this.width = 4;
                this.height = 4;
            }

            {
                super.entityClass = this.entityClass;
                this.minCount = this.width;
                this.maxCount = this.height;
            }
        });
    }

    private static final String emptyString = "";
}
