/*
 * Draws a creature model, a scrolling beam toward the creature's owner, and death and hurt
 * effects. Each overridden hook casts its entity to DragonEntity and forwards to a typed method,
 * so any other entity type throws ClassCastException. The render path lets the superclass draw and
 * then adds the beam. The layer, pass, rotation and pre-armour hooks add a dissolve texture with a
 * red hurt overlay, an additive glint pass, a dying roll and a burst of light rays, all timed by
 * deathTime.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public final class CreatureRenderer extends BobberLineRenderer {
	private static final ResourceLocation deathTexture = new ResourceLocation(RingBuffer.unscramble(""));
	private static final String EMPTY = "";
	private static final ResourceLocation shadowTexture = new ResourceLocation(Envelope.decryptString(""));
	private static final ResourceLocation defaultTexture;
	private static final ResourceLocation glintTexture = new ResourceLocation(RingBuffer.unscramble(""));
	public AnimatedModel animatedModel;

	static {
		defaultTexture = new ResourceLocation(Envelope.decryptString(""));
	}

	/**
	 * Calls super.renderFishingLine explicitly because this class's own renderFishingLine comes
	 * back here, so an unqualified call would recurse. The beam is drawn only when an owner
	 * exists, and every GL state it changes is restored before returning.
	 */
	public void doRenderFlash(final DragonEntity entity, final double x, final double y, final double z,
			final float yaw, final float partialTicks) {
		SettingsHolder.loadSettings(entity, false);
		super.renderFishingLine(entity, x, y, z, yaw, partialTicks);
		if (entity.owner != null) {
			// swing stays in [0, 1], so bob = (swing² + swing)·0.2 spans 0 to 0.4; for example,
			// swing 0.5 gives 0.15, which raises the owner end of the beam.
			final float swing = MathHelper.sinLookup((entity.owner.rotationYaw + partialTicks) * 0.2F) / 2.0F + 0.5F;
			final float bob = (swing * swing + swing) * 0.2F;
			// The entity's position is pulled back toward its previous one by (1 − partialTicks),
			// so at partialTicks 1 the current position is used unchanged.
			final float dx = (float) (entity.owner.posX - entity.posX
					- (entity.prevPosX - entity.posX) * (1.0F - partialTicks));
			final float dy = (float) (bob + entity.owner.posY - 1.0 - entity.posY
					- (entity.prevPosY - entity.posY) * (1.0F - partialTicks));
			final float dz = (float) (entity.owner.posZ - entity.posZ
					- (entity.prevPosZ - entity.posZ) * (1.0F - partialTicks));
			final float horizontal = MathHelper.sqrtFloat(dx * dx + dz * dz);
			final float distance = MathHelper.sqrtFloat(dx * dx + dy * dy + dz * dz);
			GL11.glPushMatrix();
			GL11.glTranslatef((float) x, (float) y + 2.0F, (float) z);
			// These two rotations turn local +Z toward the owner: yaw comes from atan2(dz, dx) and
			// pitch from atan2(horizontal, dy), both converted to degrees and offset by −90.
			GL11.glRotatef((float) -Math.atan2(dz, dx) * 180.0F / 3.1415927F - 90.0F, 0.0F, 1.0F, 0.0F);
			GL11.glRotatef((float) -Math.atan2(horizontal, dy) * 180.0F / 3.1415927F - 90.0F, 1.0F, 0.0F, 0.0F);
			final VertexBuilder builder = VertexBuilder.defaultBuilder;
			LightingHelper.disableLighting();
			GL11.glDisable(2884);
			bindTexture(shadowTexture);
			GL11.glShadeModel(7425);
			// V scrolls by 0.01 per tick, and v2 − v1 = distance/32, so the texture repeats once
			// per 32 units of beam; a 64-unit beam spans 2 repeats.
			final float v1 = 0.0F - (entity.ticksExisted + partialTicks) * 0.01F;
			final float v2 = MathHelper.sqrtFloat(dx * dx + dy * dy + dz * dz) / 32.0F
					- (entity.ticksExisted + partialTicks) * 0.01F;
			builder.beginDrawing(5);
			final int segments = 8;
			int index = 0;
			// The loop takes nine steps for eight segments, because index % segments sends the
			// last step back to angle 0 and closes the tube. Each step pairs an inner point at 0.2
			// of the radius with colour 0 at the start and an outer point with colour 0xFFFFFF at
			// the far end.
			while (index <= segments) {
				final float ringX = MathHelper.sinLookup(index % segments * 3.1415927F * 2.0F / segments) * 0.75F;
				final float ringZ = MathHelper.cosLookup(index % segments * 3.1415927F * 2.0F / segments) * 0.75F;
				final float u = index % segments * 1.0F / segments;
				builder.setColorInt(0);
				builder.addVertexWithUV(ringX * 0.2F, ringZ * 0.2F, 0.0, u, v2);
				builder.setColorInt(16777215);
				++index;
				builder.addVertexWithUV(ringX, ringZ, distance, u, v1);
			}
			builder.draw();
			GL11.glEnable(2884);
			GL11.glShadeModel(7424);
			LightingHelper.enableStandardLighting();
			GL11.glPopMatrix();
		}
	}

	@Override
	public void renderFishingLine(final Mob2 entity, final double x, final double y, final double z, final float yaw,
			final float partialTicks) {
		doRenderFlash((DragonEntity) entity, x, y, z, yaw, partialTicks);
	}

	@Override
	public void renderLayer(final Mob entity, final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
		renderFireLayer((DragonEntity) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
	}

	/**
	 * While dying, the roll factor sqrt((deathTime + partialTicks − 1)/20·1.6) is capped at 1. It
	 * reaches 1 when deathTime + partialTicks is 13.5 and is then scaled by getShakeAmount.
	 */
	public void rotateForHead(final DragonEntity entity, final float x, final float y, final float partialTicks) {
		final float f = (float) entity.getPartRotation(7, partialTicks)[0];
		final float f2 = (float) (entity.getPartRotation(5, partialTicks)[1]
				- entity.getPartRotation(10, partialTicks)[1]);
		GL11.glRotatef(-f, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(f2 * 10.0F, 1.0F, 0.0F, 0.0F);
		GL11.glTranslatef(0.0F, 0.0F, 1.0F);
		if (entity.deathTime > 0) {
			float f4 = MathHelper.sqrtFloat((entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F);
			if (f4 > 1.0F) {
				f4 = 1.0F;
			}
			GL11.glRotatef(f4 * getShakeAmount(entity), 0.0F, 0.0F, 1.0F);
		}
	}

	/**
	 * Pass 0 sets up an additive (GL_ONE, GL_ONE) glint with depth test GL_EQUAL, so it only
	 * brightens pixels the model already drew at that depth, and returns 1. Every other pass
	 * returns −1, and pass 1 also restores GL_LEQUAL.
	 */
	public int shouldRenderPass(final DragonEntity entity, final int pass, final float partialTicks) {
		if (pass == 1) {
			GL11.glDepthFunc(515);
		}
		if (pass != 0) {
			return -1;
		}
		bindTexture(glintTexture);
		GL11.glEnable(3042);
		GL11.glDisable(3008);
		GL11.glBlendFunc(1, 1);
		GL11.glDisable(2896);
		GL11.glDepthFunc(514);
		// full-bright lightmap coordinates
		final int i = 61680;
		// 61680 % 65536 = 61680 and 61680 / 65536 = 0, so the first coordinate takes the whole
		// value and the second is 0.
		final int j = i % 65536;
		final int k = i / 65536;
		RenderHelper.setLightmapCoords(RenderHelper.texture1Unit, j / 1.0F, k / 1.0F);
		GL11.glEnable(2896);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		return 1;
	}

	@Override
	public void renderEntity(final Entity entity, final double x, final double y, final double z, final float yaw,
			final float partialTicks) {
		doRenderFlash((DragonEntity) entity, x, y, z, yaw, partialTicks);
	}

	/**
	 * While dying, the death texture is drawn with alpha test GL_GREATER deathTime/200, so at
	 * deathTime 100 only texels above alpha 0.5 pass. Depth then switches to GL_EQUAL so the
	 * normal texture lands only where that draw wrote. A hurt entity gets a third, untextured,
	 * half-transparent red draw, after which depth returns to GL_LEQUAL.
	 */
	public void renderFireLayer(final DragonEntity entity, final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
		if (entity.deathTime > 0) {
			final float f = entity.deathTime / 200.0F;
			GL11.glDepthFunc(515);
			GL11.glEnable(3008);
			GL11.glAlphaFunc(516, f);
			bindTexture(deathTexture);
			renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			GL11.glAlphaFunc(516, 0.1F);
			GL11.glDepthFunc(514);
		}
		bindEntityTexture(entity);
		renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		if (entity.hurtTime > 0) {
			GL11.glDepthFunc(514);
			GL11.glDisable(3553);
			GL11.glEnable(3042);
			GL11.glBlendFunc(770, 771);
			GL11.glColor4f(1.0F, 0.0F, 0.0F, 0.5F);
			renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			GL11.glEnable(3553);
			GL11.glDisable(3042);
			GL11.glDepthFunc(515);
		}
	}

	@Override
	public ResourceLocation getEntityTexture(final Entity entity) {
		return getDefaultShadow((DragonEntity) entity);
	}

	@Override
	public void doRender(final Mob entity, final double x, final double y, final double z, final float yaw,
			final float partialTicks) {
		doRenderFlash((DragonEntity) entity, x, y, z, yaw, partialTicks);
	}

	@Override
	public int getSlotFlags(final Mob entity, final int pass, final float partialTicks) {
		return shouldRenderPass((DragonEntity) entity, pass, partialTicks);
	}

	@Override
	public void applyRotations(final Mob entity, final float x, final float y, final float partialTicks) {
		rotateForHead((DragonEntity) entity, x, y, partialTicks);
	}

	@Override
	public void beforeArmorRender(final Mob entity, final float partialTicks) {
		renderDeathEffect((DragonEntity) entity, partialTicks);
	}

	public ResourceLocation getDefaultShadow(final DragonEntity entity) {
		return defaultTexture;
	}

	/**
	 * Registering the same model for render passes makes the glint pass redraw the creature's own
	 * geometry. The cast assumes renderModel holds the model given to super.
	 */
	public CreatureRenderer() {
		super(new AnimatedModel(0.0F), 0.5F);
		this.animatedModel = (AnimatedModel) renderModel;
		setRenderPassModel(renderModel);
	}

	/**
	 * f = (deathTime + partialTicks)/200, and f2 ramps from 0 to 1 as f goes from 0.8 to 1.0 (f
	 * 0.9 gives f2 0.5). f2 lengthens and widens the rays while fading their bright base.
	 */
	public void renderDeathEffect(final DragonEntity entity, final float partialTicks) {
		super.beforeArmorRender(entity, partialTicks);
		final VertexBuilder builder = VertexBuilder.defaultBuilder;
		if (entity.deathTime > 0) {
			LightingHelper.disableLighting();
			final float f = (entity.deathTime + partialTicks) / 200.0F;
			float f2 = 0.0F;
			if (f > 0.8F) {
				f2 = (f - 0.8F) / 0.2F;
			}
			// A fixed seed replays the same angles and sizes every frame, so the rays hold still
			// and only their count and growth change.
			final Random random = new Random(432L);
			GL11.glDisable(3553);
			GL11.glShadeModel(7425);
			GL11.glEnable(3042);
			GL11.glBlendFunc(770, 1);
			GL11.glDisable(3008);
			GL11.glEnable(2884);
			GL11.glDepthMask(false);
			GL11.glPushMatrix();
			GL11.glTranslatef(0.0F, -1.0F, -2.0F);
			int index = 0;
			// The ray count is (f + f²)/2·60: f 0.5 gives 22.5, so 23 rays are drawn, and f 1
			// gives 60. Rotations are never popped per ray, so each ray's orientation builds on
			// all earlier ones.
			while (index < (f + f * f) / 2.0F * 60.0F) {
				GL11.glRotatef(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
				GL11.glRotatef(random.nextFloat() * 360.0F, 0.0F, 0.0F, 1.0F);
				GL11.glRotatef(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
				GL11.glRotatef(random.nextFloat() * 360.0F + f * 90.0F, 0.0F, 0.0F, 1.0F);
				// Each ray is a bright apex plus three zero-alpha points 120° apart on a circle of
				// radius f4 at height f3, where 0.866 and 0.5 are sin and cos of 60°. Repeating
				// the first point closes the last face.
				builder.beginDrawing(6);
				final float f3 = random.nextFloat() * 20.0F + 5.0F + f2 * 10.0F;
				final float f4 = random.nextFloat() * 2.0F + 1.0F + f2 * 2.0F;
				builder.setColorAlpha(16777215, (int) (255.0F * (1.0F - f2)));
				builder.addVertex(0.0, 0.0, 0.0);
				builder.setColorAlpha(16711935, 0);
				builder.addVertex(-0.866 * f4, f3, -0.5F * f4);
				builder.addVertex(0.866 * f4, f3, -0.5F * f4);
				builder.addVertex(0.0, f3, 1.0F * f4);
				++index;
				builder.addVertex(-0.866 * f4, f3, -0.5F * f4);
				builder.draw();
			}
			GL11.glPopMatrix();
			GL11.glDepthMask(true);
			GL11.glDisable(2884);
			GL11.glDisable(3042);
			GL11.glShadeModel(7424);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glEnable(3553);
			GL11.glEnable(3008);
			LightingHelper.enableStandardLighting();
		}
	}

	// how far the body turns over while dying
	public float getShakeAmount(final Mob entity) {
		return this.getMaxTilt(entity);
	}
}
