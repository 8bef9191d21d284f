/*
 * Draws each mob as one camera-facing textured quad. The texture cell is picked by the mob's
 * experience level, and the quad's tint pulses over time. renderEntity and getEntityTexture cast
 * to LeveledMob and forward to renderSprite and getRenderState. Every mob shares one texture
 * location, built once in the static block. renderSprite pushes a matrix, sets lightmap
 * coordinates and tint, turns to face the viewer, emits the quad and pops the matrix.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class BillboardRenderer extends EntityRenderer {
	private static final ResourceLocation defaultState;
	
	static {
		defaultState = new ResourceLocation(TextDecoder.decodeString(""));
	}
	
	public BillboardRenderer() {
		shadowSize = 0.15F;
		shadowOpacity = 0.75F;
	}
	
	public ResourceLocation getRenderState(LeveledMob mob) {
		return defaultState;
	}
	
	public void renderSprite(LeveledMob mob, double u, double v, double w, float ageInTicks, float headYaw) {
		GL11.glPushMatrix();
		GL11.glTranslatef((float) u, (float) v, (float) w);
		bindEntityTexture(mob);
		int experience = mob.getExperienceLevel();
		int mod = 4;
		// The sheet is read as a grid four cells wide, each cell 16 of 64 pixels. The level's
		// remainder picks the column and its quotient picks the row. For example, level 5 gives
		// column 1 and row 1, so U and V both span 0.25 to 0.5.
		float minU = (float) (experience % mod * 16 + 0) / 64.0F;
		float maxU = (float) (experience % mod * 16 + 16) / 64.0F;
		float minV = (float) (experience / mod * 16 + 0) / 64.0F;
		float maxV = (float) (experience / mod * 16 + 16) / 64.0F;
		float size = 1.0F;
		float yOffset = 0.5F;
		float zOffset = 0.25F;
		int light = mob.getPackedLight(headYaw);
		// Splits the packed light into its low and high 16-bit halves. For example, 0x00F000F0
		// gives 240 and 240, which are set as the texture coordinates of the second texture unit.
		int lightL = light % 65536;
		int lightU = light / 65536;
		RenderHelper.setMultiTexCoord(RenderHelper.texture1Unit, lightL / 1.0F, lightU / 1.0F);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		float randomStart = (float) mob.age + headYaw;
		float randomStart2 = randomStart / 2.0F;
		float colorScale = 255;
		int rgb = 0;
		// For a sine in -1..1, red runs from 0 to 255. Green is fixed at 255. Blue uses a sine
		// shifted by 4.1887903 (2π/3) and scaled by 0.1, so it stays between 0 and 51. The shifts
		// build 0xRRGGBB.
		rgb |= (int) ((MathHelper.sinLookup(randomStart2 + 0.0F) + 1.0F) * 0.5F * colorScale); // R
		rgb <<= 8;
		rgb |= (int) colorScale; // G
		rgb <<= 8;
		rgb |= (int) ((MathHelper.sinLookup(randomStart2 + 4.1887903F) + 1.0F) * 0.1F * colorScale); // B
		// Undoes the viewer's yaw and pitch so the quad always faces the camera, then shrinks it
		// to 0.3 units.
		GL11.glRotatef(180.0F - renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(-renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
		GL11.glScalef(0.3F, 0.3F, 0.3F);
		int alpha = 128;
		VertexBuilder builder = VertexBuilder.defaultBuilder;
		builder.beginQuads();
		builder.setColorAlpha(rgb, alpha);
		builder.setNormal(0.0F, 1.0F, 0.0F);
		// Before scaling, the quad spans x from -0.5 to 0.5 and y from -0.25 to 0.75. Bottom
		// corners take maxV because texture V grows downward.
		builder.addVertexWithUV((0.0F - yOffset), (0.0F - zOffset), 0.0D, minU, maxV);
		builder.addVertexWithUV((size - yOffset), (0.0F - zOffset), 0.0D, maxU, maxV);
		builder.addVertexWithUV((size - yOffset), (1.0F - zOffset), 0.0D, maxU, minV);
		builder.addVertexWithUV((0.0F - yOffset), (1.0F - zOffset), 0.0D, minU, minV);
		builder.draw();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glPopMatrix();
	}
	
	@Override
	public ResourceLocation getEntityTexture(Entity mob) {
		return getRenderState((LeveledMob) mob);
	}
	
	@Override
	public void renderEntity(Entity mob, double u, double v, double w, float ageInTicks, float headYaw) {
		renderSprite((LeveledMob) mob, u, v, w, ageInTicks, headYaw);
	}
}
