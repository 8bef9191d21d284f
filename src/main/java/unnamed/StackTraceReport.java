/*
 * Builds one titled section of a crash report from a list of labelled entries and a trimmed copy
 * of the current thread's stack. A caller creates it with a title and usually calls captureStack
 * to take frames. It may then adjust them with mergeFrame or dropFrames, and it adds entries
 * directly or through callables, whose failures are recorded instead of thrown. appendTo then
 * renders everything in insertion order, and static helpers format block state, world positions
 * and chunk and region coordinates as entry values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class StackTraceReport {
    private final String title;
    private final CrashReport source;
    private static final String EMPTY_TEXT = "";
    /**
     * Insertion order here is the order in which appendTo writes the entries.
     */
    private final List entries = new ArrayList();
    /**
     * Starts as an empty array so that mergeFrame and appendTo treat the section as having no
     * frames before any capture.
     */
    private StackTraceElement[] frames = new StackTraceElement[0];

    /**
     * Returns true only if the stored top frame matches frame on native flag, class, file and
     * method (the line number is ignored) and the stored second frame agrees with nextFrame,
     * either both absent or equal. On success the top frame is replaced by frame, so its line
     * number is taken over.
     */
    public boolean mergeFrame(StackTraceElement frame, StackTraceElement nextFrame) {
        if (this.frames.length == 0 || frame == null) {
            return false;
        }

        StackTraceElement element = this.frames[0];

        if (element.isNativeMethod() != frame.isNativeMethod()
                || !element.getClassName().equals(frame.getClassName())
                || !element.getFileName().equals(frame.getFileName())
                || !element.getMethodName().equals(frame.getMethodName())) {
            return false;
        }

        // A next frame must be given exactly when more than one frame is stored.
        if ((nextFrame != null) != (this.frames.length > 1)) {
            return false;
        }

        if (nextFrame != null && !this.frames[1].equals(nextFrame)) {
            return false;
        }

        this.frames[0] = frame;
        return true;
    }

    /**
     * Keeps the first length minus count frames, so the outermost callers are dropped from the
     * end. count must lie in 0..length, or the array size is negative and an exception is thrown.
     */
    public void dropFrames(int count) {
        StackTraceElement[] elements = new StackTraceElement[this.frames.length - count];
        System.arraycopy(this.frames, 0, elements, 0, elements.length);
        this.frames = elements;
    }

    public void appendTo(StringBuilder builder) {
        // Writes the title first, then each entry's label and detail, then the frames, with
        // separators taken from the decoded strings.
        builder.append(LayerStrings.decodeString("")).append(this.title).append(MarkerLookupA.decodeText(""));
        builder.append(LayerStrings.decodeString(""));

        for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
            ReportEntry entry = (ReportEntry) iterator.next();
            builder.append(MarkerLookupA.decodeText("")).append(entry.getLabel()).append(LayerStrings.decodeString("")).append(entry.getDetail());
        }

        // When there are no frames the whole block is skipped, including its heading.
        if (this.frames != null && this.frames.length > 0) {
            builder.append(MarkerLookupA.decodeText(""));
            StackTraceElement[] frames = this.frames;
            int length = frames.length;
            int index = 0;

            while (true) {
                if (index >= length) {
                    break;
                }

                StackTraceElement element = frames[index];
                builder.append(LayerStrings.decodeString("")).append(element.toString());
                ++index;
            }
        }
    }

    /**
     * Drops the 3 + skip innermost elements of the current thread's stack and keeps the rest,
     * returning how many were kept. For a 20-element stack and skip 1, the copy starts at index 4
     * and keeps 16. A stack shorter than 3 + skip gives a negative array size and throws.
     */
    public int captureStack(int skip) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // An empty stack trace leaves the stored frames untouched and returns 0.
        if (stackTrace.length <= 0) {
            return 0;
        } else {
            this.frames = new StackTraceElement[stackTrace.length - 3 - skip];
            System.arraycopy(stackTrace, 3 + skip, this.frames, 0, this.frames.length);
            return this.frames.length;
        }
    }

    /**
     * Adds three entries describing a block at a position. recordResult computes each value at
     * once, so a failure in one is recorded under its label without stopping the others.
     */
    public static void dumpState(final StackTraceReport report, final int x, final int y, final int z, final BlockBase block, final int meta) {
        // Evaluated before the callables and outside their error handling.
        final int shapeOf = BlockBase.getShapeOf(block);
        report.recordResult(MarkerLookupA.decodeText(""), new Callable() {
            private static final String EMPTY_TEXT = "";

            @Override
            public String call() {
                try {
                    return String.format(FormatStrings.decodeString(""), Integer.valueOf(shapeOf), block.getDisplayName(), block.getClass().getCanonicalName());
                } catch (Throwable error) {
                    // Used if the display name or class lookup throws, so the entry still carries
                    // the shape id.
                    return new StringBuilder(TextLookupC.decodeString("")).append(shapeOf).toString();
                }
            }
        });
        report.recordResult(LayerStrings.decodeString(""), new Callable() {
            private static final String EMPTY_TEXT = "";

            @Override
            public String call() {
                // Negative metadata is reported on its own, without the binary form.
                if (meta < 0) {
                    return new StringBuilder(CipherCodec.decodeXor("")).append(meta).append(StringKeysD.decodeString("")).toString();
                } else {
                    // The binary text of meta is formatted, then stripped of one decoded
                    // substring, before being combined with the decimal value.
                    String s = String.format(CipherCodec.decodeXor(""), Integer.toBinaryString(meta)).replace(StringKeysD.decodeString(""), "");
                    return String.format(CipherCodec.decodeXor(""), Integer.valueOf(meta), s);
                }
            }
        });
        report.recordResult(MarkerLookupA.decodeText(""), new Callable() {
            private static final String EMPTY_TEXT = "";

            @Override
            public String call() {
                return StackTraceReport.formatBlockInfo(x, y, z);
            }
        });
    }

    /**
     * Floors each coordinate for the block summary, so -0.5 maps to block -1 rather than the 0 a
     * cast would give.
     */
    public static String formatPosition(double x, double y, double z) {
        return String.format(LayerStrings.decodeString(""), Double.valueOf(x), Double.valueOf(y), Double.valueOf(z), formatBlockInfo(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)));
    }

    /**
     * Stored like any other entry; ReportEntry renders the error as its class name and message.
     */
    public void logError(String name, Throwable error) {
        this.addEntry(name, error);
    }

    public StackTraceElement[] getFrames() {
        return this.frames;
    }

    // XORs the characters from the end backwards, alternating between two keys.
    public static String decodeString(String encoded) {
        char loopKey = (char) (1 ^ 2 << 2 ^ 5 << 4);
        int length = encoded.length();
        char[] chars = new char[length];
        char secondKey = (char) ((2 ^ 5) << 4 ^ 3);
        char firstKey = (char) (5 << 4 ^ (3 ^ 5) << 1);
        // The last character always uses firstKey and the keys then alternate. For length 3,
        // indices 2 and 0 use firstKey and index 1 uses secondKey, so a character's key depends on
        // its distance from the end, not from the start.
        int index = length - 1;

        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ firstKey);
            --index;
            if (index < 0) {
                break;
            }

            chars[index] = (char) (encoded.charAt(index) ^ secondKey);
            --index;
        }

        return new String(chars);
    }

    /**
     * Calls the callable immediately. Any Throwable, Errors included, becomes the entry's value
     * instead of propagating, so one failing detail cannot abort the report.
     */
    public void recordResult(String name, Callable callable) {
        try {
            this.addEntry(name, callable.call());
        } catch (Throwable e) {
            this.logError(name, e);
        }
    }

    public void addEntry(String name, Object value) {
        this.entries.add(new ReportEntry(name, value));
    }

    /**
     * Each of the three sections is formatted in its own try block, so a failing format replaces
     * only that section with fallback text.
     */
    public static String formatBlockInfo(int x, int y, int z) {
        StringBuilder builder = new StringBuilder();

        try {
            builder.append(String.format(MarkerLookupA.decodeText(""), Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)));
        } catch (Throwable error) {
            builder.append(LayerStrings.decodeString(""));
        }

        builder.append(MarkerLookupA.decodeText(""));

        try {
            // The shifts act as floor division for negatives: x = -1 gives chunk -1, local x & 15
            // = 15 and a chunk block range of -16..-1.
            int chunkX = x >> 4;
            int chunkZ = z >> 4;
            // Because + binds tighter than <<, (chunkX + 1 << 4) - 1 is the last block of the
            // chunk; y >> 4 is the vertical section index.
            builder.append(String.format(LayerStrings.decodeString(""), Integer.valueOf(x & 15), Integer.valueOf(y >> 4), Integer.valueOf(z & 15), Integer.valueOf(chunkX), Integer.valueOf(chunkZ), Integer.valueOf(chunkX << 4), Integer.valueOf(chunkZ << 4), Integer.valueOf((chunkX + 1 << 4) - 1), Integer.valueOf((chunkZ + 1 << 4) - 1)));
        } catch (Throwable error) {
            builder.append(MarkerLookupA.decodeText(""));
        }

        builder.append(LayerStrings.decodeString(""));

        try {
            // A region spans 32 chunks or 512 blocks, so x = 1000 gives region 1, chunks 32..63
            // and blocks 512..1023.
            int regionX = x >> 9;
            int regionZ = z >> 9;
            builder.append(String.format(MarkerLookupA.decodeText(""), Integer.valueOf(regionX), Integer.valueOf(regionZ), Integer.valueOf(regionX << 5), Integer.valueOf(regionZ << 5), Integer.valueOf((regionX + 1 << 5) - 1), Integer.valueOf((regionZ + 1 << 5) - 1), Integer.valueOf(regionX << 9), Integer.valueOf(regionZ << 9), Integer.valueOf((regionX + 1 << 9) - 1), Integer.valueOf((regionZ + 1 << 9) - 1)));
        } catch (Throwable error) {
            builder.append(LayerStrings.decodeString(""));
        }

        return builder.toString();
    }

    /**
     * Stores the owning report and the title that appendTo writes first.
     */
    public StackTraceReport(CrashReport report, String title) {
        this.source = report;
        this.title = title;
    }

    /**
     * addDetail and addCrashSectionCallable both just delegate to recordResult, so they behave the
     * same.
     */
    public void addDetail(String name, Callable callable) {
        this.recordResult(name, callable);
    }

    public void addCrashSectionCallable(String name, Callable callable) {
        this.recordResult(name, callable);
    }

    /**
     * Stores the value as given, with no callable and no error catching; null becomes the
     * ReportEntry marker.
     */
    public void addCrashSection(String name, Object value) {
        this.addEntry(name, value);
    }
}
