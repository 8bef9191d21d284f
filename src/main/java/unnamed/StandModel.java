/*
 * Builds and poses a six-part model made of a three-part body and a three-part jointed chain. The
 * constructor lays out the boxes. drawLayer swings the chain over time and aims the main body.
 * applyOffset turns the two side body parts from a segmented mob's angles, and applyBrush poses
 * and then renders every part.
 */
package unnamed;

public final class StandModel extends AbstractPool
{
	private static final String unusedText = "";
	private ModelPart[] bodyParts;
	private ModelPart[] headParts;
	
	@Override
	public void drawLayer(final float distance, final float speed, final float ticks, final float yaw, final float pitch, final float scale, final Entity model) {
		// Swings between -1 and 1 as ticks advance, and drives both chain angles.
		final float f6 = MathHelper.cosLookup(ticks * 0.1f);
		headParts[1].rotateX = (0.065f + 0.05f * f6) * 3.1415927f;
		// Puts the last part at the far end of the middle part's 10-unit box by rotating that
		// length through the middle part's angle. At angle 0 it sits at (-2, 16.9, -0.5).
		headParts[2].setPosition(-2.0f, 6.9f + MathHelper.cosLookup(headParts[1].rotateX) * 10.0f, -0.5f + MathHelper.sinLookup(headParts[1].rotateX) * 10.0f);
		headParts[2].rotateX = (0.265f + 0.1f * f6) * 3.1415927f;
		// Yaw and pitch arrive in degrees, and dividing by 57.295776 turns them into radians.
		bodyParts[0].rotateY = yaw / 57.295776f;
		bodyParts[0].rotateX = pitch / 57.295776f;
	}
	
	public StandModel() {
		maxEntries = 64;
		batchSize = 64;
		headParts = new ModelPart[3];
		headParts[0] = new ModelPart(this, 0, 16);
		headParts[0].addBox(-10.0f, 3.9f, -0.5f, 20, 3, 3);
		headParts[1] = new ModelPart(this).setTextureSize(maxEntries, batchSize);
		headParts[1].setPosition(-2.0f, 6.9f, -0.5f);
		headParts[1].setTextureOffset(0, 22).addBox(0.0f, 0.0f, 0.0f, 3, 10, 3);
		headParts[1].setTextureOffset(24, 22).addBox(-4.0f, 1.5f, 0.5f, 11, 2, 2);
		headParts[1].setTextureOffset(24, 22).addBox(-4.0f, 4.0f, 0.5f, 11, 2, 2);
		headParts[1].setTextureOffset(24, 22).addBox(-4.0f, 6.5f, 0.5f, 11, 2, 2);
		headParts[2] = new ModelPart(this, 12, 22);
		headParts[2].addBox(0.0f, 0.0f, 0.0f, 3, 6, 3);
		bodyParts = new ModelPart[3];
		bodyParts[0] = new ModelPart(this, 0, 0);
		bodyParts[0].addBox(-4.0f, -4.0f, -4.0f, 8, 8, 8);
		bodyParts[1] = new ModelPart(this, 32, 0);
		bodyParts[1].addBox(-4.0f, -4.0f, -4.0f, 6, 6, 6);
		bodyParts[1].offsetX = -8.0f;
		bodyParts[1].offsetY = 4.0f;
		bodyParts[2] = new ModelPart(this, 32, 0);
		bodyParts[2].addBox(-4.0f, -4.0f, -4.0f, 6, 6, 6);
		bodyParts[2].offsetX = 10.0f;
		bodyParts[2].offsetY = 4.0f;
	}
	
	public int getTextureWidth() {
		return 32;
	}
	
	@Override
	public void applyBrush(final Entity screen, final float f, final float particleLifetime, final float partialTick, final float holidayId, final float factor, final float model) {
		// The arguments shift by position: partialTick becomes ticks, holidayId becomes yaw,
		// factor becomes pitch, and model becomes the render scale.
		drawLayer(f, particleLifetime, partialTick, holidayId, factor, model, screen);
		final ModelPart[] bodyParts2;
		final int i2 = (bodyParts2 = bodyParts).length;
		for (int i = 0; i < i2; ++i) {
			final ModelPart modelrenderer = bodyParts2[i];
			modelrenderer.render(model);
		}
		final ModelPart[] headParts2;
		final int i3 = (headParts2 = headParts).length;
		for (int j = 0; j < i3; ++j) {
			final ModelPart modelrenderer2 = headParts2[j];
			modelrenderer2.render(model);
		}
	}
	
	@Override
	public void applyOffset(final Mob shadowColor, float windOffsetV, final float maxOffsetV, final float t) {
		final SegmentedMob entityfallingrock = (SegmentedMob)shadowColor;
		// Only side parts 1 and 2 are set here, each from segment i - 1, because part 0 is posed
		// in drawLayer. For example, a segment angle of 100 with body yaw 90 gives 10 degrees,
		// about 0.1745 radians.
		for (int i = 1; i < 3; ++i) {
			bodyParts[i].rotateY = (entityfallingrock.getCurrentAngle(i - 1) - shadowColor.bodyYaw) / 57.295776f;
			bodyParts[i].rotateX = entityfallingrock.getTargetAngle(i - 1) / 57.295776f;
		}
	}
}
