/*
 * Builds villages (Path) from door boxes, saves a ClusterSpawner of them into a CompoundTag and
 * reads it into a second spawner. The tests then cover lookup by position, how doors are handed
 * out, the village's extent and the reputation range.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreWorldVillageTest
{
    /**
     * Adds the doors in the order given; the door test relies on this by passing the far door
     * first.
     */
    private static Path village(Box... doors)
    {
        Path village = new Path();
        for (Box door : doors)
        {
            village.addDoor(door);
        }
        return village;
    }

    // The village collection is saved with the world and read back; a villager then finds the village it stands in
    @Test
    public void savedVillagesAreFoundNearTheirDoors()
    {
        ClusterSpawner saved = new ClusterSpawner("villages");
        // The centre is the mean of the door positions: x = (100 + 110) / 2 = 105, z = (100 + 104)
        // / 2 = 102.
        saved.getClusters().add(village(new Box(100, 64, 100, 2, 0, 0), new Box(110, 64, 104, -2, 0, 0)));
        saved.getClusters().add(village(new Box(1000, 70, 1000, 0, 2, 0)));
        CompoundTag tag = new CompoundTag();
        saved.writeToNBT(tag);

        ClusterSpawner loaded = new ClusterSpawner("villages");
        loaded.readFromNBT(tag);
        assertEquals(2, loaded.getClusters().size());
        Path found = loaded.findNearestCluster(120, 64, 100, 16);
        assertEquals(2, found.getDoorCount());
        assertEquals(105, found.getCenter().x);
        assertEquals(102, found.getCenter().z);
        assertEquals(32, found.getRadius());
        // (500, 500) lies far from both saved villages, so no cluster is found.
        assertNull(loaded.findNearestCluster(500, 64, 500, 16));
    }

    // Villagers spread over the doors (least sought first, nearest among equals); a player's standing is bounded
    @Test
    public void doorsAreSharedOutAndStandingIsBounded()
    {
        Box near = new Box(10, 64, 10, 0, 0, 0);
        Box far = new Box(30, 64, 10, 0, 0, 0);
        Path village = village(far, near);
        // Both doors start unsought, so the nearer one is picked. Next, far has fewer seekers (0
        // against 1); after that both have one, and nearness picks near again.
        assertSame(near, village.findLeastSoughtDoor(12, 64, 10));
        assertSame(far, village.findLeastSoughtDoor(12, 64, 10));
        assertSame(near, village.findLeastSoughtDoor(12, 64, 10));
        // The point lies 30 blocks in z from the doors' mean (20, 10) and still counts as inside.
        assertTrue(village.contains(20, 64, 40));
        assertFalse(village.isDead());

        assertEquals(0, village.getReputation("someone"));
        // -250 is clamped to -100, and the call returns the new standing.
        assertEquals(-100, village.changeReputation("someone", -250));
        // From -100, adding 40 gives -60, inside the bounds.
        assertEquals(-60, village.changeReputation("someone", 40));
        // 1000 is clamped to the upper bound of 100.
        assertEquals(100, village.changeReputation("other", 1000));
    }
}
