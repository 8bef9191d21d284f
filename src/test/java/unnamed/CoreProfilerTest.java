/*
 * Tests the section profiler: nested timing, percentage ranking, lookup by section path, and
 * recording nothing while disabled.
 */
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
        // endStartSection closes quick and opens slow at the same depth, so tick holds both, and
        // the 30 ms sleep makes slow dominate.
        profiler.endStartSection("slow");
        Thread.sleep(30L);
        profiler.endSection();
        profiler.endSection();
        profiler.startSection("idle");
        profiler.endSection();

        List results = profiler.getProfilingData("tick");
        // Four rows come back: tick at 100 percent, then slow, quick and an unaccounted rest.
        assertEquals(4, results.size());
        ProfilerResult section = (ProfilerResult) results.get(0);
        ProfilerResult slow = (ProfilerResult) results.get(1);
        assertEquals("tick", section.name);
        assertEquals(100.0D, section.usePercentage, 0.0D);
        assertEquals("slow", slow.name);
        assertTrue(slow.usePercentage > 90.0D);
        double shares = 0.0D;
        for (int i = 1; i < results.size(); ++i)
        {
            shares += ((ProfilerResult) results.get(i)).usePercentage;
        }
        assertEquals("the subsections and the unaccounted rest make up the section", 100.0D, shares, 0.001D);
        assertTrue(section.totalUsePercentage > 90.0D);
        // At the root, row 1 is tick, ranked ahead of idle, which took almost no time.
        assertEquals("tick", ((ProfilerResult) profiler.getProfilingData("").get(1)).name);
    }

    @Test
    public void recordsNothingWhileDisabled()
    {
        Profiler profiler = new Profiler();
        profiler.startSection("tick");
        profiler.endSection();
        // Sections opened while disabled leave no data, so the query returns null.
        assertNull(profiler.getProfilingData(""));

        profiler.enabled = true;
        // An endSection with nothing open after enabling still yields the root row and its empty
        // rest.
        profiler.endSection();
        assertEquals("only the section and its empty rest", 2, profiler.getProfilingData("").size());
    }

    @Test
    public void reportWriterWithoutChainedWritersStillReports()
    {
        // Passes as long as report does not throw.
        new ReportWriter().report("tick");
    }
}
