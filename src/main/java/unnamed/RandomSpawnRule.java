/*
 * Decides where a random structure may be generated, and with what probability, and builds its
 * piece group. A settings map can override the base chance. world and random are inherited state
 * used by both canGenerate and createChunk.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class RandomSpawnRule extends AbstractChunkProvider {

    private static final String empty="";

    public RandomSpawnRule() {
    }

    public RandomSpawnRule(Map settings) {
        for(Iterator<Map.Entry<String, String>> iterator = settings.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, String> entry = iterator.next();
            if(entry.getKey().equals(SettingsHolder.decodeText(""))) {
                // Field initialisers run before this body, so the fallback here is already 0.004.
                chance = MathHelper.parseDoubleOrDefault(entry.getValue(), chance);
            }
        }
    }

    @Override
    public String getStorageKey() {
        return Container.transformChars("");
    }

    @Override
    public PieceGroup createChunk(int i, int j) {
        return new RandomPieceGroup(world, random, i, j);
    }

    @Override
    public boolean canGenerate(int i, int j) {
        // The second test passes with probability max(|i|,|j|)/80, so it never passes at (0,0) and
        // always passes from distance 80 out. Example: (20, -40) gives 40/80, for a total chance
        // of 0.004 * 0.5 = 0.002. nextInt is drawn only when the first test passes.
        return random.nextDouble() < chance && random.nextInt(80) < Math.max(Math.abs(i), Math.abs(j));
    }

    private double chance = 0.004;
}
