/*
 * Collects vertices with their color and texture coordinate into arrays and draws them in batches
 * through OpenGL vertex arrays instead of one call per vertex. Each state-changing override first
 * calls flushPending, so queued geometry is drawn under the state it was built with, and then
 * forwards to the base class. While suspend has raised suspendDepth above zero, vertex, color,
 * texture and mode calls go straight to the base class and flushPending does nothing; resume
 * lowers the depth again. begin enables the three client arrays that flushVertices points at, and
 * a batch is cut early when it nears BATCH_SIZE.
 */
package unnamed;

import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class BufferedTessellator extends BaseTessellator
{
	/**
	 * Batches shorter than this, 20 vertices, are sent vertex by vertex between glBegin and glEnd
	 * instead of through the vertex arrays.
	 */
	private static final int MAX_IMMEDIATE_VERTS = 0x14;
	public static final int NO_PRIMITIVE = -1;
	/**
	 * Capacity in vertices of the arrays and buffers; vertex draws the batch once the count passes
	 * BATCH_SIZE - 50 = 4950 on a primitive boundary, and at 5000 in any case.
	 */
	public static final int BATCH_SIZE = 0x1388;

	private float[] texCoordArray;

	/**
	 * Nesting count of suspend calls; batching is active only while it is zero.
	 */
	private int suspendDepth;
	private float[] vertexArray;
	private FloatBuffer vertexBuffer;

	private FloatBuffer colorBuffer;
	private FloatBuffer texCoordBuffer;
	/**
	 * Mode of the queued vertices, or NO_PRIMITIVE after a draw; flushVertices draws nothing while
	 * it is NO_PRIMITIVE.
	 */
	private int primitiveMode;
	private float[] colorArray;
	private void clearVertices()
	{
		vertexCount = 0;
	}
	/**
	 * Color stamped onto each vertex as it is queued, with alpha already scaled; getCurrentColor
	 * returns this array itself, so a caller writing into it changes later vertices.
	 */
	private float[] currentColor;
	private int vertexCount;
	private float[] currentTexCoord;

	@Override
	public void setColorMask(boolean r, boolean g, boolean b, boolean a)
	{
		flushPending();
		super.setColorMask(r, g, b, a);
	}

	@Override
	public void texCoord(float s, float t)
	{
		if (suspendDepth > 0)
		{
			super.texCoord(s, t);
		}
		else
		{
			vertex(s, t, 0.0F);
		}
	}

	// true when the vertex count ends a whole primitive of the given mode
	private boolean endsPrimitive(int vertexCount, int primitiveMode)
	{
		// Unlisted modes return false and are split only when the batch is full.
		switch (primitiveMode)
		{
		case GL11.GL_TRIANGLES:
			return vertexCount % 3 == 0;
		case GL11.GL_QUADS:
			return vertexCount % 4 == 0;
		case GL11.GL_LINES:
			return vertexCount % 2 == 0;
		}
		return false;
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		// Alpha is scaled before it is stored, so both the queued color and the one passed to the
		// base class carry the multiplier.
		a *= alphaMultiplier;
		currentColor[0] = r;
		currentColor[1] = g;
		currentColor[2] = b;
		currentColor[3] = a;
		// When batching, the color is only recorded; flushPending hands it to the base class after
		// the next draw.
		if (suspendDepth > 0)
		{
			super.setColor(r, g, b, a);
		}
	}

	@Override
	public void setPrimitiveMode(int primitiveMode)
	{
		if (suspendDepth > 0)
		{
			super.setPrimitiveMode(primitiveMode);
		}
		else if (this.primitiveMode != primitiveMode)
		{
			flushPending();
			this.primitiveMode = primitiveMode;
		}
	}

	@Override
	public void setParam(int mode, int value)
	{
		flushPending();
		super.setParam(mode, value);
	}

	@Override
	public void setNormal(float nx, float ny, float nz)
	{
		flushPending();
		super.setNormal(nx, ny, nz);
	}

	@Override
	public void vertex(float x, float y, float z)
	{
		if (suspendDepth > 0)
		{
			super.vertex(x, y, z);
			return;
		}
		// Each vertex takes 3 floats of position, 4 of color and 2 of texture coordinate, at slots
		// vertexCount*3, *4 and *2.
		this.vertexArray[vertexCount * 3 + 0] = x;
		this.vertexArray[vertexCount * 3 + 1] = y;
		this.vertexArray[vertexCount * 3 + 2] = z;
		colorArray[vertexCount * 4 + 0] = currentColor[0];
		colorArray[vertexCount * 4 + 1] = currentColor[1];
		colorArray[vertexCount * 4 + 2] = currentColor[2];
		colorArray[vertexCount * 4 + 3] = currentColor[3];
		this.texCoordArray[vertexCount * 2 + 0] = currentTexCoord[0];
		this.texCoordArray[vertexCount * 2 + 1] = currentTexCoord[1];
		++vertexCount;
		// Example with GL_TRIANGLES: at 4951 and 4952 vertices the count is not a multiple of 3,
		// so nothing is drawn; at 4953 the triangle is whole and the batch is flushed. Modes that
		// endsPrimitive does not list wait until 5000.
		if ((vertexCount > BATCH_SIZE - 50 && endsPrimitive(vertexCount, primitiveMode)) || vertexCount == BATCH_SIZE)
		{
			// flushVertices resets primitiveMode to NO_PRIMITIVE, so the mode is saved and
			// restored to let the following vertices continue in it.
			int tmpPrimitiveMode = this.primitiveMode;
			flushPending();
			this.primitiveMode = tmpPrimitiveMode;
		}
	}

	private void flushVertices()
	{
		if (vertexCount == 0)
		{
			return;
		}
		if (primitiveMode == NO_PRIMITIVE)
		{
			return;
		}
		// Small batches replay the per-vertex color, texture coordinate and position in immediate
		// mode, skipping the buffer copy.
		if (vertexCount < MAX_IMMEDIATE_VERTS)
		{
			GL11.glBegin(primitiveMode);
			for (int i = 0; i < vertexCount; ++i)
			{
				GL11.glColor4f(colorArray[i * 4 + 0], colorArray[i * 4 + 1], colorArray[i * 4 + 2], colorArray[i * 4 + 3]);
				GL11.glTexCoord2f(texCoordArray[i * 2 + 0], texCoordArray[i * 2 + 1]);
				GL11.glVertex3f(vertexArray[i * 3 + 0], vertexArray[i * 3 + 1], vertexArray[i * 3 + 2]);
			}
			GL11.glEnd();
			primitiveMode = NO_PRIMITIVE;
			return;
		}
		// clear, put and then flip leave each buffer's limit at exactly the queued floats, which
		// is the range the pointer calls read.
		vertexBuffer.clear();
		colorBuffer.clear();
		texCoordBuffer.clear();
		vertexBuffer.put(vertexArray, 0, vertexCount * 3);
		colorBuffer.put(colorArray, 0, vertexCount * 4);
		texCoordBuffer.put(texCoordArray, 0, vertexCount * 2);
		vertexBuffer.flip();
		colorBuffer.flip();
		texCoordBuffer.flip();
		// Stride 0 means tightly packed data; these pointers rely on the client states enabled in
		// begin.
		GL11.glVertexPointer(3, 0, vertexBuffer);
		GL11.glColorPointer(4, 0, colorBuffer);
		GL11.glTexCoordPointer(2, 0, texCoordBuffer);
		GL11.glDrawArrays(primitiveMode, 0, this.vertexCount);
		primitiveMode = NO_PRIMITIVE;
	}

	@Override
	public void setShadeModel(int mode)
	{
		flushPending();
		super.setShadeModel(mode);
	}

	@Override
	public void setPointSize(float size)
	{
		flushPending();
		super.setPointSize(size);
	}

	public BufferedTessellator()
	{
		this.primitiveMode = NO_PRIMITIVE;
		this.currentColor = new float[] { 1.0F, 1.0F, 1.0F, 1.0F };
		this.currentTexCoord = new float[] { 0.0F, 0.0F };
		this.vertexArray = new float[BATCH_SIZE * 3];
		this.colorArray = new float[BATCH_SIZE * 4];
		this.texCoordArray = new float[BATCH_SIZE * 3];
		this.vertexBuffer = BufferUtils.createFloatBuffer(BATCH_SIZE * 3);
		this.colorBuffer = BufferUtils.createFloatBuffer(BATCH_SIZE * 4);
		this.texCoordBuffer = BufferUtils.createFloatBuffer(BATCH_SIZE * 2);
		this.suspendDepth = 0;
	}

	@Override
	public void setPolygonMode(float factor, float units, float width, float height)
	{
		flushPending();
		super.setPolygonMode(factor, units, width, height);
	}

	private void flushPending()
	{
		// While suspended nothing is drawn, and the queue waits for a flush after resume.
		if (suspendDepth > 0)
		{
			return;
		}
		if (vertexCount != 0)
		{
			flushVertices();
			clearVertices();
		}
		// Runs even with an empty queue, so the base class holds the recorded color after any
		// state change.
		super.setColor(currentColor[0], currentColor[1], currentColor[2], currentColor[3]);
	}

	@Override
	public void begin(int mode, int count)
	{
		super.begin(mode, count);
		// Discards any vertices still queued, without drawing them.
		clearVertices();
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
	}

	@Override
	public void finish()
	{
		// When batching, finish draws nothing; queued vertices stay until the next flushPending.
		if (suspendDepth > 0)
		{
			super.finish();
		}
	}

	@Override
	public void clear()
	{
		flushPending();
		super.clear();
	}

	@Override
	public void setPointSizeFactor(float factor)
	{
		flushPending();
		super.setPointSizeFactor(factor);
	}

	@Override
	public void suspend(int mask0, int mask1)
	{
		++suspendDepth;
		super.suspend(mask0, mask1);
	}

	@Override
	public float[] getCurrentColor()
	{
		return currentColor;
	}

	@Override
	public void flushAll()
	{
		// The base class flushes before the queued batch is drawn.
		super.flushAll();
		flushPending();
	}

	@Override
	public void end()
	{
		flushPending();
		super.end();
	}

	@Override
	public void loadDoubleMatrix(int type, DoubleBuffer buf)
	{
		flushPending();
		super.loadDoubleMatrix(type, buf);
	}

	@Override
	public void setMatrixMode(int mode)
	{
		flushPending();
		super.setMatrixMode(mode);
	}

	@Override
	public void setLineWidth(int width)
	{
		flushPending();
		super.setLineWidth(width);
	}

	@Override
	public void resume()
	{
		// Pairs with an earlier suspend; once the depth is back at zero, vertex, color and mode
		// calls are batched again.
		--suspendDepth;
		super.resume();
	}

	@Override
	public void setEnableState(int mask)
	{
		flushPending();
		super.setEnableState(mask);
	}

	@Override
	public void setTexCoordCurrent(float s, float t)
	{
		if (suspendDepth > 0)
		{
			super.setTexCoordCurrent(s, t);
		}
		else
		{
			currentTexCoord[0] = s;
			currentTexCoord[1] = t;
		}
	}

	@Override
	public void loadMatrix(FloatBuffer buf)
	{
		flushPending();
		super.loadMatrix(buf);
	}

	@Override
	public void setPixelStore(int mode, int value, int extra)
	{
		flushPending();
		super.setPixelStore(mode, value, extra);
	}

	@Override
	public void setBlendFunc(int srcFactor, int dstFactor)
	{
		flushPending();
		super.setBlendFunc(srcFactor, dstFactor);
	}

	@Override
	public void setViewport(int x, int y, int width, int height)
	{
		flushPending();
		super.setViewport(x, y, width, height);
	}

	@Override
	public void translate(float tx, float ty, float tz)
	{
		flushPending();
		super.translate(tx, ty, tz);
	}
}
