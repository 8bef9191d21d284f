/*
 * Fills the ShaderUniform role while discarding every value. Each put method has an empty body, so
 * vectors, matrices, floats and ints passed to it have no effect and are never stored. Callers can
 * use it wherever a uniform is expected without any upload taking place.
 */
package unnamed;

import javax.vecmath.Matrix4f;

public final class NoopRenderer extends ShaderUniform {

    public NoopRenderer() {
        // The name comes from Frustum.xorDecode, and 4, 1 and null are handed to ShaderUniform
        // unchanged.
        super(Frustum.xorDecode(""), 4, 1, null);
    }

    @Override
    public void putVec3(final float n, final float n2, final float n3) {
    }

    @Override
    public void putMatrix(final Matrix4f mat) {
    }

    @Override
    public void putVec4(final float n, final float n2, final float n3, final float n4) {
    }

    @Override
    public void putFloat(final float n) {
    }

    @Override
    public void putInts(final int n, final int n2, final int n3, final int n4) {
    }

    @Override
    public void putFloats(final float[] value) {
    }

    @Override
    public void putVec2(final float n, final float n2) {
    }

    @Override
    public void putMat4Values(final float n, final float n2, final float n3, final float n4, final float n5, final float n6, final float n7, final float n8, final float n9, final float n10, final float n11, final float n12, final float n13, final float n14, final float n15, final float n16) {
    }

    @Override
    public void putFloatsPartial(final float n, final float n2, final float n3, final float n4) {
    }
}
