/*
 * Renders a sheep with a fixed texture and tints it with RGB rows from Sheep.RAINBOW_COLORS
 * through GL11. A rainbow sheep with the matching name fades from one row to the next every 25
 * ticks, starting from its color offset. Any other sheep takes the single row at its color index.
 * Only pass 0 of a visible sheep is drawn, and the return value tells the caller whether anything
 * was set.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class RainbowTextRenderer extends BobberLineRenderer {

	private static final ResourceLocation lightColor = new ResourceLocation(CipherCodec.decodeXor(""));
	private static final ResourceLocation darkColor = new ResourceLocation(StringEncoderB.decodeString(""));
	private static final String emptyString = "";

	public RainbowTextRenderer(AbstractPool ent, AbstractPool ref, float yoffset) {
		super(ent, yoffset);
		this.setSettings(ref);
	}

	public ResourceLocation getTextColor(Sheep t) {
		// Returns the same texture for every sheep, whatever the argument.
		return darkColor;
	}

	public int renderRainbowText(Sheep t, int pass, float ptick) {
		// Returns -1, with nothing bound or colored, for any pass but 0 and for hidden sheep; a
		// drawn pass returns 1.
		if(pass != 0 || t.isHidden()) {
			return -1;
		} else {
			this.bindTexture(lightColor);
			if(t.isRainbow() && StringEncoderB.decodeString("").equals(t.getName())) {
				int ca;
				// Example: at 60 ticks with offset 0 and more than three rows, ca is 2, so the
				// fade runs from row 2 to row 3. At a partial tick of 0.5, progress is (10 + 0.5)
				// / 25 = 0.42.
				int nxt = (ca = t.ticksExisted / 25 + t.getColorOffset()) % Sheep.RAINBOW_COLORS.length;
				int nxt2 = (ca + 1) % Sheep.RAINBOW_COLORS.length;
				float progress = (float)(t.ticksExisted % 25) + ptick;
				progress /= 25.0F;
				float red = Sheep.RAINBOW_COLORS[nxt][0] * (1.0F - progress) + Sheep.RAINBOW_COLORS[nxt2][0] * progress;
				float green = Sheep.RAINBOW_COLORS[nxt][1] * (1.0F - progress) + Sheep.RAINBOW_COLORS[nxt2][1] * progress;
				float blue = Sheep.RAINBOW_COLORS[nxt][2] * (1.0F - progress) + Sheep.RAINBOW_COLORS[nxt2][2] * progress;
				GL11.glColor3f(red, green, blue);
			} else {
				int ca1 = t.getColorIndex();
				// The color index is used directly as the row, so it must lie within the array.
				GL11.glColor3f(Sheep.RAINBOW_COLORS[ca1][0], Sheep.RAINBOW_COLORS[ca1][1], Sheep.RAINBOW_COLORS[ca1][2]);
			}

			return 1;
		}
	}

	@Override
	public int getSlotFlags(Mob ent, int pass, float ptick) {
		// The cast limits this renderer to Sheep; any other mob throws ClassCastException.
		return this.renderRainbowText((Sheep)ent, pass, ptick);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.getTextColor((Sheep)entity);
	}
}
