package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CoreProfilerTest
{
    @Test
    public void timesNestedSectionsAndRanksTheLargestFirst() throws InterruptedException
    {
        Profiler profiler = new Profiler();
        profiler.enabled = true;
        profiler.startSection("tick");
        profiler.startSection("quick");
        profiler.endStartSection("slow");
        Thread.sleep(30L);
        profiler.endSection();
        profiler.endSection();
        profiler.startSection("idle");
        profiler.endSection();

        List results = profiler.getProfilingData("tick");
        assertEquals(3, results.size());
        ProfilerResult section = (ProfilerResult) results.get(0);
        ProfilerResult slow = (ProfilerResult) results.get(1);
        ProfilerResult quick = (ProfilerResult) results.get(2);
        assertEquals("tick", section.name);
        assertEquals(100.0D, section.usePercentage, 0.0D);
        assertEquals("slow", slow.name);
        assertEquals("quick", quick.name);
        assertTrue(slow.usePercentage > 90.0D && slow.usePercentage + quick.usePercentage <= 100.0D);
        assertTrue(section.totalUsePercentage > 90.0D);
        assertEquals("tick", ((ProfilerResult) profiler.getProfilingData("").get(1)).name);
    }

    @Test
    public void recordsNothingWhileDisabled()
    {
        Profiler profiler = new Profiler();
        profiler.startSection("tick");
        profiler.endSection();
        assertNull(profiler.getProfilingData(""));

        profiler.enabled = true;
        profiler.endSection();
        assertEquals(1, profiler.getProfilingData("").size());
    }
}
