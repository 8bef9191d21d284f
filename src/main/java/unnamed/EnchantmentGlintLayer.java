/*
 * Renders a pet creature model with a squash-and-stretch scale driven by the pet's food ratio and,
 * for tamed pets, a scrolling overlay pass blended on top. The Mob-typed hooks cast to PetEntity2
 * and delegate to the typed methods. Pass 1 binds the overlay texture, scrolls it and changes
 * blending, depth and lighting state; pass 2 undoes that, so pass 2 must follow pass 1.
 * getRenderFlags returns a packed ARGB tint that flickers with the food ratio.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class EnchantmentGlintLayer extends AbstractLayer {
	private static final String emptyString = "";
	private static final ResourceLocation glintTexture;
	private static final ResourceLocation glintMatrix = 
	new ResourceLocation(ServerAddress.decodeString(emptyString));
	/**
	 * Second model drawn by renderModel during pass 1 as the overlay shell, built with a 2.0F
	 * argument unlike the base model.
	 */
	private AbstractPool glintScroll = new QuadrupedModel2(2.0F);

	static {
		glintTexture = 
		new ResourceLocation(
		AudioClip.decodeString(
		emptyString));
	}

	public EnchantmentGlintLayer() {
		super(new QuadrupedModel2(), 0.5F);
	}

	@Override
	public void preRenderModel(Mob creature, float partialTicks) {
		applyScale((PetEntity2)creature, partialTicks);
	}

	public void applyScale(PetEntity2 pet, float partialTicks) {
		float ratio = pet.getFoodRatio(partialTicks);
		// The wobble uses the ratio before clamping, so an out-of-range ratio still feeds the sine
		// term.
		float bounce = 1.0F + MathHelper.sinLookup(ratio * 100.0F) * ratio * 0.01F;
		if (ratio < 0.0F) {
			ratio = 0.0F;
		}

		if (ratio > 1.0F) {
			ratio = 1.0F;
		}

		// Squaring twice gives ratio to the fourth power: 0.5 becomes 0.0625, so scaleX is 1.025
		// times bounce and Y is 1.00625 divided by bounce; small ratios barely change the size.
		ratio = ratio * ratio;
		ratio = ratio * ratio;
		float scaleX = (1.0F + ratio * 0.4F) * bounce;
		GL11.glScalef(scaleX, (1.0F + ratio * 0.1F) / bounce, scaleX);
	}

	public ResourceLocation getTexture(PetEntity2 pet) {
		return glintTexture;
	}

	@Override
	public int getSlotFlags(Mob creature, int pass, float partialTicks) {
		return renderPassImpl((PetEntity2)creature, pass, partialTicks);
	}

	@Override
	public int getRenderFlags(Mob creature, float time, float partialTicks) {
		return getPassColor((PetEntity2)creature, time, partialTicks);
	}

	public int renderPassImpl(PetEntity2 pet, int pass, float partialTicks) {
		// Untamed pets get no overlay and always fall through to -1.
		if (pet.isTamed()) {
			if (pet.isTransparent()) {
				GL11.glDepthMask(false);
			} else {
				GL11.glDepthMask(true);
			}

			if (pass == 1) {
				// Scroll offset grows continuously with age: at 150.5 ticks it translates by 1.505
				// on both axes.
				float offset = pet.ticksExisted + partialTicks;
				this.bindTexture(glintMatrix);
				GL11.glMatrixMode(5890);
				GL11.glLoadIdentity();
				GL11.glTranslatef(offset * 0.01F, offset * 0.01F, 0.0F);
				this.renderModel(glintScroll);
				GL11.glMatrixMode(5888);
				GL11.glEnable(3042);
				GL11.glColor4f(0.5F, 0.5F, 0.5F, 1.0F);
				GL11.glDisable(2896);
				GL11.glBlendFunc(1, 1);
				return 1;
			}

			if (pass == 2) {
				GL11.glMatrixMode(5890);
				GL11.glLoadIdentity();
				GL11.glMatrixMode(5888);
				GL11.glEnable(2896);
				GL11.glDisable(3042);
			}
		}

		return -1;
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return getTexture((PetEntity2)entity);
	}

	public int getPassColor(PetEntity2 pet, float time, float partialTicks) {
		float ratio = pet.getFoodRatio(partialTicks);
		// Flickers by tenths of the ratio: 0.25 gives 2, which is even, so no tint; 0.35 gives 3,
		// so alpha is (int)17.85 = 17 and the result is 0x11FFFFFF.
		if ((int)(ratio * 10.0F) % 2 == 0) {
			return  0;
		} else {
			int alpha = (int)(ratio * 0.2F * 255.0F);
			if (alpha < 0) {
				alpha = 0;
			}

			if (alpha > 255) {
				alpha = 255;
			}

			return alpha << 24 | 255 << 16 | 255 << 8 | 255;
		}
	}

	@Override
	public int resolveSlotFlags(Mob creature, int pass, float partialTicks) {
		return getPassColorImpl((PetEntity2)creature, pass, partialTicks);
	}

	public int getPassColorImpl(PetEntity2 pet, int pass, float partialTicks) {
		return -1;
	}
}
