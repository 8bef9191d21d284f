/*
 * Checks CrashReport behaviour: a truncated gzip tag stream surfaces as a WrappedException whose
 * report holds the EOFException, wrapping that exception again reuses the report, the report saves
 * to a file only once, and a cause without a message takes the report's description.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreCrashReportTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportsACorruptTagStreamAndSavesTheReportOnce() throws Exception
    {
        CompoundTag tag = new CompoundTag();
        byte[] noise = new byte[20000];
        // The fixed seed keeps the noise the same on every run, and random bytes barely compress,
        // so cutting the gzip output in half ends inside the array's data.
        new Random(5L).nextBytes(noise);
        tag.putByteArray("noise", noise);
        byte[] bytes = CompressedTagIo.toGzipBytes(tag);

        try
        {
            CompressedTagIo.readGzipTagBytes(Arrays.copyOf(bytes, bytes.length / 2), BoundedCounter.UNLIMITED);
            fail("a truncated tag was read");
        }
        catch (WrappedException crash)
        {
            CrashReport report = crash.getDetails();
            assertTrue(report.getCause() instanceof EOFException);
            // wrap on an exception that already carries a report is expected to return that report
            // rather than a new one described as outer.
            assertSame(report, CrashReport.wrap(crash, "outer"));

            File file = new File(this.folder.getRoot(), "reports/crash.txt");
            // The reports folder does not exist yet, so the first write must create it; the second
            // write returns false.
            assertTrue(report.writeToFile(file));
            assertFalse(report.writeToFile(file));
            assertEquals(file, report.getSavedFile());
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains(EOFException.class.getName()));
            assertTrue(text.contains("CompressedTagIo.readTagPayload"));
        }
    }

    @Test
    public void givesAMessagelessErrorTheReportsMessage()
    {
        NullPointerException cause = new NullPointerException();
        String trace = new CrashReport("while ticking", cause).stackTraceToString();

        // NullPointerException has no message here, so the report's description stands in for it
        // after the class name.
        assertTrue(trace.startsWith(NullPointerException.class.getName() + ": while ticking"));
        assertTrue(trace.contains("givesAMessagelessErrorTheReportsMessage"));
        assertTrue(new CrashReport("x", new IllegalStateException("own")).stackTraceToString().contains("own"));
    }
}
