/*
 * Collects vertices into an int array, 8 ints (32 bytes) per vertex: position floats at 0 to 2, UV
 * floats at 3 and 4, packed RGBA at 5, packed normal at 6 and colorValue at 7. Calls must go
 * beginDrawing or beginQuads, then attribute setters and addVertex, then draw; beginDrawing throws
 * while a batch is open and draw throws when none is. draw copies the ints into a direct buffer,
 * points GL client arrays into it with a 32-byte stride and draws. sortQuads and restoreState save
 * and reload the buffered data through PartState.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.PriorityQueue;

import org.lwjgl.opengl.GL11;

public final class VertexBuilder {

    public void setNormal(float x, float y, float z) {
        this.hasNormals = true;
        // Each component is scaled to a signed byte, x in the low byte; (0, 1, 0) packs to 127 <<
        // 8 = 32512.
        this.packedNormal = (byte) ((int) (x * 127.0F)) & 255 | ((byte) ((int) (y * 127.0F)) & 255) << 8 | ((byte) ((int) (z * 127.0F)) & 255) << 16;
    }

    private void reset() {
        // Offsets, attribute flags and drawMode are kept; beginDrawing clears the flags itself.
        this.vertexCount = 0;
        this.byteBuffer.clear();
        this.bufferSize = 0;
        this.vertexIndex = 0;
    }

    // Reorders the buffered quads (32 ints each) in the order given by the comparator for the point x, y, z
    public PartState sortQuads(float x, float y, float z) {
        // Each quad is 4 vertices of 8 ints, so the queue holds the starting int index of each
        // quad.
        int[] sorted = new int[this.bufferSize];
        PriorityQueue<Integer> queue = new PriorityQueue<>(this.bufferSize,
                new VertexDistanceComparator(this.rawData, x + (float) this.offsetX, y + (float) this.offsetY, z + (float) this.offsetZ));
        int quadSize = 32;

        for (int quadStart = 0; quadStart < this.bufferSize; quadStart += quadSize) {
            queue.add(quadStart);
        }

        int target = 0;
        while (!queue.isEmpty()) {
            int quadStart = queue.remove();
            for (int i = 0; i < quadSize; ++i) {
                sorted[target + i] = this.rawData[quadStart + i];
            }
            target += quadSize;
        }

        // rawData is left in sorted order, and the snapshot carries the same counts and flags for
        // restoreState.
        System.arraycopy(sorted, 0, this.rawData, 0, sorted.length);
        return (new PartState(sorted, this.bufferSize, this.vertexCount, this.hasTexture, this.hasColor, this.hasNormals, this.hasPackedColor));
    }

    public void translate(float x, float y, float z) {
        // Offsets add up across calls and are added to every later vertex position.
        this.offsetX += (double) x;
        this.offsetY += (double) y;
        this.offsetZ += (double) z;
    }

    public void setColor(byte r, byte g, byte b) {
        // Masking turns signed bytes into 0 to 255, so (byte) -1 becomes 255.
        this.setColorRgb(r & 255, g & 255, b & 255);
    }

    public void setColorRgb(int r, int g, int b) {
        this.setColorRgba(r, g, b, 255);
    }

    public void addVertex(double x, double y, double z) {
        ++this.vertexIndex;
        // Attributes are latched: once a flag is set, its latest value is written into every later
        // vertex of the batch.
        if (this.hasTexture) {
            this.rawData[this.bufferSize + 3] = Float.floatToRawIntBits((float) this.texU);
            this.rawData[this.bufferSize + 4] = Float.floatToRawIntBits((float) this.texV);
        }

        if (this.hasColor) {
            this.rawData[this.bufferSize + 7] = this.colorValue;
        }

        if (this.hasPackedColor) {
            this.rawData[this.bufferSize + 5] = this.packedColor;
        }

        if (this.hasNormals) {
            this.rawData[this.bufferSize + 6] = this.packedNormal;
        }

        this.rawData[this.bufferSize + 0] = Float.floatToRawIntBits((float) (x + this.offsetX));
        this.rawData[this.bufferSize + 1] = Float.floatToRawIntBits((float) (y + this.offsetY));
        this.rawData[this.bufferSize + 2] = Float.floatToRawIntBits((float) (z + this.offsetZ));
        // bufferSize counts ints, so it grows by 8 per vertex.
        this.bufferSize += 8;
        ++this.vertexCount;
        // flush full quads when the buffer is nearly full and keep drawing
        if (this.vertexCount % 4 == 0 && this.bufferSize >= this.maxVertices - 32) {
            this.draw();
            // draw clears isDrawing and resets counts but keeps flags and drawMode, so raising
            // isDrawing again lets the caller continue; with the default capacity this happens
            // once bufferSize reaches 2097120 after a fourth vertex.
            this.isDrawing = true;
        }

    }

    public void setColorRgba(float r, float g, float b, float a) {
        // Floats in 0 to 1 map to 0 to 255, truncated; out-of-range results such as 1.5 → 382 are
        // clamped to 255 by the int overload.
        this.setColorRgba((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    public void beginQuads() {
        this.beginDrawing(7);
    }

    public void setColorValue(int value) {
        this.hasColor = true;
        this.colorValue = value;
    }

    public void setColor3f(float r, float g, float b) {
        this.setColorRgb((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F));
    }

    public void setColorInt(int color) {
        // Splits 0xRRGGBB into channels and uses full alpha.
        this.setColorRgb(color >> 16 & 255, color >> 8 & 255, color & 255);
    }

    public void restoreState(PartState state) {
        // Mirrors how sortQuads fills PartState: width is bufferSize, height is vertexCount, and
        // the four booleans are texture, colorValue, packed colour and normal flags; drawMode,
        // offsets and isDrawing are untouched.
        System.arraycopy(state.getValues(), 0, this.rawData, 0, state.getValues().length);
        this.bufferSize = state.getWidth();
        this.vertexCount = state.getHeight();
        this.hasTexture = state.isVisible();
        this.hasColor = state.isEnabled();
        this.hasPackedColor = state.isHidden();
        this.hasNormals = state.isJumping();
    }

    public void setColorAlpha(int color, int alpha) {
        this.setColorRgba(color >> 16 & 255, color >> 8 & 255, color & 255, alpha);
    }

    public void setTexture(double u, double v) {
        this.hasTexture = true;
        this.texU = u;
        this.texV = v;
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        this.setTexture(u, v);
        this.addVertex(x, y, z);
    }

    public int draw() {
        if (!this.isDrawing) {
            throw new IllegalStateException(Envelope.decryptString(emptyTag));
        } else {
            this.isDrawing = false;
            // With no vertices nothing reaches GL, but the batch still ends, resets and returns 0.
            if (this.vertexCount > 0) {
                this.intBuffer.clear();
                this.intBuffer.put(this.rawData, 0, this.bufferSize);
                this.byteBuffer.position(0);
                // The int view already holds the data; the byte limit is set to bufferSize × 4 so
                // the other views read the same bytes.
                this.byteBuffer.limit(this.bufferSize * 4);
                if (this.hasTexture) {
                    // Float index 3 is byte 12, the UV pair; every pointer uses a 32-byte stride,
                    // one vertex.
                    this.floatBuffer.position(3);
                    GL11.glTexCoordPointer(2, 32, this.floatBuffer);
                    GL11.glEnableClientState(32888);
                }

                if (this.hasColor) {
                    RenderHelper.clientActiveTexture(RenderHelper.texture1Unit);
                    // Short index 14 is byte 28, int 7, so colorValue is read as two shorts on the
                    // second texture unit before switching back.
                    this.shortBuffer.position(14);
                    GL11.glTexCoordPointer(2, 32, this.shortBuffer);
                    GL11.glEnableClientState(32888);
                    RenderHelper.clientActiveTexture(RenderHelper.texture0Unit);
                }

                if (this.hasPackedColor) {
                    // Byte 20 is int 5; its four bytes are read as normalized unsigned colour.
                    this.byteBuffer.position(20);
                    GL11.glColorPointer(4, true, 32, this.byteBuffer);
                    GL11.glEnableClientState(32886);
                }

                if (this.hasNormals) {
                    // Byte 24 is int 6, the packed normal.
                    this.byteBuffer.position(24);
                    GL11.glNormalPointer(32, this.byteBuffer);
                    GL11.glEnableClientState(32885);
                }

                this.floatBuffer.position(0);
                GL11.glVertexPointer(3, 32, this.floatBuffer);
                GL11.glEnableClientState(32884);
                GL11.glDrawArrays(this.drawMode, 0, this.vertexCount);
                GL11.glDisableClientState(32884);
                if (this.hasTexture) {
                    GL11.glDisableClientState(32888);
                }

                if (this.hasColor) {
                    RenderHelper.clientActiveTexture(RenderHelper.texture1Unit);
                    GL11.glDisableClientState(32888);
                    RenderHelper.clientActiveTexture(RenderHelper.texture0Unit);
                }

                if (this.hasPackedColor) {
                    GL11.glDisableClientState(32886);
                }

                if (this.hasNormals) {
                    GL11.glDisableClientState(32885);
                }
            }

            // The size is taken before reset clears bufferSize.
            int byteCount = this.bufferSize * 4;
            this.reset();
            return byteCount;
        }
    }

    public void setOffset(double x, double y, double z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public void setColorRgba(int r, int g, int b, int a) {
        // After disable, colour calls are ignored until the next beginDrawing clears the flag.
        if (!this.disabled) {
            // Each channel is clamped into 0 to 255 before packing.
            if (r > 255) {
                r = 255;
            }

            if (g > 255) {
                g = 255;
            }

            if (b > 255) {
                b = 255;
            }

            if (a > 255) {
                a = 255;
            }

            if (r < 0) {
                r = 0;
            }

            if (g < 0) {
                g = 0;
            }

            if (b < 0) {
                b = 0;
            }

            if (a < 0) {
                a = 0;
            }

            this.hasPackedColor = true;
            // The packing makes memory hold r, g, b, a in that order on either byte order; on
            // little-endian, opaque red is 0xFF0000FF, stored as FF 00 00 FF.
            if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                this.packedColor = a << 24 | b << 16 | g << 8 | r;
            } else {
                this.packedColor = r << 24 | g << 16 | b << 8 | a;
            }

        }
    }

    public void beginDrawing(int mode) {
        if (this.isDrawing) {
            throw new IllegalStateException(Setting.decodeString(emptyTag));
        } else {
            // Each batch starts with no attributes enabled; offsets carry over from earlier
            // batches.
            this.isDrawing = true;
            this.reset();
            this.drawMode = mode;
            this.hasNormals = false;
            this.hasPackedColor = false;
            this.hasTexture = false;
            this.hasColor = false;
            this.disabled = false;
        }
    }

    public void disable() {
        this.disabled = true;
    }
    private ByteBuffer byteBuffer;
    private IntBuffer intBuffer;
    private FloatBuffer floatBuffer;
    private ShortBuffer shortBuffer;
    private int[] rawData;
    private int vertexCount;
    private double texU;
    private double texV;
    private int colorValue;
    private boolean hasColor;
    private boolean hasTexture;
    private boolean hasNormals;
    private int packedColor;
    private int packedNormal;
    private boolean hasPackedColor;
    private int drawMode;
    private double offsetX;
    private double offsetY;
    private double offsetZ;
    /**
     * Number of ints filled in rawData, eight per vertex.
     */
    private int bufferSize;
    private int vertexIndex;
    private boolean isDrawing;
    private boolean disabled;
    /**
     * Shared instance with room for 2097152 ints, 8 MiB or 262144 vertices.
     */
    public static final VertexBuilder defaultBuilder = new VertexBuilder(2097152);
    private static final String emptyTag = "";
    /**
     * Capacity in ints, used for the early-flush threshold in addVertex.
     */
    private int maxVertices;

    private VertexBuilder(int capacity) {
        this.maxVertices = capacity;
        // The byte buffer holds capacity × 4 bytes so it fits all of rawData; the int, float and
        // short views share those bytes.
        this.byteBuffer = DisplayListCache.allocateBuffer(capacity * 4);
        this.intBuffer = this.byteBuffer.asIntBuffer();
        this.floatBuffer = this.byteBuffer.asFloatBuffer();
        this.shortBuffer = this.byteBuffer.asShortBuffer();
        this.rawData = new int[capacity];
    }



    public int getColorValue() {
        return this.colorValue;
    }

    // the light-map coordinates (packed sky/block light) of the following vertices
    public void setBrightness(int brightness) {
        this.setColorValue(brightness);
    }
}
