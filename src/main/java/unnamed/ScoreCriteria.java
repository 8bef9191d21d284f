/*
 * Holds two shared criteria: DEATH_COUNT with RegistryEntry's default behaviour, and HEALTH, which
 * reports itself hidden and computes its value from the players it is given.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

// Score criteria the server player updates: deaths are counted, health is read from the players.
public final class ScoreCriteria {
    public static final StatRegistry DEATH_COUNT = new RegistryEntry("deathCount");
    public static final StatRegistry HEALTH = new RegistryEntry("health") {
        @Override
        public boolean isHidden() {
            return true;
        }

        @Override
        public int getSortOrder(List players) {
            // Averages health plus absorption over the players and rounds up. Players at 20+0 and
            // 7+4 give 31, halved to 15.5, so 16.
            float total = 0.0F;
            for (Iterator iterator = players.iterator(); iterator.hasNext();) {
                PlayerEntity3 player = (PlayerEntity3) iterator.next();
                total += player.getHealth() + player.getAbsorption();
            }
            // An empty list skips the division, giving 0.
            if (players.size() > 0) {
                total /= (float) players.size();
            }
            return MathHelper.ceil(total);
        }
    };

    private ScoreCriteria() {
    }
}
