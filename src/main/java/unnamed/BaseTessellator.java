/*
 * Gives each immediate-mode call of the 2D library a second method that a subclass can override:
 * the gl* override calls that method, and the method reaches the library through super.gl*. Calls
 * made on the wrapper and calls the library makes on itself therefore end in the same place, so a
 * subclass changes both by overriding the wrapper alone. The only added state is a copy of the
 * global alpha scale.
 */
package unnamed;

import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;

import org.newdawn.slick.opengl.renderer.ImmediateModeOGLRenderer;

/**
 * The 2D library's immediate-mode renderer under the names that BufferedTessellator overrides. The library's own
 * gl* entry points are routed through these names, so a subclass installed with Renderer.setRenderer(SGL) sees
 * every call the library makes.
 */
public class BaseTessellator extends ImmediateModeOGLRenderer
{
	/**
	 * Copy of the last global alpha scale for subclasses to read; 1.0 means no fading until
	 * setGlobalAlphaScale is called.
	 */
	protected float alphaMultiplier = 1.0F;

	/**
	 * An override of any wrapper must reach the library through super, never through this.gl*, or
	 * the wrapper and the gl* override call each other until the stack overflows.
	 */
	public void setColorMask(boolean red, boolean green, boolean blue, boolean alpha)
	{
		super.glColorMask(red, green, blue, alpha);
	}

	public void texCoord(float x, float y)
	{
		super.glVertex2f(x, y);
	}

	public void setColor(float r, float g, float b, float a)
	{
		super.glColor4f(r, g, b, a);
	}

	public void setPrimitiveMode(int geomType)
	{
		super.glBegin(geomType);
	}

	public void setParam(int target, int id)
	{
		super.glBindTexture(target, id);
	}

	/**
	 * Scales the current matrix by x, y and z through glScalef.
	 */
	public void setNormal(float x, float y, float z)
	{
		super.glScalef(x, y, z);
	}

	public void vertex(float x, float y, float z)
	{
		super.glVertex3f(x, y, z);
	}

	/**
	 * Turns the given capability off through glDisable; setEnableState turns it back on.
	 */
	public void setShadeModel(int capability)
	{
		super.glDisable(capability);
	}

	public void setPointSize(float size)
	{
		super.glPointSize(size);
	}

	/**
	 * Rotates the current matrix by angle about the axis x, y, z through glRotatef.
	 */
	public void setPolygonMode(float angle, float x, float y, float z)
	{
		super.glRotatef(angle, x, y, z);
	}

	public void begin(int width, int height)
	{
		super.initDisplay(width, height);
	}

	public void finish()
	{
		super.glEnd();
	}

	/**
	 * Pushes the matrix stack; pair each call with end, which pops it, or the stack grows with
	 * every call.
	 */
	public void clear()
	{
		super.glPushMatrix();
	}

	public void setPointSizeFactor(float width)
	{
		super.glLineWidth(width);
	}

	/**
	 * Starts a GL display list; GL calls made until resume go into list in the given mode, and
	 * setMatrixMode later replays it through glCallList.
	 */
	public void suspend(int list, int mode)
	{
		super.glNewList(list, mode);
	}

	public void flushAll()
	{
		super.flush();
	}

	public void end()
	{
		super.glPopMatrix();
	}

	public void loadDoubleMatrix(int plane, DoubleBuffer equation)
	{
		super.glClipPlane(plane, equation);
	}

	public void setMatrixMode(int list)
	{
		super.glCallList(list);
	}

	/**
	 * Clears the buffers selected by the bits mask through glClear.
	 */
	public void setLineWidth(int bits)
	{
		super.glClear(bits);
	}

	public void resume()
	{
		super.glEndList();
	}

	public void setEnableState(int capability)
	{
		super.glEnable(capability);
	}

	public void setTexCoordCurrent(float u, float v)
	{
		super.glTexCoord2f(u, v);
	}

	public void loadMatrix(FloatBuffer matrix)
	{
		super.glLoadMatrix(matrix);
	}

	public void setPixelStore(int target, int mode, int value)
	{
		super.glTexEnvi(target, mode, value);
	}

	public void setBlendFunc(int src, int dest)
	{
		super.glBlendFunc(src, dest);
	}

	/**
	 * Sets the scissor rectangle through glScissor; it limits drawing only while the scissor test
	 * is enabled.
	 */
	public void setViewport(int x, int y, int width, int height)
	{
		super.glScissor(x, y, width, height);
	}

	public void translate(float x, float y, float z)
	{
		super.glTranslatef(x, y, z);
	}

	@Override
	public void setGlobalAlphaScale(float alphaScale)
	{
		super.setGlobalAlphaScale(alphaScale);
		// Stored after the library has taken the value, so both agree once this returns.
		alphaMultiplier = alphaScale;
	}

	/**
	 * The overrides below only forward; changed behaviour belongs in the wrappers above.
	 */
	@Override
	public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha)
	{
		setColorMask(red, green, blue, alpha);
	}

	@Override
	public void glVertex2f(float x, float y)
	{
		texCoord(x, y);
	}

	@Override
	public void glColor4f(float r, float g, float b, float a)
	{
		setColor(r, g, b, a);
	}

	@Override
	public void glBegin(int geomType)
	{
		setPrimitiveMode(geomType);
	}

	@Override
	public void glBindTexture(int target, int id)
	{
		setParam(target, id);
	}

	@Override
	public void glScalef(float x, float y, float z)
	{
		setNormal(x, y, z);
	}

	@Override
	public void glVertex3f(float x, float y, float z)
	{
		vertex(x, y, z);
	}

	@Override
	public void glDisable(int capability)
	{
		setShadeModel(capability);
	}

	@Override
	public void glPointSize(float size)
	{
		setPointSize(size);
	}

	@Override
	public void glRotatef(float angle, float x, float y, float z)
	{
		setPolygonMode(angle, x, y, z);
	}

	@Override
	public void initDisplay(int width, int height)
	{
		begin(width, height);
	}

	@Override
	public void glEnd()
	{
		finish();
	}

	@Override
	public void glPushMatrix()
	{
		clear();
	}

	@Override
	public void glLineWidth(float width)
	{
		setPointSizeFactor(width);
	}

	@Override
	public void glNewList(int list, int mode)
	{
		suspend(list, mode);
	}

	@Override
	public void flush()
	{
		flushAll();
	}

	@Override
	public void glPopMatrix()
	{
		end();
	}

	@Override
	public void glClipPlane(int plane, DoubleBuffer equation)
	{
		loadDoubleMatrix(plane, equation);
	}

	@Override
	public void glCallList(int list)
	{
		setMatrixMode(list);
	}

	@Override
	public void glClear(int bits)
	{
		setLineWidth(bits);
	}

	@Override
	public void glEndList()
	{
		resume();
	}

	@Override
	public void glEnable(int capability)
	{
		setEnableState(capability);
	}

	@Override
	public void glTexCoord2f(float u, float v)
	{
		setTexCoordCurrent(u, v);
	}

	@Override
	public void glLoadMatrix(FloatBuffer matrix)
	{
		loadMatrix(matrix);
	}

	@Override
	public void glTexEnvi(int target, int mode, int value)
	{
		setPixelStore(target, mode, value);
	}

	@Override
	public void glBlendFunc(int src, int dest)
	{
		setBlendFunc(src, dest);
	}

	@Override
	public void glScissor(int x, int y, int width, int height)
	{
		setViewport(x, y, width, height);
	}

	@Override
	public void glTranslatef(float x, float y, float z)
	{
		translate(x, y, z);
	}
}
