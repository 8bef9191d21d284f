/*
 * Holds two independent tests. The first steps ItemStack5's weather with a seeded Random and reads
 * its two countdowns through getDamage and getColor, with the flags isLocked and isSelected. The
 * second walks every Tile in the registry and checks each spawn entry's class by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Modifier;
import java.util.Random;

import org.junit.Test;

public class CoreWorldSpawnTest
{
    // The world's tick counts the weather down on the world info: a fresh world starts dry with a dry spell drawn,
    // the rain comes when that runs out and stops after a rain time of half a day to a day
    @Test
    public void weatherCountsDownAndTurnsOver()
    {
        ItemStack5 info = new ItemStack5();
        Random random = new Random(5L);
        // On a fresh info the counter is zero, so this first tick draws a dry spell and leaves
        // both flags off.
        info.tickWeather(random);
        assertFalse(info.isLocked());
        assertFalse(info.isSelected());
        int dry = info.getDamage();
        // The dry spell is drawn from 12000 up to, but not including, 180000 ticks.
        assertTrue(dry >= 12000 && dry < 180000);

        // Starting at 1 makes this loop run dry minus 1 ticks, leaving the counter at 1 with the
        // rain still off.
        for (int i = 1; i < dry; ++i)
        {
            info.tickWeather(random);
            assertFalse(info.isLocked());
        }
        // This tick brings the counter to zero, which turns rain on and draws its length.
        info.tickWeather(random);
        assertTrue(info.isLocked());
        // The rain time lies from 12000 up to 24000 ticks, half a day to a day.
        assertTrue(info.getDamage() >= 12000 && info.getDamage() < 24000);

        // a time read from a save runs on from where it stood
        info.setColor(2);
        info.tickWeather(random);
        assertFalse(info.isSelected());
        info.tickWeather(random);
        assertTrue(info.isSelected());
        assertTrue(info.getColor() >= 4000 && info.getColor() < 16000);
    }

    // Every mob the registry's biomes list is one the spawner can make (a mob of the list's kind, built from the
    // world, in groups of at least one); the mushroom island, the nether and the end list theirs
    @Test
    public void biomeSpawnListsNameMobsTheSpawnerCanMake() throws Exception
    {
        for (Tile tile : Tile.REGISTRY)
        {
            if (tile == null)
            {
                continue;
            }
            for (CreatureType type : CreatureType.values())
            {
                for (Object each : tile.getSpawnList(type))
                {
                    SpawnListEntry entry = (SpawnListEntry) each;
                    // A null class is allowed for the plains only.
                    if (entry.entityClass == null)
                    {
                        // the plains' first entry, whose mob class exists in no file
                        assertSame(Tile.PLAINS, tile);
                        continue;
                    }
                    assertTrue(type.kind.isAssignableFrom(entry.entityClass));
                    assertTrue(Mob2.class.isAssignableFrom(entry.entityClass));
                    assertFalse(Modifier.isAbstract(entry.entityClass.getModifiers()));
                    // getConstructor throws if no public constructor takes a World, which fails
                    // the test.
                    entry.entityClass.getConstructor(World.class);
                    // Weights must be positive, and group sizes at least one and in order.
                    assertTrue(entry.weight > 0 && entry.minCount >= 1 && entry.minCount <= entry.maxCount);
                }
            }
        }
        assertEquals(AttackGoal.class, ((SpawnListEntry) Tile.MUSHROOM_ISLAND.getSpawnList(CreatureType.PASSIVE).get(0)).entityClass);
        assertEquals(3, Tile.NETHER.getSpawnList(CreatureType.HOSTILE).size());
        // The nether's hostile list has three entries, and its first allows groups of up to four.
        assertEquals(4, ((SpawnListEntry) Tile.NETHER.getSpawnList(CreatureType.HOSTILE).get(0)).maxCount);
        assertEquals(WanderingCreature.class, ((SpawnListEntry) Tile.SKY.getSpawnList(CreatureType.HOSTILE).get(0)).entityClass);
    }
}
