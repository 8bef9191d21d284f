/*
 * Decides for each chunk whether it is the one chosen in its grid cell, by re-seeding a Random
 * from the world seed, the salt and the cell. When it is, createChunk builds a RandomPieceGroup of
 * this generator's family there. The options map can only change spacing.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

// Places structures of one piece family: one in each square of spacing x spacing chunks, at a chunk picked from
// the world seed, at least separation chunks from the square's far edges
public abstract class GridStructureGenerator extends AbstractChunkProvider {
    public int spacing = 24;
    public int separation = 6;
    private final int family;
    private final int salt;

    protected GridStructureGenerator(int family, int salt) {
        this.family = family;
        this.salt = salt;
    }

    protected GridStructureGenerator(int family, int salt, Map options) {
        this(family, salt);
        for (Iterator iterator = options.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if ("spacing".equals(entry.getKey())) {
                // Spacing is kept at least separation + 1 so that range below stays positive; with
                // the default separation of 6, a "spacing" of "3" gives 7. Unparseable text keeps
                // the current spacing.
                this.spacing = Math.max(this.separation + 1, MathHelper.parseIntOrDefault((String) entry.getValue(), this.spacing));
            }
        }
    }

    // The piece family, as RandomPieceGroup numbers them
    public int getFamily() {
        return this.family;
    }

    // Keeps the squares of different generators apart
    public int getSalt() {
        return this.salt;
    }

    @Override
    public boolean canGenerate(int chunkX, int chunkZ) {
        // floorDiv puts negative chunks in the right cell: with spacing 24, chunk -1 falls in cell
        // -1, not cell 0.
        int cellX = Math.floorDiv(chunkX, this.spacing);
        int cellZ = Math.floorDiv(chunkZ, this.spacing);
        // Every chunk of a cell builds the same seed, so the offsets below agree for all of them
        // and only one chunk per cell matches.
        long mixed = this.world.getSeed() ^ ((long) this.getSalt() << 48);
        mixed = mixed * 31L + (long) cellX;
        mixed = mixed * 31L + (long) cellZ;
        Random cellRandom = new Random(mixed);
        int range = this.spacing - this.separation;
        // The x offset is drawn before the z offset. With spacing 24 and separation 6 the range is
        // 18, so cell 0 places at chunks 0..17 and never at 18..23.
        return chunkX == cellX * this.spacing + cellRandom.nextInt(range) && chunkZ == cellZ * this.spacing + cellRandom.nextInt(range);
    }

    @Override
    public PieceGroup createChunk(int chunkX, int chunkZ) {
        return new RandomPieceGroup(this.world, this.random, chunkX, chunkZ, this.getFamily());
    }

    @Override
    public String getStorageKey() {
        // The key is the simple class name, so each subclass saves under its own name.
        return this.getClass().getSimpleName();
    }
}
