package unnamed;

public final class TypeRegistry extends Tile {

	public TypeRegistry(int minHeight) {
		super(minHeight);
		monsterSpawns.clear();
		creatureSpawns.clear();
		waterSpawns.clear();
		ambientSpawns.clear();
		monsterSpawns.add(new WeightedItem(10) {
			public int minGroupCount;
			public Class entityClass;
			public int maxGroupCount;

			{
				entityClass = WanderingCreature.class;
				minGroupCount = 4;
				maxGroupCount = 4;
			}

			@Override
			public String toString() {
				return entityClass.getSimpleName() + NameDecoder.unscramble("") + minGroupCount
						+ ActionDispatcher.unscramble("") + maxGroupCount
						+ NameDecoder.unscramble("") + weight;
			}
		});
		topBlock = BlockIds.dirt;
		fillBlock = BlockIds.dirt;
		decorator = new WorldDecorator2();
	}

	@Override
	public int getColorForTemperature(float temperature) {
		return 0;
	}
}
