/*
 * Decorates a chunk by sometimes placing the feature at a random surface column, and spawns a
 * DragonEntity when both of the chunk's offsets are 0; the constructor sets the feature to a
 * TreeGenerator.
 */
package unnamed;

public final class WorldDecorator2 extends ChunkPopulator
{
    private static final String EMPTY_KEY = "";
    public Feature feature;

    @Override
    public void populateChunk(Tile chunk)
    {
        setFeatureCounts();
        // The values run from 0 to 4, so the feature is placed in about one chunk in five.
        int dice = random.nextInt(5);
        if (dice == 0)
        {
            // Columns fall 8 to 23 blocks past the chunk's base offsets.
            int i = xOffsetBase + random.nextInt(16) + 8;
            int k = zOffsetBase + random.nextInt(16) + 8;
            int j = world.getTopY(i, k);

            this.feature.generate(world, random, i, j, k);
        }
        // The entity is only spawned while decorating the chunk at the origin.
        if (xOffsetBase != 0)
        {
            return;
        }
        if (zOffsetBase != 0)
        {
            return;
        }

        DragonEntity entity = new DragonEntity(world);
        entity.setPositionAndRotation(0.0D, 128.0D, 0.0D, random.nextFloat() * 360.0F, 0.0F);
        world.spawnEntity(entity);
    }

    public WorldDecorator2() {
        this.feature = new TreeGenerator(KeywordTokens.tokNC);
    }
}
