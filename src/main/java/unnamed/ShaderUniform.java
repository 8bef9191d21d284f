/*
 * Holds one shader uniform value in a direct buffer until it is sent to the GPU. The type code
 * decides everything. Codes 0-3 are int vectors of 1 to 4 components kept in intBuffer, codes 4-7
 * are float vectors of 1 to 4 components, and codes 8-10 are 2x2, 3x3 and 4x4 matrices; both of
 * these groups are kept in floatBuffer. Each setter writes by absolute index and marks the uniform
 * and its owning program dirty. upload() then picks the matching RenderHelper call for the
 * location given to setIndex.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.vecmath.Matrix4f;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;

public class ShaderUniform {
	private static final Logger LOGGER = LogManager.getLogger();
	private final String name;
	/**
	 * This is the buffer capacity in components; only one of the two buffers is allocated at that
	 * size.
	 */
	private final int count;
	private final int type;
	private final IntBuffer intBuffer;
	private final FloatBuffer floatBuffer;
	private final ShaderProgram owner;
	private boolean dirty;
	/**
	 * The index stays -1 until setIndex supplies the uniform's location.
	 */
	private int index;

	public ShaderUniform(String name, int type, int count, ShaderProgram owner) {
		this.name = name;
		this.count = count;
		this.type = type;
		this.owner = owner;
		if(type <= 3) {
			this.intBuffer = BufferUtils.createIntBuffer(count);
			this.floatBuffer = null;
		} else {
			this.intBuffer = null;
			this.floatBuffer = BufferUtils.createFloatBuffer(count);
		}

		this.index = -1;
		this.markDirty();
	}

	/**
	 * Marking the owner dirty as well lets the program know that at least one of its uniforms
	 * changed.
	 */
	private void markDirty() {
		this.dirty = true;
		if(this.owner != null) {
			this.owner.markDirty();
		}

	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Maps a type name to a type code rather than a component count, returning -1 when no name
	 * matches. One prefix leads to three possible matrix codes, chosen by suffix.
	 */
	public static int getCount(String typeName) {
		int i = -1;
		if(typeName.equals(Strings.decode(""))) {
			i = 0;
		} else if(typeName.equals(BoundingBox.decode(""))) {
			i = 4;
		} else if(typeName.startsWith(Strings.decode(""))) {
			if(typeName.endsWith(BoundingBox.decode(""))) {
				i = 8;
			} else if(typeName.endsWith(Strings.decode(""))) {
				i = 9;
			} else if(typeName.endsWith(BoundingBox.decode(""))) {
				i = 10;
			}
		}

		return i;
	}

	/**
	 * Each check writes one more component as the type code rises, so type 0 writes only v1 and
	 * type 3 writes all four.
	 */
	public void putInts(int v1, int v2, int v3, int v4) {
		this.intBuffer.position(0);
		if(this.type >= 0) {
			this.intBuffer.put(0, v1);
		}

		if(this.type >= 1) {
			this.intBuffer.put(1, v2);
		}

		if(this.type >= 2) {
			this.intBuffer.put(2, v3);
		}

		if(this.type >= 3) {
			this.intBuffer.put(3, v4);
		}

		this.markDirty();
	}

	/**
	 * Fewer than count values only log a warning and leave the buffer unchanged. A relative put of
	 * more values than the capacity throws BufferOverflowException.
	 */
	public void putFloats(float[] values) {
		if(values.length < this.count) {
			LOGGER.warn((new StringBuilder()).append(Strings.decode("")).append(this.count).append(BoundingBox.decode("")).append(values.length).append(Strings.decode("")).toString());
		} else {
			this.floatBuffer.position(0);
			this.floatBuffer.put(values);
			// Position is reset to 0 so the read during upload starts at the first value.
			this.floatBuffer.position(0);
			this.markDirty();
		}
	}

	public void putVec2(float v1, float v2) {
		this.floatBuffer.position(0);
		this.floatBuffer.put(0, v1);
		this.floatBuffer.put(1, v2);
		this.markDirty();
	}

	public void putVec3(float v1, float v2, float v3) {
		this.floatBuffer.position(0);
		this.floatBuffer.put(0, v1);
		this.floatBuffer.put(1, v2);
		this.floatBuffer.put(2, v3);
		this.markDirty();
	}

	/**
	 * Float codes start at 4, so type 4 stores v1 only and type 6 stores v1 to v3 while ignoring
	 * v4.
	 */
	public void putVec4(float v1, float v2, float v3, float v4) {
		this.floatBuffer.position(0);
		if(this.type >= 4) {
			this.floatBuffer.put(0, v1);
		}

		if(this.type >= 5) {
			this.floatBuffer.put(1, v2);
		}

		if(this.type >= 6) {
			this.floatBuffer.put(2, v3);
		}

		if(this.type >= 7) {
			this.floatBuffer.put(3, v4);
		}

		this.markDirty();
	}

	public void putFloat(float v1) {
		this.floatBuffer.position(0);
		this.floatBuffer.put(0, v1);
		this.markDirty();
	}

	public void putFloatsPartial(float v1, float v2, float v3, float v4) {
		this.floatBuffer.position(0);
		this.floatBuffer.put(v1);
		this.floatBuffer.put(v2);
		this.floatBuffer.put(v3);
		this.floatBuffer.put(v4);
		// flip sets the limit to 4 and the position to 0, so exactly these four values are
		// exposed.
		this.floatBuffer.flip();
		this.markDirty();
	}

	/**
	 * Values are stored in the order they are given, m00..m03 first, at indices 0 to 15.
	 */
	public void putMat4Values(float m00, float m01, float m02, float m03, float m10, float m11, float m12, float m13, float m20, float m21, float m22, float m23, float m30, float m31, float m32, float m33) {
		this.floatBuffer.position(0);
		this.floatBuffer.put(0, m00);
		this.floatBuffer.put(1, m01);
		this.floatBuffer.put(2, m02);
		this.floatBuffer.put(3, m03);
		this.floatBuffer.put(4, m10);
		this.floatBuffer.put(5, m11);
		this.floatBuffer.put(6, m12);
		this.floatBuffer.put(7, m13);
		this.floatBuffer.put(8, m20);
		this.floatBuffer.put(9, m21);
		this.floatBuffer.put(10, m22);
		this.floatBuffer.put(11, m23);
		this.floatBuffer.put(12, m30);
		this.floatBuffer.put(13, m31);
		this.floatBuffer.put(14, m32);
		this.floatBuffer.put(15, m33);
		this.markDirty();
	}

	public void putMatrix(Matrix4f matrix) {
		this.putMat4Values(matrix.m00, matrix.m01, matrix.m02, matrix.m03, matrix.m10, matrix.m11, matrix.m12, matrix.m13, matrix.m20, matrix.m21, matrix.m22, matrix.m23, matrix.m30, matrix.m31, matrix.m32, matrix.m33);
	}

	public void upload() {
		if(!this.dirty) {
		}

		// The flag is cleared before dispatch, so an unknown type code is reported only until the
		// next setter marks the uniform dirty again.
		this.dirty = false;
		if(this.type <= 3) {
			this.uploadInt();
		} else if(this.type <= 7) {
			this.uploadFloat();
		} else {
			// Codes above 10 have no upload path; only a warning is logged.
			if(this.type > 10) {
				LOGGER.warn((new StringBuilder()).append(BoundingBox.decode("")).append(this.type).append(Strings.decode("")).append(BoundingBox.decode("")).toString());
				return;
			}

			this.uploadIntArray();
		}

	}

	private void uploadInt() {
		switch(this.type) {
		case 0:
			RenderHelper.uniform1(this.index, this.intBuffer);
			break;
		case 1:
			RenderHelper.uniform2(this.index, this.intBuffer);
			break;
		case 2:
			RenderHelper.uniform3(this.index, this.intBuffer);
			break;
		case 3:
			RenderHelper.uniform4(this.index, this.intBuffer);
			break;
		default:
			LOGGER.warn((new StringBuilder()).append(Strings.decode("")).append(this.count).append(BoundingBox.decode("")).append(Strings.decode("")).toString());
		}

	}

	private void uploadFloat() {
		switch(this.type) {
		case 4:
			RenderHelper.uniform1(this.index, this.floatBuffer);
			break;
		case 5:
			RenderHelper.uniform2(this.index, this.floatBuffer);
			break;
		case 6:
			RenderHelper.uniform3(this.index, this.floatBuffer);
			break;
		case 7:
			RenderHelper.uniform4(this.index, this.floatBuffer);
			break;
		default:
			LOGGER.warn((new StringBuilder()).append(BoundingBox.decode("")).append(this.count).append(Strings.decode("")).append(BoundingBox.decode("")).toString());
		}

	}

	private void uploadIntArray() {
		switch(this.type) {
		case 8:
			RenderHelper.uniformMatrix2(this.index, true, this.floatBuffer);
			break;
		case 9:
			RenderHelper.uniformMatrix3(this.index, true, this.floatBuffer);
			break;
		case 10:
			RenderHelper.uniformMatrix4(this.index, true, this.floatBuffer);
		}

	}
}
