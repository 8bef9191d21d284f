/*
 * Draws a block entity as a model followed by centered lines of text, positioned by its block type
 * and a cached index. One block type is turned freely in 16 steps and shows the model's post. Any
 * other block type is turned to one of four facings, pushed toward the back of the block, and
 * hides the post. The model is drawn at two-thirds size, then the lines are drawn with depth
 * writes off, all inside one pushed matrix.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class SignRenderer extends RenderHolder {

	private static final ResourceLocation SIGN_TEXTURE = new ResourceLocation(StreamToBuffer.decodeText(""));
	private final PartModel model = new PartModel();
	private static final String emptyLabel = "";

	@Override
	public void renderAt(TileEntityBase tileEntityIn, double x, double y, double z, float partialTicks) {
		renderSignText((SlotSettings) tileEntityIn, x, y, z, partialTicks);
	}

	public void renderSignText(SlotSettings teSign, double x, double y, double z, float alpha) {
		BlockBase block = teSign.getBlockState();
		GL11.glPushMatrix();
		float f1 = 0.6666667F;
		float f2;

		if (block == KeywordTokens.doubleKeyword) {
			GL11.glTranslatef((float) x + 0.5F, (float) y + 0.75F * f1, (float) z + 0.5F);
			// The index times 360/16, e.g. 4 gives 90 degrees.
			f2 = (float) (teSign.getCachedLightIndex() * 360) / 16.0F;
			GL11.glRotatef(-f2, 0.0F, 1.0F, 0.0F);
			this.model.post.visible = true;
		} else {
			// 2, 4 and 5 give 180, 90 and -90 degrees; any other index leaves 0.
			int i = teSign.getCachedLightIndex();
			f2 = 0.0F;

			if (i == 2) {
				f2 = 180.0F;
			}

			if (i == 4) {
				f2 = 90.0F;
			}

			if (i == 5) {
				f2 = -90.0F;
			}

			GL11.glTranslatef((float) x + 0.5F, (float) y + 0.75F * f1, (float) z + 0.5F);
			GL11.glRotatef(-f2, 0.0F, 1.0F, 0.0F);
			GL11.glTranslatef(0.0F, -0.3125F, -0.4375F);
			this.model.post.visible = false;
		}

		this.bindTexture(SIGN_TEXTURE);
		GL11.glPushMatrix();
		// The negative Y and Z scales flip the model's axes, and the inner push keeps this scale
		// away from the text.
		GL11.glScalef(f1, -f1, -f1);
		this.model.scaleParts();
		GL11.glPopMatrix();
		TextureFontRenderer fontrenderer = this.getOwnerModel();
		// The text scale is a sixtieth of f1, about 0.0111.
		f2 = 0.016666668F * f1;
		GL11.glTranslatef(0.0F, 0.5F * f1, 0.07F * f1);
		GL11.glScalef(f2, -f2, f2);
		GL11.glNormal3f(0.0F, 0.0F, -1.0F * f2);
		// Depth writes stay off while the lines are drawn and are turned back on after the loop.
		GL11.glDepthMask(false);
		int j = 0;

		for (int k = 0; k < teSign.slotNames.length; ++k) {
			String s = teSign.slotNames[k];

			if (k == teSign.selectedSlot) {
				s = TextRenderer.decodeText("") + s + StreamToBuffer.decodeText("");
				// Each line is centered on its own width, and the rows sit 10 units apart around
				// the middle, e.g. with 4 lines y runs -20, -10, 0, 10.
				fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, k * 10 - teSign.slotNames.length * 5, j);
			} else {
				fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, k * 10 - teSign.slotNames.length * 5, j);
			}
		}

		GL11.glDepthMask(true);
		// Resets the color to opaque white before the outer matrix is popped.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glPopMatrix();
	}

}
