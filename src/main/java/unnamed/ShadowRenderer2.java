/*
 * Draws an animated, textured column for a creature whose fade level is above zero, in two passes
 * over the same repeating texture. The first pass draws four unblended side quads around a small
 * square that spins with world time, writing depth; the second draws four translucent side quads
 * around a fixed wider square with alpha blending and no depth writes. Both columns rise 256 times
 * the fade level above y, and the texture's V coordinate scrolls with time. renderAt is the entry
 * point and casts its target to Creature.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ShadowRenderer2 extends RenderHolder
{
	private static final ResourceLocation shadowTexture;
	private static final String EMPTY = "";
  
	static
	{
	    shadowTexture = new ResourceLocation(TouchInputBuffer.decodeString(""));
	}

	@Override
	public void renderAt(TileEntityBase target, double x, double y, double z, float renderPartialTicks)
	{
		// Throws ClassCastException if the target is not a Creature.
		doRenderShadow((Creature) target, x, y, z, renderPartialTicks);
	}

	public void doRenderShadow(Creature creature, double x, double y, double z, float renderPartialTicks)
	{
		float shadowLevel = creature.getFadeLevel();
		// Fragments with alpha 0.1 or less are discarded.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		if (shadowLevel > 0.0F)
		{
			VertexBuilder tessellator = VertexBuilder.defaultBuilder;
			bindTexture(shadowTexture);
			// Repeat wrapping lets V run far past 1 so the texture tiles along the column's
			// height.
			GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
			GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
			GL11.glDisable(GL11.GL_LIGHTING);
			// Culling is off so each quad is visible from both sides.
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glDepthMask(true);
			RenderHelper.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
      
			// Time in ticks including the partial tick; it drives both the scroll and the spin.
			float renderHash = (float) creature.world.getTotalWorldTime() + renderPartialTicks;
			// Scroll offset for V, e.g. with t = 10 it is -2 - floor(-1) = -1.
			float textureOffset = -renderHash * 0.2F - MathHelper.floorFloatToInt(-renderHash * 0.1F);
			int loopVar = 1;
			// With loopVar 1 this is t * 0.025 * (1 - 2.5) = -0.0375 t radians, so the square
			// turns at a constant rate against the positive angle direction.
			double rotation = renderHash * 0.025D * (1.0D - (loopVar & 0x1) * 2.5D);
			tessellator.beginQuads();
			tessellator.setColorRgba(255, 255, 255, 32);
			double shadowOuterSize = loopVar * 0.2D;
			// The four corners lie on a circle of radius 0.2 around (0.5, 0.5) at 3π/4, π/4, 5π/4
			// and 7π/4 plus the rotation, forming a square with sides of about 0.28.
			double outerPosX1 = 0.5D + Math.cos(rotation + 2.356194490192345D) * shadowOuterSize;
			double outerPosZ1 = 0.5D + Math.sin(rotation + 2.356194490192345D) * shadowOuterSize;
			double outerPosX2 = 0.5D + Math.cos(rotation + 0.7853981633974483D) * shadowOuterSize;
			double outerPosZ2 = 0.5D + Math.sin(rotation + 0.7853981633974483D) * shadowOuterSize;
			double outerPosX3 = 0.5D + Math.cos(rotation + 3.9269908169872414D) * shadowOuterSize;
			double outerPosZ3 = 0.5D + Math.sin(rotation + 3.9269908169872414D) * shadowOuterSize;
			double outerPosX4 = 0.5D + Math.cos(rotation + 5.497787143782138D) * shadowOuterSize;
			double outerPosZ4 = 0.5D + Math.sin(rotation + 5.497787143782138D) * shadowOuterSize;
			// Column height: fade level 1 gives 256 units, 0.5 gives 128.
			double minY = 256.0F * shadowLevel;
			double minU = 0.0D;
			double maxU = 1.0D;
			double minV = -1.0F + textureOffset;
			// V spans 256 * level * (0.5 / 0.2) = 640 * level, so the narrow column tiles the
			// texture more densely than the outer one.
			double maxV = 256.0F * shadowLevel * (0.5D / shadowOuterSize) + minV;
			// Each quad lists top, bottom, bottom, top vertices; the four quads join corners 1-2,
			// 4-3, 2-4 and 3-1, closing all four sides of the square.
			tessellator.addVertexWithUV(x + outerPosX1, y + minY, z + outerPosZ1, maxU, maxV);
			tessellator.addVertexWithUV(x + outerPosX1, y, z + outerPosZ1, maxU, minV);
			tessellator.addVertexWithUV(x + outerPosX2, y, z + outerPosZ2, minU, minV);
			tessellator.addVertexWithUV(x + outerPosX2, y + minY, z + outerPosZ2, minU, maxV);
      
			tessellator.addVertexWithUV(x + outerPosX4, y + minY, z + outerPosZ4, maxU, maxV);
			tessellator.addVertexWithUV(x + outerPosX4, y, z + outerPosZ4, maxU, minV);
			tessellator.addVertexWithUV(x + outerPosX3, y, z + outerPosZ3, minU, minV);
			tessellator.addVertexWithUV(x + outerPosX3, y + minY, z + outerPosZ3, minU, maxV);
      
			tessellator.addVertexWithUV(x + outerPosX2, y + minY, z + outerPosZ2, maxU, maxV);
			tessellator.addVertexWithUV(x + outerPosX2, y, z + outerPosZ2, maxU, minV);
			tessellator.addVertexWithUV(x + outerPosX4, y, z + outerPosZ4, minU, minV);
			tessellator.addVertexWithUV(x + outerPosX4, y + minY, z + outerPosZ4, minU, maxV);
      
			tessellator.addVertexWithUV(x + outerPosX3, y + minY, z + outerPosZ3, maxU, maxV);
			tessellator.addVertexWithUV(x + outerPosX3, y, z + outerPosZ3, maxU, minV);
			tessellator.addVertexWithUV(x + outerPosX1, y, z + outerPosZ1, minU, minV);
			tessellator.addVertexWithUV(x + outerPosX1, y + minY, z + outerPosZ1, minU, maxV);
			tessellator.draw();
      
			// Second pass uses standard alpha blending with depth writes off, so the translucent
			// outer column does not hide what is drawn behind it afterwards.
			GL11.glEnable(GL11.GL_BLEND);
			RenderHelper.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
			GL11.glDepthMask(false);
      
			tessellator.beginQuads();
			tessellator.setColorRgba(255, 255, 255, 32);
			// Fixed corners from 0.2 to 0.8 give a non-rotating square of side 0.6 around the
			// spinning one.
			double innerPosX1_ = 0.2D;
			double innerPosZ1_ = 0.2D;
			double innerPosX2_ = 0.8D;
			double innerPosZ2_ = 0.2D;
			double innerPosX3_ = 0.2D;
			double innerPosZ3_ = 0.8D;
			double innerPosX4_ = 0.8D;
			double innerPosZ4_ = 0.8D;
			double minYInner = 256.0F * shadowLevel;
			double minUInner = 0.0D;
			double maxUInner = 1.0D;
			double minVInner = -1.0F + textureOffset;
			// Here V spans just 256 * level, so this column tiles less densely than the inner one.
			double maxVInner = 256.0F * shadowLevel + minVInner;
			tessellator.addVertexWithUV(x + innerPosX1_, y + minYInner, z + innerPosZ1_, maxUInner, maxVInner);
			tessellator.addVertexWithUV(x + innerPosX1_, y, z + innerPosZ1_, maxUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX2_, y, z + innerPosZ2_, minUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX2_, y + minYInner, z + innerPosZ2_, minUInner, maxVInner);
      
			tessellator.addVertexWithUV(x + innerPosX4_, y + minYInner, z + innerPosZ4_, maxUInner, maxVInner);
			tessellator.addVertexWithUV(x + innerPosX4_, y, z + innerPosZ4_, maxUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX3_, y, z + innerPosZ3_, minUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX3_, y + minYInner, z + innerPosZ3_, minUInner, maxVInner);
      
			tessellator.addVertexWithUV(x + innerPosX2_, y + minYInner, z + innerPosZ2_, maxUInner, maxVInner);
			tessellator.addVertexWithUV(x + innerPosX2_, y, z + innerPosZ2_, maxUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX4_, y, z + innerPosZ4_, minUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX4_, y + minYInner, z + innerPosZ4_, minUInner, maxVInner);
      
			tessellator.addVertexWithUV(x + innerPosX3_, y + minYInner, z + innerPosZ3_, maxUInner, maxVInner);
			tessellator.addVertexWithUV(x + innerPosX3_, y, z + innerPosZ3_, maxUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX1_, y, z + innerPosZ1_, minUInner, minVInner);
			tessellator.addVertexWithUV(x + innerPosX1_, y + minYInner, z + innerPosZ1_, minUInner, maxVInner);
			tessellator.draw();
			// Restores lighting, texturing and depth writes for the rendering that follows.
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glDepthMask(true);
		}
	}
}
