package unnamed;

/**
 * Sets up a Tile subclass whose spawn lists are emptied and then given one monster entry of weight
 * 10: WanderingCreature in groups of exactly 4. Dirt serves as both the top block and the fill
 * block.
 */
public final class TypeRegistry extends Tile {

	public TypeRegistry(int minHeight) {
		super(minHeight);
		monsterSpawns.clear();
		creatureSpawns.clear();
		waterSpawns.clear();
		ambientSpawns.clear();
		monsterSpawns.add(new SpawnListEntry(10) {
			public int minGroupCount;
			public Class entityClass;
			public int maxGroupCount;

			{
				entityClass = WanderingCreature.class;
				minGroupCount = 4;
				maxGroupCount = 4;
			}

			{
				// Runs after the first initializer and copies this class's same-named fields into
				// the inherited SpawnListEntry fields.
				super.entityClass = entityClass;
				minCount = minGroupCount;
				maxCount = maxGroupCount;
			}

			@Override
			public String toString() {
				return entityClass.getSimpleName() + NameDecoder.unscramble("") + minGroupCount
						+ ActionDispatcher.unscramble("") + maxGroupCount
						+ NameDecoder.unscramble("") + weight;
			}
		});
		topSource = () -> BlockIds.dirt;
		fillSource = () -> BlockIds.dirt;
		decorator = whenUsed(WorldDecorator2::new);
	}

	@Override
	public int getColorForTemperature(float temperature) {
		return 0;
	}
}
