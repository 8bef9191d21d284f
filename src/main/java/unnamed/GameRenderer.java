/*
 * Renders each frame of the 3D view for the client's camera entity and keeps the state that frames
 * read. tick runs once per game tick: it copies every "prev" value, then eases its current
 * counterpart (eye height, darkness, sway, rain strength, mouse filters), spawns rain particles
 * and sets lightmapDirty. Each frame, renderHand rebuilds the 16x16 lightmap if it is dirty, turns
 * the camera from mouse input, then calls renderWorld. renderWorld blends each prev/current pair
 * by partialTicks, sets up projection, camera and fog, then draws terrain layers, entities,
 * particles, weather quads and the first-person hand, twice with colour masks when anaglyph is on.
 * An optional post-processing shader group is picked from a fixed table, where shaderIndex equal
 * to SHADER_COUNT means none.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.awt.Color;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.util.glu.Project;

public final class GameRenderer implements PacketHandler {
	/**
	 * Client context that supplies world, player, settings, profiler and texture manager. Most
	 * methods read it without null checks, so a world and camera entity must exist when they run,
	 * except in updatePointedEntity and updateLightmap.
	 */
	private DrawContext client;
	private final ResourceManager resourceManager;
	/**
	 * Darkness pair: tick copies smoothedDarkness into prevDarkness and then eases
	 * smoothedDarkness toward the light level. updateFogColor blends the two by partialTicks and
	 * multiplies the fog colour by the result.
	 */
	private float prevDarkness;
	private float smoothedDarkness;
	/**
	 * Hue step for the rainbow lightmap. It survives across rebuilds, so the colours keep moving
	 * from one rebuild to the next.
	 */
	private int hueCounter;
	/**
	 * Smooth-camera state: renderHand adds raw mouse deltas into smoothedMouseX/Y each frame, tick
	 * runs them through mouseSmootherX/Y into filteredMouseX/Y and zeroes the sums, and
	 * lastMouseTime holds the partialTicks of the previous frame so each frame turns by only the
	 * share of the tick that has passed.
	 */
	private float lastMouseTime;
	private float smoothedMouseX;
	private float smoothedMouseY;
	private float filteredMouseX;
	private float filteredMouseY;
	private MouseFilter mouseSmootherX = new MouseFilter();
	private MouseFilter mouseSmootherY = new MouseFilter();
	/**
	 * Set by updateSway on every tick and cleared after upload, so the lightmap is rebuilt on the
	 * first frame after each tick and not on the other frames.
	 */
	private boolean lightmapDirty;
	/**
	 * Eye-height easing: eyeHeight moves halfway toward targetEyeHeight each tick and is clamped
	 * to 0.1..1.5. getFov multiplies the field of view by the interpolated value.
	 */
	private float targetEyeHeight;
	private float prevEyeHeight;
	private float eyeHeight;
	private static final String EMPTY = "";
	private static final ResourceLocation cloudTexture;
	private final ResourceLocation sunTexture;
	public final ItemInHandRenderer particleRenderer;
	private final MapTextureManager weatherRenderer;
	/**
	 * 16x16 image that serves as the lightmap. Its pixel array is lightmapColors, so writing that
	 * array and then calling upload changes the texture.
	 */
	private final PixelImage cloudSpriteSheet;
	/**
	 * Aliases the pixels of cloudSpriteSheet. Entry i holds the colour for sky level i/16 and
	 * block level i%16, packed as ARGB.
	 */
	private final int[] lightmapColors;
	private int tickCounter;
	/**
	 * Entity picked by the last updatePointedEntity call, or null when the look ray hit no entity.
	 */
	private Entity pointedEntity;
	private MouseFilter cameraSmoother;
	/**
	 * A zoom value other than 1 moves and scales the projection for a zoomed view. It also stops
	 * renderWorld from drawing the selection box and the hand.
	 */
	private double zoom;
	private double zoomOffsetX;
	private double zoomOffsetY;
	private static final ResourceLocation rainTexture;
	private Random random;
	private int ambientSoundTicks;
	public float fogRed;
	public float fogGreen;
	public float fogBlue;
	/**
	 * Set to renderDistance * 16 in setupCameraTransform. The far clip plane is twice this value,
	 * and fog ends are derived from it.
	 */
	private float farPlaneDistance;
	/**
	 * Time at which the last frame finished. renderHand adds 1e9 / fpsLimit to it to get the
	 * deadline that renderWorld may spin until.
	 */
	private long lastFrameNanos;
	/**
	 * One 16-float direct buffer reused by colorBuffer, so each buffer returned is overwritten by
	 * the next call.
	 */
	public FloatBuffer matrixBuffer;
	/**
	 * Lazily built 32x32 tables of unit vectors, read by updateFogAndSky to turn each weather
	 * quad. Indexed as gridZ * 32 + gridX around the camera column at (16, 16).
	 */
	public float[] rainXCoords;
	public float[] rainYCoords;
	/**
	 * Random walk that decays every tick. smoothSwayX copies swayX and makes block light flicker
	 * in updateLightmap.
	 */
	public float swayX;
	public float swayY;
	/**
	 * Set at the end of setupOverlayCamera from the camera position. When true, updateFogColor and
	 * setupFog use water-colour exponential fog ahead of the block checks.
	 */
	private boolean underwater;
	private MouseFilter lightSmoother;
	/**
	 * Post-processing shader table. SHADER_COUNT equals its length and also serves as the "no
	 * shader" value of shaderIndex.
	 */
	private static final ResourceLocation[] SHADERS;
	public static final int SHADER_COUNT;
	/**
	 * Current anaglyph eye, 0 or 1, written by renderWorld for each pass.
	 */
	public static int anaglyphPass;
	public UiScreen shaderGroup;
	/**
	 * Index into SHADERS, or SHADER_COUNT when no shader is active. cycleShader keeps it in
	 * 0..SHADER_COUNT.
	 */
	private int shaderIndex;
	private MouseFilter particleSmoother;

	private MouseFilter bobSmoother;
	public static boolean anaglyph;
	/**
	 * Third-person distance pair. Both start at 4 and tick copies cameraDistance into
	 * prevCameraDistance so setupOverlayCamera can blend the two.
	 */
	private float prevCameraDistance;
	private float cameraDistance;
	/**
	 * Rotation, FOV-offset and roll pairs. tick copies each target into its prev field, and frames
	 * blend the pair with partialTicks.
	 */
	private float prevYawRotation;
	private float targetYawRotation;
	private float prevPitchRotation;
	private float targetPitchRotation;
	private float prevFovOffset;
	private float fovOffset;
	private float prevRoll;
	private float targetRoll;
	/**
	 * Rises by 0.05 per tick while SettingsHolder.dirty is set, capped at 1, and falls by 0.0125
	 * per tick otherwise. That is 20 ticks to full strength and 80 to fade. The interpolated value
	 * tints both the fog and the lightmap.
	 */
	private float prevRainStrength;
	private float rainStrength;
	/**
	 * Last time the window was seen active. renderHand opens the in-game menu after more than 500
	 * ms without focus.
	 */
	private long lastActiveTime;
	public float smoothSwayX;
	public float smoothSwayY;

	/**
	 * 0 renders the normal view. A value n above 0 renders one of six fixed directions (n - 1
	 * picks the face in setupCameraTransform) with a 90-degree FOV, and skips entities, particles
	 * and the hand.
	 */
	public int renderPass;

	static {
		// The names come from the two string helpers when the class loads.
		cloudTexture = new ResourceLocation(ResourceTable.xorDecode(""));
		rainTexture = new ResourceLocation(SoundSynth.unscramble(""));
		SHADERS = new ResourceLocation[]{
				new ResourceLocation(ResourceTable.xorDecode("")),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble(""))),
				(new ResourceLocation(ResourceTable.xorDecode(""))),
				(new ResourceLocation(SoundSynth.unscramble("")))};
		// The table lists 22 entries, so SHADER_COUNT is 22 and shaderIndex 22 means off.
		SHADER_COUNT = SHADERS.length;
	}

	public GameRenderer(DrawContext client, ResourceManager resourceManager) {
		this.cameraSmoother = new MouseFilter();
		this.bobSmoother = new MouseFilter();
		this.lightSmoother = new MouseFilter();
		this.particleSmoother = new MouseFilter();
		this.cameraDistance = 4.0F;
		this.prevCameraDistance = 4.0F;
		// Starts with no shader, because SHADER_COUNT is the "off" index.
		this.shaderIndex = SHADER_COUNT;
		this.zoom = 1.0D;
		this.lastActiveTime = DrawContext.getSystemTime();
		this.random = new Random();
		this.matrixBuffer = org.lwjgl.BufferUtils.createFloatBuffer(16);
		this.client = client;
		this.resourceManager = resourceManager;
		this.weatherRenderer = new MapTextureManager(client.getTextureManager());
		this.particleRenderer = new ItemInHandRenderer(client);
		// Installs this renderer's item renderer as the one the entity render dispatcher uses.
		EntityRenderDispatcher.instance.itemRenderer = this.particleRenderer;
		this.cloudSpriteSheet = new PixelImage(16, 16);
		// Registers the lightmap image as a dynamic texture. renderClouds binds the returned
		// location on texture unit 1.
		this.sunTexture = client.getTextureManager().getTexture(SoundSynth.unscramble(""), this.cloudSpriteSheet);
		this.lightmapColors = this.cloudSpriteSheet.getPixels();
		this.shaderGroup = null;
	}

	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Steps to the next shader in the table, with one extra "off" step after the last entry, and
	 * only when framebuffers and shaders are available. The current group is freed before a new
	 * one is built.
	 */
	public void cycleShader() {
		if(RenderHelper.hasFboAndShaders) {
			if(this.shaderGroup != null) {
				this.shaderGroup.free();
			}

			// Counts modulo length + 1 so the off value is part of the cycle. With 22 shaders the
			// index runs 20 → 21 → 22 (off) → 0.
			this.shaderIndex = (this.shaderIndex + 1) % (SHADERS.length + 1);
			if(this.shaderIndex != SHADER_COUNT) {
				try {
					(LOGGER).info(ResourceTable.xorDecode("") + SHADERS[this.shaderIndex]);
					this.shaderGroup = new UiScreen(this.client.getTextureManager(), this.resourceManager, this.client.getFramebuffer(), SHADERS[this.shaderIndex]);
					this.shaderGroup.setSize(this.client.displayWidth, this.client.displayHeight);
				} catch(IOException ioException) {
					(LOGGER).warn(SoundSynth.unscramble("") + SHADERS[this.shaderIndex], ioException);
					// A shader that fails to load or parse sends the cycle back to off rather than
					// leaving a half-built state.
					this.shaderIndex = SHADER_COUNT;
				} catch(JsonSyntaxException syntaxException) {
					(LOGGER).warn(ResourceTable.xorDecode("") + SHADERS[this.shaderIndex], syntaxException);
					this.shaderIndex = SHADER_COUNT;
				}
			} else {
				this.shaderGroup = null;
				(LOGGER).info(SoundSynth.unscramble(""));
			}
		}
	}

	public MapTextureManager getWeatherRenderer() {
		return this.weatherRenderer;
	}

	/**
	 * Rolls the view around the screen axis. On death the roll grows from 0 toward 40 degrees.
	 * While hurt, a short roll is applied around the axis facing the direction of the attack.
	 */
	private void applyHurtTilt(float partialTicks) {
		Mob entity = this.client.cameraEntity;
		float hurt = entity.hurtTime - partialTicks;
		float progress;
		if(entity.getHealth() <= 0.0F) {
			progress = entity.deathTime + partialTicks;
			// The angle is 40 - 8000/(t + 200). At t = 0 it is 0 degrees, at t = 20 it is about
			// 3.6 degrees, and it only approaches 40.
			GL11.glRotatef(40.0F - 8000.0F / (progress + 200.0F), 0.0F, 0.0F, 1.0F);
		}

		if(hurt >= 0.0F) {
			hurt /= entity.maxHurtTime;
			progress = hurt;
			// h runs from 1 down to 0 over the hurt time, and the roll is sin(h^4 · π) · 14
			// degrees. It is 0 at h = 1, peaks at 14 degrees near h ≈ 0.84, and fades back to 0.
			hurt = MathHelper.sinLookup(hurt * hurt * progress * progress * 3.1415927F);
			float hurtYaw = entity.attackedAtYaw;
			// Rotating by -yaw, rolling, then rotating by +yaw tilts the view about the attack
			// direction and leaves the yaw unchanged.
			GL11.glRotatef(-hurtYaw, 0.0F, 1.0F, 0.0F);
			GL11.glRotatef(-hurt * 14.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(hurtYaw, 0.0F, 1.0F, 0.0F);
		}

	}

	/**
	 * Turns off 2D texturing on the lightmap unit (unit 1), then selects unit 0 again. It undoes
	 * what renderClouds turns on.
	 */
	public void resetTextureState(double partialTicks) {
		RenderHelper.setActiveTexture(RenderHelper.texture1Unit);
		GL11.glDisable(3553);
		RenderHelper.setActiveTexture(RenderHelper.texture0Unit);
	}

	/**
	 * clear, put and flip leave the buffer holding exactly four floats from position 0, which
	 * glFog then reads as an RGBA colour.
	 */
	private FloatBuffer colorBuffer(float writeEnable_x, float writeEnable_y, float writeEnable_z, float writeEnable_w) {
		this.matrixBuffer.clear();
		this.matrixBuffer.put(writeEnable_x).put(writeEnable_y).put(writeEnable_z).put(writeEnable_w);
		this.matrixBuffer.flip();
		return this.matrixBuffer;
	}

	private void updateSway() {
		// (r1 - r2) · r3 · r4 gives small steps with a mean of zero. Multiplying by 0.9 each tick
		// then pulls the walk back toward 0.
		swayX = (float) (swayX + (Math.random() - Math.random()) * Math.random() * Math.random());
		swayY = (float) (swayY + (Math.random() - Math.random()) * Math.random() * Math.random());

		swayX = (float) (swayX * 0.9);
		swayY = (float) (swayY * 0.9);

		// A factor of 1.0 makes this a straight copy of sway.
		this.smoothSwayX += (this.swayX - this.smoothSwayX) * 1.0F;
		this.smoothSwayY += (this.swayY - this.smoothSwayY) * 1.0F;
		this.lightmapDirty = true;
	}

	/**
	 * Draws the first-person hand and held item with their own projection, after renderWorld has
	 * cleared depth, so world geometry cannot cover them. It does nothing for renderPass above 0.
	 */
	private void setupCameraProjection(float partialTicks, int pass) {
		if(this.renderPass <= 0) {
			GL11.glMatrixMode(5889);
			GL11.glLoadIdentity();
			float eyeOffset = 0.07F;
			if(this.client.gameSettings.anaglyph) {
				// GL_PROJECTION shift for stereo: pass 0 moves by +0.07 and pass 1 by -0.07. The
				// modelview shift below uses ±0.1 with the opposite sign.
				GL11.glTranslatef(-(pass * 2 - 1) * eyeOffset, 0.0F, 0.0F);
			}

			if(this.zoom != 1.0D) {
				GL11.glTranslatef((float)this.zoomOffsetX, (float)(-this.zoomOffsetY), 0.0F);
				GL11.glScaled(this.zoom, this.zoom, 1.0D);
			}

			// Passes false so getFov starts from a fixed 70 degrees rather than the FOV setting.
			// Far clip is twice farPlaneDistance.
			Project.gluPerspective(this.getFov(partialTicks, false), (float)this.client.displayWidth / (float)this.client.displayHeight, 0.05F, this.farPlaneDistance * 2.0F);
			ScaleEvent viewScale = new ScaleEvent();
			// Posts a ScaleEvent so listeners can set its x and y scale before it is applied to
			// the projection.
			EventBus.getInstance().post(viewScale);
			GL11.glScalef(viewScale.scaleX, viewScale.scaleY, 1.0F);
			if(this.client.playerController.isUnderwater()) {
				GL11.glScalef(1.0F, 0.6666667F, 1.0F);
			}

			GL11.glMatrixMode(5888);
			GL11.glLoadIdentity();
			if(this.client.gameSettings.anaglyph) {
				GL11.glTranslatef((pass * 2 - 1) * 0.1F, 0.0F, 0.0F);
			}

			// The push/pop confines hurt tilt and bobbing to the first-person item drawn inside
			// it.
			GL11.glPushMatrix();
			this.applyHurtTilt(partialTicks);
			if(this.client.gameSettings.viewBobbing) {
				this.renderRainLayer(partialTicks);
			}

			// The first-person item is drawn only in first-person view, with the camera entity
			// awake, the GUI shown and playerController.isUnderwater() false. renderClouds first
			// enables the lightmap unit, and resetTextureState turns it off again afterwards.
			if(this.client.gameSettings.thirdPersonView == 0 && !this.client.cameraEntity.isSleeping() && !this.client.gameSettings.hideGui && !this.client.playerController.isUnderwater()) {
				this.renderClouds(partialTicks);
				this.particleRenderer.renderItemInFirstPerson(partialTicks);
				this.resetTextureState(partialTicks);
			}

			GL11.glPopMatrix();
			if(this.client.gameSettings.thirdPersonView == 0 && !this.client.cameraEntity.isSleeping()) {
				this.particleRenderer.renderHandsWithItems(partialTicks);
				this.applyHurtTilt(partialTicks);
			}

			if(this.client.gameSettings.viewBobbing) {
				this.renderRainLayer(partialTicks);
			}
		}
	}

	/**
	 * Draws the rain and snow quads around the camera while the world's rain strength is above 0.
	 * Quads are batched by texture, and the batch is flushed only when the texture has to change.
	 */
	public void updateFogAndSky(float partialTicks) {
		float strength;
		if((strength = this.client.world.getRainStrength(partialTicks)) > 0.0F) {
			this.renderClouds(partialTicks);
			if(this.rainXCoords == null) {
				this.rainXCoords = new float[1024];
				this.rainYCoords = new float[1024];
				// per-column unit vectors across a 32x32 grid, used to face the rain quads
				for(int gridZ = 0; gridZ < 32; gridZ++) {
					for(int gridX = 0; gridX < 32; gridX++) {
						// Example: gridX = 16, gridZ = 0 gives dx = 0 and dz = -16, so the stored
						// vector is (1, 0). The quad then spans along x and faces the centre.
						float dx = gridX - 16;
						float dz = gridZ - 16;
						float length = MathHelper.sqrtFloat(dx * dx + dz * dz);
						this.rainXCoords[gridZ << 5 | gridX] = -dz / length;
						this.rainYCoords[gridZ << 5 | gridX] = dx / length;
					}
				}
			}

			Mob entity = this.client.cameraEntity;
			ClientWorld world = this.client.world;
			int blockX = MathHelper.floor(entity.posX);
			int blockY = MathHelper.floor(entity.posY);
			int blockZ = MathHelper.floor(entity.posZ);
			VertexBuilder tessellator = VertexBuilder.defaultBuilder;
			// Turns off face culling so both sides of each quad show, and turns on alpha blending
			// with alpha test above 0.1.
			GL11.glDisable(2884);
			GL11.glNormal3f(0.0F, 1.0F, 0.0F);
			GL11.glEnable(3042);
			RenderHelper.blendFuncSeparate(770, 771, 1, 0);
			GL11.glAlphaFunc(516, 0.1F);
			double camX = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
			double camY = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
			double camZ = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
			int camBlockY = MathHelper.floor(camY);
			// Fancy graphics widens the square from 11x11 to 21x21 columns. With at most 10 the
			// table index stays within 6..26 on each axis.
			int range = 5;
			if(this.client.gameSettings.fancyGraphics) {
				range = 10;
			}

			// -1 means no batch has started yet. 0 and 1 name the texture currently being batched.
			int mode = -1;
			float ticks = this.tickCounter + partialTicks;
			if(this.client.gameSettings.fancyGraphics) {
				range = 10;
			}

			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			for(int z = blockZ - range; z <= blockZ + range; z++) {
				for(int x = blockX - range; x <= blockX + range; x++) {
					// Maps the world column to the 32x32 table relative to the camera column at
					// (16, 16).
					int index = (z - blockZ + 16) * 32 + x - blockX + 16;
					float offsetX = this.rainXCoords[index] * 0.5F;
					float offsetZ = this.rainYCoords[index] * 0.5F;
					Tile biome;
					// Only columns whose biome can rain or snow get a quad.
					if((biome = world.getBiome(x, z)).canRain() || biome.canSnow()) {
						int height = world.getTopSolidBlockY(x, z);
						// The vertical span is clamped so it never starts below the top solid
						// block. When that block is above both ends, minY equals maxY and the
						// column is skipped.
						int minY = blockY - range;
						int maxY = blockY + range;
						if(minY < height) {
							minY = height;
						}

						if(maxY < height) {
							maxY = height;
						}

						float scale = 1.0F;
						int lightY = height;
						// Light is sampled at the higher of the surface and the camera's block Y.
						if(height < camBlockY) {
							lightY = camBlockY;
						}

						if(minY != maxY) {
							// Seeds from the column coordinates, so each column draws the same
							// random numbers on every frame and the pattern stays steady.
							this.random.setSeed(x * x * 3121 + x * 45238971 ^ z * z * 418711 + z * 13761);
							float temperature = biome.getTemperature();
							// Columns at 0.15 or warmer use the cloudTexture batch (mode 0).
							// Colder columns use the rainTexture batch (mode 1) with drift.
							if(world.getBiomeProvider().getTemperatureAtHeight(temperature, height) >= 0.15F) {
								if(mode != 0) {
									if(mode >= 0) {
										tessellator.draw();
									}

									mode = 0;
									this.client.getTextureManager().bindTexture(cloudTexture);
									tessellator.beginQuads();
								}

								// The column hash plus tickCounter, masked to 0..31, plus
								// partialTicks, all over 32, then times a random 3..4. Example:
								// masked value 16 and pt 0.5 give 0.516 · (3..4).
								float textureOffset = ((this.tickCounter + x * x * 3121 + x * 45238971 + z * z * 418711 + z * 13761
										& 0x1f) + partialTicks) / 32.0F * (3.0F + this.random.nextFloat());
								double distX = x + 0.5F - entity.posX;
								double distZ = z + 0.5F - entity.posZ;
								// Distance from the camera is normalized so the edge of the square
								// is 1. Alpha is ((1 - d²) · 0.5 + 0.5) · strength: full strength
								// at the camera, half at the edge, and 0 at the corners where d =
								// √2.
								float distance = MathHelper.sqrtDouble(distX * distX + distZ * distZ) / range;
								float brightness = 1.0F;
								tessellator.setBrightness(world.getCombinedLight(x, lightY, z, 0));
								tessellator.setColorRgba(brightness, brightness, brightness, ((1.0F - distance * distance) * 0.5F + 0.5F) * strength);
								// The offset makes vertices relative to the camera, and it is
								// reset after the four vertices.
								tessellator.setOffset(-camX * 1.0, -camY * 1.0, -camZ * 1.0);
								tessellator.addVertexWithUV(x - offsetX + 0.5, minY, z - offsetZ + 0.5, 0.0F * scale,
										minY * scale / 4.0F + textureOffset * scale);
								tessellator.addVertexWithUV(x + offsetX + 0.5, minY, z + offsetZ + 0.5, 1.0F * scale,
										minY * scale / 4.0F + textureOffset * scale);
								tessellator.addVertexWithUV(x + offsetX + 0.5, maxY, z + offsetZ + 0.5, 1.0F * scale,
										maxY * scale / 4.0F + textureOffset * scale);
								tessellator.addVertexWithUV(x - offsetX + 0.5, maxY, z - offsetZ + 0.5, 0.0F * scale,
										maxY * scale / 4.0F + textureOffset * scale);
								tessellator.setOffset(0.0, 0.0, 0.0);
							} else {
								if(mode != 1) {
									if(mode >= 0) {
										tessellator.draw();
									}

									mode = 1;
									this.client.getTextureManager().bindTexture(rainTexture);
									tessellator.beginQuads();
								}

								// Cold columns scroll much more slowly (the cycle is 512 ticks).
								// driftU and driftV add a random sideways and vertical drift for
								// each column.
								float textureOffset = ((this.tickCounter & 0x1ff) + partialTicks) / 512.0F;
								float driftU = this.random.nextFloat() + ticks * 0.01F * (float) this.random.nextGaussian();
								float driftV = this.random.nextFloat() + ticks * (float) this.random.nextGaussian() * 0.001F;
								double distX = x + 0.5F - entity.posX;
								double distZ = z + 0.5F - entity.posZ;
								float distance = MathHelper.sqrtDouble(distX * distX + distZ * distZ) / range;
								float brightness = 1.0F;
								// Weighs the sampled light 3 parts to 1 against a fixed value,
								// then divides by 4.
								tessellator.setBrightness((world.getCombinedLight(x, lightY, z, 0) * 3 + 15728880) / 4);
								tessellator.setColorRgba(brightness, brightness, brightness, ((1.0F - distance * distance) * 0.3F + 0.5F) * strength);
								tessellator.setOffset(-camX * 1.0, -camY * 1.0, -camZ * 1.0);
								tessellator.addVertexWithUV(x - offsetX + 0.5, minY, z - offsetZ + 0.5, 0.0F * scale + driftU,
										minY * scale / 4.0F + textureOffset * scale + driftV);
								tessellator.addVertexWithUV(x + offsetX + 0.5, minY, z + offsetZ + 0.5, 1.0F * scale + driftU,
										minY * scale / 4.0F + textureOffset * scale + driftV);
								tessellator.addVertexWithUV(x + offsetX + 0.5, maxY, z + offsetZ + 0.5, 1.0F * scale + driftU,
										maxY * scale / 4.0F + textureOffset * scale + driftV);
								tessellator.addVertexWithUV(x - offsetX + 0.5, maxY, z - offsetZ + 0.5, 0.0F * scale + driftU,
										maxY * scale / 4.0F + textureOffset * scale + driftV);
								tessellator.setOffset(0.0, 0.0, 0.0);
							}
						}
					}
				}
			}

			// Flushes the last open batch, if one was started.
			if(mode >= 0) {
				tessellator.draw();
			}

			GL11.glEnable(2884);
			GL11.glDisable(3042);
			GL11.glAlphaFunc(516, 0.1F);
			this.resetTextureState(partialTicks);
		}
	}

	public UiScreen getShaderGroup() {
		return this.shaderGroup;
	}

	/**
	 * Draws one frame of the world. When anaglyph is off it runs one pass and returns from inside
	 * the loop. When it is on it runs two passes with colour masks, then restores the mask.
	 */
	public void renderWorld(float partialTicks, long finishTimeNano) {
		this.client.profiler.startSection(ResourceTable.xorDecode(""));
		// Rebuilds the lightmap at most once after each tick (updateSway sets the flag).
		if(this.lightmapDirty) {
			this.updateLightmap(partialTicks);
		}

		GL11.glEnable(2884);
		GL11.glEnable(2929);
		GL11.glEnable(3008);
		GL11.glAlphaFunc(516, 0.5F);
		if(this.client.cameraEntity == null) {
			this.client.cameraEntity = this.client.player;
		}

		this.client.profiler.endStartSection(SoundSynth.unscramble(""));
		this.updatePointedEntity(partialTicks);

		Mob entity = this.client.cameraEntity;
		WorldRenderer worldRenderer = this.client.worldRenderer;
		ParticleManager particleManager = this.client.particleManager;

		// Interpolates between the last two ticks, so the camera moves smoothly between 20 Hz
		// updates.
		double camX = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * (double)partialTicks;
		double camY = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * (double)partialTicks;
		double camZ = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * (double)partialTicks;
		this.client.profiler.endStartSection(ResourceTable.xorDecode(""));

		for(int pass = 0; pass < 2; pass++) {
			if(this.client.gameSettings.anaglyph) {
				anaglyphPass = pass;
				if(anaglyphPass == 0) {
					// Pass 0 writes green and blue, pass 1 writes red, and neither writes alpha.
					GL11.glColorMask(false, true, true, false);
				} else {
					GL11.glColorMask(true, false, false, false);
				}
			}

			this.client.profiler.endStartSection(SoundSynth.unscramble(""));
			GL11.glViewport(0, 0, this.client.displayWidth, this.client.displayHeight);
			// Computes the fog colour, which also becomes the clear colour used by glClear just
			// after.
			this.updateFogColor(partialTicks);
			GL11.glClear(16640);
			GL11.glEnable(2884);

			this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
			this.setupCameraTransform(partialTicks, pass);

			CameraProjection.update(this.client.player, this.client.gameSettings.thirdPersonView == 2);

			this.client.profiler.endStartSection(SoundSynth.unscramble(""));

			FrustumCuller.getInstance();

			// Sky fog (-1) and the world renderer's sky or cloud draw happen only when render
			// distance is 4 or more.
			if(this.client.gameSettings.renderDistance >= 4) {
				this.setupFog(-1, partialTicks);
				this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
				worldRenderer.renderClouds(partialTicks);
			}

			GL11.glEnable(2912);
			this.setupFog(1, partialTicks);
			if(this.client.gameSettings.ambientOcclusion != 0) {
				GL11.glShadeModel(7425);
			}

			this.client.profiler.endStartSection(SoundSynth.unscramble(""));
			FrustumPositionVisitor frustum = new FrustumPositionVisitor();
			frustum.setPosition(camX, camY, camZ);
			this.client.worldRenderer.updateFrustum(frustum, partialTicks);
			// On the first pass, if a deadline is set, this spins until the world renderer reports
			// the camera visible. It gives up if the deadline has passed or is more than 1 s away.
			// Example: fpsLimit 60 puts the deadline about 16.7 ms after the previous frame.
			if(pass == 0) {
				this.client.profiler.endStartSection(ResourceTable.xorDecode(""));

				while(!this.client.worldRenderer.isCameraVisible(entity, false) && finishTimeNano != 0L) {
					long remaining = finishTimeNano - System.nanoTime();
					if(remaining < 0L || remaining > 1000000000L) {
						break;
					}
				}
			}

			// Below y 128 this layer is drawn before terrain. At y 128 or above it is drawn after
			// the translucent layer (see below).
			if(entity.posY < 128.0D) {
				this.renderHudLayer(worldRenderer, partialTicks);
			}

			this.client.profiler.endStartSection(SoundSynth.unscramble(""));
			this.setupFog(0, partialTicks);
			GL11.glEnable(2912);
			this.client.getTextureManager().bindTexture(AnimatedSprite.MISSING_LOCATION);
			LightingHelper.disableStandardItemLighting();
			this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
			GL11.glMatrixMode(5888);
			GL11.glPushMatrix();
			// Layer 0 is drawn with fog 0 and standard lighting off, inside a pushed modelview
			// matrix.
			worldRenderer.renderWorldLayer(entity, 0, partialTicks);

			GL11.glShadeModel(7424);
			GL11.glAlphaFunc(516, 0.1F);
			if(this.renderPass == 0) {
				GL11.glMatrixMode(5888);
				GL11.glPopMatrix();
				GL11.glPushMatrix();

				LightingHelper.enableStandardItemLighting();
				this.client.profiler.endStartSection(SoundSynth.unscramble(""));
				worldRenderer.renderEntities(entity, frustum, partialTicks);
				LightingHelper.disableStandardItemLighting();
				this.resetTextureState(partialTicks);
				GL11.glMatrixMode(5888);
				GL11.glPopMatrix();
				GL11.glPushMatrix();
				// Under water the selection box is drawn here, before translucent water. Out of
				// water it is drawn after the pop below, but only at zoom 1.
				if(this.client.objectMouseOver != null && entity.isInsideOfMaterial(BlockSettings.water) && entity instanceof PlayerEntity3
						&& !this.client.gameSettings.hideGui) {
					PlayerEntity3 player = (PlayerEntity3) entity;
					GL11.glDisable(3008);
					this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
					worldRenderer.drawSelectionBox(player, this.client.objectMouseOver, 0, partialTicks);
					GL11.glEnable(3008);
				}
			}

			GL11.glMatrixMode(5888);
			GL11.glPopMatrix();
			if(this.zoom == 1.0D && entity instanceof PlayerEntity3 && !this.client.gameSettings.hideGui && this.client.objectMouseOver != null
					&& !entity.isInsideOfMaterial(BlockSettings.water)) {
				PlayerEntity3 player = (PlayerEntity3) entity;
				GL11.glDisable(3008);
				this.client.profiler.endStartSection(SoundSynth.unscramble(""));
				worldRenderer.drawSelectionBox(player, this.client.objectMouseOver, 0, partialTicks);
				GL11.glEnable(3008);
			}

			this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
			// Blends block entities with source alpha over a weight of one.
			GL11.glEnable(3042);
			RenderHelper.blendFuncSeparate(770, 1, 1, 0);
			// This cast requires the camera entity to be a PlayerEntity3.
			worldRenderer.renderBlockEntities(VertexBuilder.defaultBuilder, (PlayerEntity3) entity, partialTicks);
			GL11.glDisable(3042);
			if(this.renderPass == 0) {
				this.renderClouds(partialTicks);
				this.client.profiler.endStartSection(SoundSynth.unscramble(""));
				particleManager.renderLitParticles(entity, partialTicks);
				LightingHelper.disableStandardItemLighting();
				this.setupFog(0, partialTicks);
				this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
				particleManager.renderParticles(entity, partialTicks);
				this.resetTextureState(partialTicks);
			}

			// Weather quads are drawn with depth writes off, so the transparent quads do not hide
			// what is drawn after them.
			GL11.glDepthMask(false);
			GL11.glEnable(2884);
			this.client.profiler.endStartSection(SoundSynth.unscramble(""));
			this.updateFogAndSky(partialTicks);
			GL11.glDepthMask(true);
			GL11.glDisable(3042);
			GL11.glEnable(2884);
			RenderHelper.blendFuncSeparate(770, 771, 1, 0);
			GL11.glAlphaFunc(516, 0.1F);
			this.setupFog(0, partialTicks);
			GL11.glEnable(3042);
			GL11.glDepthMask(false);
			this.client.getTextureManager().bindTexture(AnimatedSprite.MISSING_LOCATION);
			// Fancy graphics draws translucent layer 1 with blending and smooth shading. The
			// anaglyph masks now let alpha through.
			if(this.client.gameSettings.fancyGraphics) {
				this.client.profiler.endStartSection("");
				if(this.client.gameSettings.ambientOcclusion != 0) {
					GL11.glShadeModel(7425);
				}

				GL11.glEnable(3042);
				RenderHelper.blendFuncSeparate(770, 771, 1, 0);
				if(this.client.gameSettings.anaglyph) {
					if(anaglyphPass == 0) {
						GL11.glColorMask(false, true, true, true);
						worldRenderer.renderWorldLayer(entity, 1, partialTicks);
					} else {
						GL11.glColorMask(true, false, false, true);
						worldRenderer.renderWorldLayer(entity, 1, partialTicks);
					}
				} else {
					worldRenderer.renderWorldLayer(entity, 1, partialTicks);
				}

				GL11.glDisable(3042);
				GL11.glShadeModel(7424);
			} else {
				this.client.profiler.endStartSection("");
				worldRenderer.renderWorldLayer(entity, 1, partialTicks);
			}

			GL11.glDepthMask(true);
			GL11.glEnable(2884);
			GL11.glDisable(3042);
			GL11.glDisable(2912);
			if(entity.posY >= 128.0D) {
				this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
				this.renderHudLayer(worldRenderer, partialTicks);
			}

			this.client.profiler.endStartSection(SoundSynth.unscramble(""));
			// Posts a FloatConstant event with partialTicks so listeners can draw in world space
			// before the hand.
			EventBus.getInstance().post(new FloatConstant(partialTicks));
			// Clears only depth before the hand, so the hand is never clipped by the world. This
			// is skipped while zoomed.
			if(this.zoom == 1.0D) {
				GL11.glClear(256);
				this.setupCameraProjection(partialTicks, pass);
			}

			if(!this.client.gameSettings.anaglyph) {
				this.client.profiler.endSection();
				return;
			}
		}

		GL11.glColorMask(true, true, true, false);
		this.client.profiler.endSection();

	}

	/**
	 * Moves and rotates the view in time with the player's walking: a sideways sway and a vertical
	 * dip from sin and cos of the distance walked, a roll, and a pitch, all scaled by the
	 * interpolated camera yaw and pitch.
	 */
	private void renderRainLayer(float partialTicks) {
		if(this.client.cameraEntity instanceof PlayerEntity3) {
			PlayerEntity3 player = (PlayerEntity3) this.client.cameraEntity;
			float walkedDelta = player.distanceWalked - player.prevDistanceWalked;
			float walked = -(player.distanceWalked + walkedDelta * partialTicks);
			float bobYaw = player.prevCameraYaw + (player.cameraYaw - player.prevCameraYaw) * partialTicks;
			float bobPitch = player.prevCameraPitch + (player.cameraPitch - player.prevCameraPitch) * partialTicks;
			// Example: walked = -0.5 gives sin(-π/2) = -1, so the view shifts left by 0.5 ·
			// bobYaw. The -|cos| term is 0 there, so the dip is at its smallest.
			GL11.glTranslatef(MathHelper.sinLookup(walked * 3.1415927F) * bobYaw * 0.5F, -Math.abs(MathHelper.cosLookup(walked * 3.1415927F) * bobYaw), 0.0F);
			GL11.glRotatef(MathHelper.sinLookup(walked * 3.1415927F) * bobYaw * 3.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(Math.abs(MathHelper.cosLookup(walked * 3.1415927F - 0.2F) * bobYaw) * 5.0F, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(bobPitch, 1.0F, 0.0F, 0.0F);
		}

	}

	/**
	 * Rebuilds the current shader group from the supplied content source and keeps the same index.
	 * If loading throws IOException the shader is switched off.
	 */
	@Override
	public void handlePacket(ContentSource resourceManager) {
		if(this.shaderGroup != null) {
			this.shaderGroup.free();
		}

		if(this.shaderIndex != SHADER_COUNT) {
			try {
				this.shaderGroup = new UiScreen(this.client.getTextureManager(), resourceManager, this.client.getFramebuffer(), SHADERS[this.shaderIndex]);
				this.shaderGroup.setSize(this.client.displayWidth, this.client.displayHeight);

				return;
			} catch(IOException ioException) {
				(LOGGER).warn(ResourceTable.xorDecode("") + SHADERS[this.shaderIndex], ioException);
				this.shaderIndex = SHADER_COUNT;
			}
		}

	}

	/**
	 * Sets up the 2D overlay projection, then passes the scaled screen size to the world updater.
	 */
	public void updateViewport(float partialTicks) {
		this.renderTargetSetup();
		ScaledResolution scaledResolution = new ScaledResolution(this.client, this.client.displayWidth, this.client.displayHeight);
		int width = scaledResolution.getScaledWidth();
		int height = scaledResolution.getScaledHeight();
		this.client.worldUpdater.setViewport(width, height);
	}

	/**
	 * Builds the camera transform for first person, sleeping and third person. It then rotates by
	 * the entity's look direction, lifts by the eye offset, and records whether the camera sits in
	 * the region isInClouds checks.
	 */
	private void setupOverlayCamera(float partialTicks) {
		Mob entity = this.client.cameraEntity;
		// Offset between the entity's yOffset and an eye height of 1.62, applied as a final
		// translate.
		float eyeOffset = entity.yOffset - 1.62F;
		double x = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
		double y = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks - eyeOffset;
		double z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
		GL11.glRotatef(this.prevRoll + (this.targetRoll - this.prevRoll) * partialTicks, 0.0F, 0.0F, 1.0F);

		// While sleeping the view lifts by 0.3 and, unless hideHand is set, turns to match the
		// bed's direction in quarter turns.
		if(entity.isSleeping()) {
			eyeOffset = (float)((double)eyeOffset + 1.0D);
			GL11.glTranslatef(0.0F, 0.3F, 0.0F);
			if(!this.client.gameSettings.hideHand) {
				BlockBase block = this.client.world.getBlock(MathHelper.floor(entity.posX), MathHelper.floor(entity.posY), MathHelper.floor(entity.posZ));
				if(block == Blocks.bed) {
					int direction;
					GL11.glRotatef((direction = this.client.world.getBedDirection(MathHelper.floor(entity.posX), MathHelper.floor(entity.posY), MathHelper.floor(entity.posZ)) & 3) * 90, 0.0F, 1.0F, 0.0F);
				}

				GL11.glRotatef(entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks + 180.0F, 0.0F, -1.0F, 0.0F);
				GL11.glRotatef(entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks, -1.0F, 0.0F, 0.0F);
			}
		} else if(this.client.gameSettings.thirdPersonView > 0) {
			double distance = this.prevCameraDistance + (this.cameraDistance - this.prevCameraDistance) * partialTicks;
			// With hideHand set, third person uses the stored yaw and pitch pairs and the full
			// distance, with no collision check.
			if(this.client.gameSettings.hideHand) {
				float yawRotation = this.prevYawRotation + (this.targetYawRotation - this.prevYawRotation) * partialTicks;
				float pitchRotation = this.prevPitchRotation + (this.targetPitchRotation - this.prevPitchRotation) * partialTicks;
				GL11.glTranslatef(0.0F, 0.0F, (float)(-distance));
				GL11.glRotatef(pitchRotation, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(yawRotation, 0.0F, 1.0F, 0.0F);
			} else {
				float yaw = entity.rotationYaw;
				float pitch = entity.rotationPitch;
				// View mode 2 adds 180 degrees to the pitch, so the camera moves to the front of
				// the entity.
				if(this.client.gameSettings.thirdPersonView == 2) {
					pitch += 180.0F;
				}

				double offsetX = (double)(-MathHelper.sinLookup(yaw / 180.0F * 3.1415927F) * MathHelper.cosLookup(pitch / 180.0F * 3.1415927F)) * distance;
				double offsetZ = (double)(MathHelper.cosLookup(yaw / 180.0F * 3.1415927F) * MathHelper.cosLookup(pitch / 180.0F * 3.1415927F)) * distance;
				double offsetY = (double)(-MathHelper.sinLookup(pitch / 180.0F * 3.1415927F)) * distance;

				// Casts eight rays from the corners of a 0.2-wide cube around the eye toward the
				// wanted camera spot and keeps the shortest hit distance, so the camera stops
				// short of blocks. Example: corner 5 (binary 101) starts at x +0.1, y -0.1, z
				// +0.1.
				for(int corner = 0; corner < 8; corner++) {
					float cornerX = (float)((corner & 1) * 2 - 1);
					float cornerY = (float)((corner >> 1 & 1) * 2 - 1);
					float cornerZ = (float)((corner >> 2 & 1) * 2 - 1);
					cornerX *= 0.1F;
					cornerY *= 0.1F;
					cornerZ *= 0.1F;
					RenderSettings hit = this.client.world.rayTrace(Vec3.of(x + (double)cornerX, y + (double)cornerY, z + (double)cornerZ), Vec3.of(x - offsetX + (double)cornerX + (double)cornerZ, y - offsetY + (double)cornerY, z - offsetZ + (double)cornerZ));
					if(hit != null) {
						double hitDistance = hit.color.distanceTo(Vec3.of(x, y, z));
						if(hitDistance < distance) {
							distance = hitDistance;
						}
					}
				}

				if(this.client.gameSettings.thirdPersonView == 2) {
					GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
				}

				// Applies the pitch and yaw differences, translates back by distance, then undoes
				// the differences, so the orbit direction changes while the final look matches the
				// entity.
				GL11.glRotatef(entity.rotationPitch - pitch, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(entity.rotationYaw - yaw, 0.0F, 1.0F, 0.0F);
				GL11.glTranslatef(0.0F, 0.0F, (float)(-distance));
				GL11.glRotatef(yaw - entity.rotationYaw, 0.0F, 1.0F, 0.0F);
				GL11.glRotatef(pitch - entity.rotationPitch, 1.0F, 0.0F, 0.0F);
			}
		} else {
			// First person moves the camera back only 0.1.
			GL11.glTranslatef(0.0F, 0.0F, -0.1F);
		}

		// hideHand skips the look rotation; for third person the debug yaw and pitch above stand
		// in for it.
		if(!this.client.gameSettings.hideHand) {
			GL11.glRotatef(entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks + 180.0F, 0.0F, 1.0F, 0.0F);
		}

		GL11.glTranslatef(0.0F, eyeOffset, 0.0F);
		x = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
		y = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks - eyeOffset;
		z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
		// Position is computed again here, so the check uses the final eye offset, which sleeping
		// raises by 1.
		this.underwater = this.client.worldRenderer.isInClouds(x, y, z, partialTicks);

	}

	/**
	 * Builds the world projection and modelview. It sets farPlaneDistance, which fog and the
	 * near-hand projection both read.
	 */
	private void setupCameraTransform(float partialTicks, int pass) {
		// Example: render distance 8 gives 128, so the far clip plane is 256.
		this.farPlaneDistance = (float)(this.client.gameSettings.renderDistance * 16);
		GL11.glMatrixMode(5889);
		GL11.glLoadIdentity();
		float eyeOffset = 0.07F;
		if(this.client.gameSettings.anaglyph) {
			GL11.glTranslatef(-(pass * 2 - 1) * eyeOffset, 0.0F, 0.0F);
		}

		if(this.zoom != 1.0D) {
			GL11.glTranslatef((float)this.zoomOffsetX, (float)(-this.zoomOffsetY), 0.0F);
			GL11.glScaled(this.zoom, this.zoom, 1.0D);
		}

		// Passes true so getFov starts from the FOV setting scaled by eye height.
		Project.gluPerspective(this.getFov(partialTicks, true), (float)this.client.displayWidth / (float)this.client.displayHeight, 0.05F, this.farPlaneDistance * 2.0F);
		if(this.client.playerController.isUnderwater()) {
			GL11.glScalef(1.0F, 0.6666667F, 1.0F);
		}

		GL11.glMatrixMode(5888);
		GL11.glLoadIdentity();
		if(this.client.gameSettings.anaglyph) {
			GL11.glTranslatef((pass * 2 - 1) * 0.1F, 0.0F, 0.0F);
		}

		this.applyHurtTilt(partialTicks);
		// While this progress value is above 0, the view is warped: rotate, stretch x, then rotate
		// back. This spins the stretch axis over time, 20 degrees per tick, or 7 with nausea.
		float portalTime = this.client.player.lastUseProgress + (this.client.player.useProgress - this.client.player.lastUseProgress) * partialTicks;
		if(portalTime > 0.0F) {
			int speed = 20;
			if(this.client.player.hasPotionEffect(Potion.nausea)) {
				speed = 7;
			}

			// warp = 5/(t² + 5) - 0.04t. Example: t = 1 gives 0.793, and squared that is 0.629, so
			// x is stretched by about 1.59.
			float warp = 5.0F / (portalTime * portalTime + 5.0F) - portalTime * 0.04F;
			float warpSquared = warp * warp;
			GL11.glRotatef((this.tickCounter + partialTicks) * speed, 0.0F, 1.0F, 1.0F);
			GL11.glScalef(1.0F / warpSquared, 1.0F, 1.0F);
			GL11.glRotatef(-(this.tickCounter + partialTicks) * speed, 0.0F, 1.0F, 1.0F);
		}

		this.setupOverlayCamera(partialTicks);
		// renderPass 1 keeps the forward view. 2 to 4 yaw by 90, 180 and -90, and 5 and 6 pitch by
		// ±90: six cube faces, each drawn with getFov's 90-degree FOV.
		if(this.renderPass > 0) {
			int direction;
			if((direction = this.renderPass - 1) == 1) {
				GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
			}

			if(direction == 2) {
				GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
			}

			if(direction == 3) {
				GL11.glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
			}

			if(direction == 4) {
				GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
			}

			if(direction == 5) {
				GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
			}
		}

	}

	/**
	 * Called once per tick. Requires the camera entity to be a PlayerEntity2. Example: target 1.0
	 * from 1.5 gives 1.25, then 1.125, and so on.
	 */
	private void updateEyeHeight() {
		this.targetEyeHeight = ((PlayerEntity2)this.client.cameraEntity).getEyeHeight();
		this.prevEyeHeight = this.eyeHeight;
		this.eyeHeight += (this.targetEyeHeight - this.eyeHeight) * 0.5F;
		if(this.eyeHeight > 1.5F) {
			this.eyeHeight = 1.5F;
		}

		if(this.eyeHeight < 0.1F) {
			this.eyeHeight = 0.1F;
		}

	}

	/**
	 * Per-frame entry point. It refreshes the lightmap, handles loss of focus and mouse turning,
	 * draws the world, the shader group and the HUD, and then the open screen, turning a failure
	 * in the screen into a crash report.
	 */
	public void renderHand(float partialTicks) {
		this.client.profiler.startSection(SoundSynth.unscramble(""));
		if(this.lightmapDirty) {
			this.updateLightmap(partialTicks);
		}

		this.client.profiler.endSection();
		boolean active;
		// When the window loses focus and pausing is enabled, the menu opens after 500 ms. Holding
		// the right button in touchscreen mode prevents this. Any active frame resets the timer.
		if(!(active = Display.isActive()) && this.client.gameSettings.pauseOnLostFocus && (!this.client.gameSettings.touchscreen || !Mouse.isButtonDown(1))) {
			if(DrawContext.getSystemTime() - this.lastActiveTime > 500L) {
				this.client.displayInGameMenu();
			}
		} else {
			this.lastActiveTime = DrawContext.getSystemTime();
		}

		this.client.profiler.startSection(ResourceTable.xorDecode(""));
		if(this.client.inGame && active) {
			this.client.mouseHelper.update();
			// Sensitivity s maps to (0.6s + 0.2)³ · 8. Example: s = 0.5 gives 0.5³ · 8 = 1.0, so
			// deltas pass through unchanged.
			float sensitivity = this.client.gameSettings.sensitivity * 0.6F + 0.2F;
			float factor = sensitivity * sensitivity * sensitivity * 8.0F;
			float deltaX = this.client.mouseHelper.deltaX * factor;
			float deltaY = this.client.mouseHelper.deltaY * factor;
			int invert = 1;
			if(this.client.gameSettings.invertMouse) {
				invert = -1;
			}

			if(this.client.gameSettings.smoothCamera) {
				this.smoothedMouseX += deltaX;
				this.smoothedMouseY += deltaY;
				// elapsed is the share of the tick since the last frame. tick resets lastMouseTime
				// to 0, so over one tick the filtered rate is applied for about one tick's worth
				// in total.
				float elapsed = partialTicks - this.lastMouseTime;
				this.lastMouseTime = partialTicks;
				float turnX = this.filteredMouseX * elapsed;
				float turnY = this.filteredMouseY * elapsed;
				this.client.cameraEntity.turn(turnX, turnY * invert);
			} else {
				this.client.cameraEntity.turn(deltaX, deltaY * invert);
			}
		}

		this.client.profiler.endSection();
		if(!this.client.skipRenderWorld) {
			anaglyph = this.client.gameSettings.anaglyph;
			final ScaledResolution scaledResolution = new ScaledResolution(this.client, this.client.displayWidth, this.client.displayHeight);
			int scaledWidth = scaledResolution.getScaledWidth();
			int scaledHeight = scaledResolution.getScaledHeight();
			// Converts to GUI coordinates with the origin at the top left. Example: a 480-pixel
			// display at scale 2 gives height 240, so a raw Y of 0 maps to 239.
			final int mouseX = Mouse.getX() * scaledWidth / this.client.displayWidth;
			final int mouseY = scaledHeight - Mouse.getY() * scaledHeight / this.client.displayHeight - 1;
			int fpsLimit = this.client.gameSettings.fpsLimit;
			if(this.client.world != null) {
				this.client.profiler.startSection(SoundSynth.unscramble(""));
				if(this.client.isFramerateLimited()) {
					// The deadline is one frame interval after the previous frame, so renderWorld
					// can use the spare time.
					this.renderWorld(partialTicks, this.lastFrameNanos + 1000000000 / fpsLimit);
				} else {
					this.renderWorld(partialTicks, 0L);
				}

				if(RenderHelper.hasFboAndShaders) {
					if(this.shaderGroup != null) {
						// Draws the shader group with a fresh texture matrix, then rebinds the
						// main framebuffer for the HUD.
						GL11.glMatrixMode(5890);
						GL11.glPushMatrix();
						GL11.glLoadIdentity();
						this.shaderGroup.render(partialTicks);
						GL11.glPopMatrix();
					}

					this.client.getFramebuffer().bindFramebuffer(true);
				}

				this.lastFrameNanos = System.nanoTime();
				this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
				if(!this.client.gameSettings.hideGui || this.client.currentScreen != null) {
					GL11.glAlphaFunc(516, 0.1F);
					WorldUpdater worldUpdater = this.client.worldUpdater;
					boolean screenOpen;
					int overlayMouseX;
					if(this.client.currentScreen != null) {
						screenOpen = true;
						overlayMouseX = mouseX;
					} else {
						screenOpen = false;
						overlayMouseX = mouseX;
					}

					worldUpdater.renderGameOverlay(partialTicks, screenOpen, overlayMouseX, mouseY);
				}

				this.client.profiler.endSection();
			} else {
				// With no world loaded, only the viewport and a 2D projection are set, so a screen
				// can draw.
				GL11.glViewport(0, 0, this.client.displayWidth, this.client.displayHeight);
				GL11.glMatrixMode(5889);
				GL11.glLoadIdentity();
				GL11.glMatrixMode(5888);
				GL11.glLoadIdentity();
				this.renderTargetSetup();
				this.lastFrameNanos = System.nanoTime();
			}

			if(this.client.currentScreen != null) {
				GL11.glClear(256);

				try {
					this.client.currentScreen.draw(mouseX, mouseY, partialTicks);
					return;
				} catch(Throwable throwable) {
					CrashReport crashReport;
					StackTraceReport section = (crashReport = CrashReport.wrap(throwable, SoundSynth.unscramble(""))).addSection(ResourceTable.xorDecode(""));
					// Each callable adds a detail to the crash report: the screen class, the mouse
					// positions, and the scaled and real screen sizes. The report is rethrown as
					// WrappedException.
					section.recordResult(SoundSynth.unscramble(""), new Callable() {
						private static final String EMPTY = "";

						@Override
						public String call() {
							return getClient(GameRenderer.this).currentScreen.getClass().getCanonicalName();
						}
					});

					section.recordResult(ResourceTable.xorDecode(""), new Callable() {
						private static final String EMPTY = "";

						@Override
						public String call() {
							return String.format(StringCipher.decode(""), mouseX, mouseY, Mouse.getX(), Mouse.getY());
						}
					});

					section.recordResult(SoundSynth.unscramble(""), new Callable() {
						private static final String EMPTY = "";

						@Override
						public String call() {
							return String.format(XorStringDecoder.decode(""), scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight(), getClient(GameRenderer.this).displayWidth, getClient(GameRenderer.this).displayHeight, scaledResolution.getScaleFactor());
						}
					});

					throw new WrappedException(crashReport);
				}
			}
		}
	}

	/**
	 * 2D projection in scaled GUI units with y growing downward. Depth runs 1000..3000 and the
	 * view is moved to z -2000, so GUI drawn at z 0 sits in the middle of the depth range. Depth
	 * is cleared first.
	 */
	public void renderTargetSetup() {
		ScaledResolution scaledResolution = new ScaledResolution(this.client, this.client.displayWidth, this.client.displayHeight);
		GL11.glClear(256);
		GL11.glMatrixMode(5889);
		GL11.glLoadIdentity();
		GL11.glOrtho(0.0D, scaledResolution.getScaledWidthDouble(), scaledResolution.getScaledHeightDouble(), 0.0D, 1000.0D, 3000.0D);
		GL11.glMatrixMode(5888);
		GL11.glLoadIdentity();
		GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
	}

	/**
	 * Once-per-tick update. Each "prev" field is copied before its current value changes, so
	 * frames can blend the two with partialTicks.
	 */
	public void tick() {
		// Creates the module registry the first time a tick runs with framebuffers and shaders
		// available.
		if(RenderHelper.hasFboAndShaders && ModuleRegistry.getInstance() == null) {
			ModuleRegistry.init();
		}

		this.updateEyeHeight();
		this.updateSway();
		this.prevDarkness = this.smoothedDarkness;
		this.prevCameraDistance = this.cameraDistance;
		this.prevYawRotation = this.targetYawRotation;
		this.prevPitchRotation = this.targetPitchRotation;
		this.prevFovOffset = this.fovOffset;
		this.prevRoll = this.targetRoll;
		if(this.client.gameSettings.smoothCamera) {
			float sensitivity = this.client.gameSettings.sensitivity * 0.6F + 0.2F;
			float factor = sensitivity * sensitivity * sensitivity * 8.0F;
			// Feeds the mouse movement summed over the tick into the filters, then clears the sums
			// for the next tick.
			this.filteredMouseX = this.mouseSmootherX.smooth(this.smoothedMouseX, 0.05F * factor);
			this.filteredMouseY = this.mouseSmootherY.smooth(this.smoothedMouseY, 0.05F * factor);
			this.lastMouseTime = 0.0F;
			this.smoothedMouseX = 0.0F;
			this.smoothedMouseY = 0.0F;
		}

		if(this.client.cameraEntity == null) {
			this.client.cameraEntity = this.client.player;
		}

		float brightness = this.client.world.getLightBrightness(MathHelper.floor(this.client.cameraEntity.posX), MathHelper.floor(this.client.cameraEntity.posY), MathHelper.floor(this.client.cameraEntity.posZ));
		float distanceFactor = (float)this.client.gameSettings.renderDistance / 16.0F;
		// Eases 10% per tick toward brightness · (1 - d) + d, where d = renderDistance/16.
		// Example: distance 8 and brightness 0.2 give a target of 0.6.
		this.smoothedDarkness += (brightness * (1.0F - distanceFactor) + distanceFactor - this.smoothedDarkness) * 0.1F;

		this.tickCounter++;
		this.particleRenderer.updateEquippedItem();
		this.spawnRainParticles();
		this.prevRainStrength = this.rainStrength;
		// The flag is used up each tick it is seen. While it keeps being set, rain strength climbs
		// to 1.
		if(SettingsHolder.dirty) {
			this.rainStrength += 0.05F;
			if(this.rainStrength > 1.0F) {
				this.rainStrength = 1.0F;
			}

			SettingsHolder.dirty = false;
			return;
		}

		if(this.rainStrength > 0.0F) {
			this.rainStrength -= 0.0125F;
		}

	}

	/**
	 * Spawns splash and smoke particles on the ground around the camera and sometimes plays a rain
	 * sound from one of them. The seed comes from tickCounter, so results repeat for a given tick.
	 */
	private void spawnRainParticles() {
		float rainIntensity = this.client.world.getRainStrength(1.0F);
		if(!this.client.gameSettings.fancyGraphics) {
			rainIntensity /= 2.0F;
		}

		if(rainIntensity != 0.0F) {
			this.random.setSeed((long)this.tickCounter * 312987231L);

			Mob entity = this.client.cameraEntity;
			ClientWorld world = this.client.world;
			int blockX = MathHelper.floor(entity.posX);
			int blockY = MathHelper.floor(entity.posY);
			int blockZ = MathHelper.floor(entity.posZ);
			int range = 10;
			double soundX = 0.0D;
			double soundY = 0.0D;
			double soundZ = 0.0D;
			int dropCount = 0;
			// Count scales with intensity squared. Example: intensity 1 gives 100. Without fancy
			// graphics it is halved to 0.5, which gives 25. Particle setting 1 halves the count
			// and setting 2 spawns none.
			int particleCount = (int)(100.0F * rainIntensity * rainIntensity);
			if(this.client.gameSettings.particleSetting == 1) {
				particleCount >>= 1;
			} else if(this.client.gameSettings.particleSetting == 2) {
				particleCount = 0;
			}

			for(int i = 0; i < particleCount; ++i) {
				// nextInt(10) - nextInt(10) spreads positions from -9 to +9 around the camera,
				// weighted toward the centre.
				int x = blockX + this.random.nextInt(range) - this.random.nextInt(range);
				int z = blockZ + this.random.nextInt(range) - this.random.nextInt(range);
				int y = world.getTopSolidBlockY(x, z);
				BlockBase block = world.getBlock(x, y - 1, z);
				Tile biome = world.getBiome(x, z);
				// Only surfaces within ±10 blocks of the camera's height, in warm biomes where it
				// rains, get particles.
				if(y <= blockY + range && y >= blockY - range && biome.canRain() && biome.getTemperature() >= 0.15F) {
					float offsetX = this.random.nextFloat();
					float offsetZ = this.random.nextFloat();
					if(block.getMaterial() == BlockSettings.lava) {
						this.client.particleManager.addParticle(new SmokeParticle(world, x + offsetX, y + 0.1F - block.getMinY(), z + offsetZ, 0.0D, 0.0D, 0.0D));
					} else if(block.getMaterial() != BlockSettings.air) {
						// Keeps the n-th candidate with chance 1/n, so the sound spot ends up
						// picked evenly from all non-air hits without storing them.
						if(this.random.nextInt(++dropCount) == 0) {
							soundX = x + offsetX;
							soundY = y + 0.1F - block.getMinY();
							soundZ = z + offsetZ;
						}

						this.client.particleManager.addParticle(new FallingParticle(world, x + offsetX, y + 0.1F - block.getMinY(), z + offsetZ));
					}
				}
			}

			// The counter rises on each call that had drops, so the chance of a sound grows until
			// one plays and the counter resets.
			if(dropCount > 0 && this.random.nextInt(3) < this.ambientSoundTicks++) {
				this.ambientSoundTicks = 0;
				// If the source is above the head and a solid block is above the player, the sound
				// plays at 0.1 volume and pitch 0.5 instead of 0.2 and 1.0.
				if(soundY > entity.posY + 1.0D && world.getTopSolidBlockY(MathHelper.floor(entity.posX), MathHelper.floor(entity.posZ)) > MathHelper.floor(entity.posY)) {
					this.client.world.playLocalSound(soundX, soundY, soundZ, ResourceTable.xorDecode(""), 0.1F, 0.5F, false);
					return;
				}

				this.client.world.playLocalSound(soundX, soundY, soundZ, SoundSynth.unscramble(""), 0.2F, 1.0F, false);
			}
		}
	}

	/**
	 * Returns the vertical field of view in degrees. renderPass above 0 gets a fixed 90. Otherwise
	 * it starts from 70 or the scaled setting, narrows on death and in water, and adds the
	 * interpolated FOV offset. Requires a PlayerEntity3 camera.
	 */
	private float getFov(float partialTicks, boolean changeFov) {
		if(this.renderPass > 0) {
			return 90.0F;
		} else {
			PlayerEntity3 player = (PlayerEntity3)this.client.cameraEntity;
			float fov = 70.0F;
			if(changeFov) {
				fov = this.client.gameSettings.fovSetting;
				fov *= this.prevEyeHeight + (this.eyeHeight - this.prevEyeHeight) * partialTicks;
			}

			if(player.getHealth() <= 0.0F) {
				float deathTime = player.deathTime + partialTicks;
				// The divisor is (1 - 500/(t + 500)) · 2 + 1. It is 1 at t = 0 and 2 at t = 500,
				// where the FOV is halved.
				fov /= (1.0F - 500.0F / (deathTime + 500.0F)) * 2.0F + 1.0F;
			}

			if(CameraProjection.getBlockAtCamera(this.client.world, player, partialTicks).getMaterial() == BlockSettings.water) {
				fov = fov * 60.0F / 70.0F;
			}

			return fov + this.prevFovOffset + (this.fovOffset - this.prevFovOffset) * partialTicks;
		}
	}

	/**
	 * Night vision above 200 ticks gives 1. In the final 200 ticks it pulses as 0.7 + 0.3 ·
	 * sin(0.2π · time), between 0.4 and 1.0 with a period of 10 ticks.
	 */
	private float getBrightnessModifier(PlayerEntity3 player, float partialTicks) {
		int duration;
		if((duration = player.getActivePotionDuration(Potion.nightVision).getDuration()) > 200) {
			return 1.0F;
		} else {
			return 0.7F + MathHelper.sinLookup((duration - partialTicks) * 3.1415927F * 0.2F) * 0.3F;
		}
	}

	/**
	 * Picks the block and then the entity under the crosshair. An entity hit replaces the block
	 * hit when it is closer or no block was hit. client.pointedEntity is set only for a Mob or
	 * FishingBobber.
	 */
	public void updatePointedEntity(float partialTicks) {
		if(this.client.cameraEntity != null && this.client.world != null) {
			this.client.pointedEntity = null;
			double reach = this.client.playerController.getReachDistance();
			this.client.objectMouseOver = this.client.cameraEntity.rayTrace(reach, partialTicks);
			double blockDistance = reach;
			Vec3 eyePosition = this.client.cameraEntity.getEyePosition(partialTicks);
			double searchDistance;
			// Extended reach searches entities out to 6. Otherwise the search is capped at 3, or
			// the reach if that is lower.
			if(this.client.playerController.extendedReach()) {
				searchDistance = 6.0D;
				blockDistance = 6.0D;
			} else {
				if(reach > 3.0D) {
					blockDistance = 3.0D;
				}

				searchDistance = blockDistance;
			}

			if(this.client.objectMouseOver != null) {
				// With a block hit, only entities nearer than that block can win.
				blockDistance = this.client.objectMouseOver.color.distanceTo(eyePosition);
			}

			Vec3 look = this.client.cameraEntity.getLook(partialTicks);
			Vec3 reachEnd = eyePosition.add(look.x * searchDistance, look.y * searchDistance, look.z * searchDistance);
			this.pointedEntity = null;
			Vec3 hitPosition = null;
			float grow = 1.0F;
			// Candidates are entities in the camera's box stretched along the look ray and grown
			// by 1 on every side.
			List entities = this.client.world.getEntitiesInBox(this.client.cameraEntity, this.client.cameraEntity.boundingBox.addCoord(look.x * searchDistance, look.y * searchDistance, look.z * searchDistance).expand(grow, grow, grow));
			double closest = blockDistance;
			for(int i = 0; i < entities.size(); i++) {
				Entity candidate;
				if((candidate = (Entity) entities.get(i)).canBeCollidedWith()) {
					float border = candidate.getCollisionBorderSize();
					BoundingBox box = candidate.boundingBox.expand(border, border, border);
					RenderSettings intercept = box.rayTrace(eyePosition, reachEnd);
					// An entity that contains the eye wins at distance 0, using the eye as the hit
					// point if the ray finds no intercept.
					if(box.containsPoint(eyePosition)) {
						if(0.0D < closest || closest == 0.0D) {
							this.pointedEntity = candidate;
							hitPosition = intercept == null ? eyePosition : intercept.color;
							closest = 0.0D;
						}
					} else {
						double distance;
						if(intercept != null && ((distance = eyePosition.distanceTo(intercept.color)) < closest || closest == 0.0D)) {
							// The entity being ridden is picked only while closest is 0, so any
							// other hit takes priority over it.
							if(candidate == this.client.cameraEntity.ridingEntity) {
								if(closest == 0.0D) {
									this.pointedEntity = candidate;
									hitPosition = intercept.color;
								}
							} else {
								this.pointedEntity = candidate;
								hitPosition = intercept.color;
								closest = distance;
							}
						}
					}
				}
			}

			if(this.pointedEntity != null && (closest < blockDistance || this.client.objectMouseOver == null)) {
				this.client.objectMouseOver = new RenderSettings(this.pointedEntity, hitPosition);
				if(!(this.pointedEntity instanceof Mob) && !(this.pointedEntity instanceof FishingBobber)) {
					return;
				}

				this.client.pointedEntity = this.pointedEntity;
			}
		}
	}

	/**
	 * Static accessor so the crash-report callables in renderHand can reach the client.
	 */
	public static DrawContext getClient(GameRenderer renderer) {
		return renderer.client;
	}

	/**
	 * Turns on the lightmap on texture unit 1 with linear filtering and clamped edges, then
	 * selects unit 0 again. resetTextureState undoes it.
	 */
	public void renderClouds(double partialTicks) {
		RenderHelper.setActiveTexture(RenderHelper.texture1Unit);
		GL11.glMatrixMode(5890);
		GL11.glLoadIdentity();
		// The texture matrix maps a light coordinate c to (c + 8)/256. Steps of 16 then land on
		// texel centres: 240 maps to 248/256 = 15.5/16.
		GL11.glScalef(0.00390625F, 0.00390625F, 0.00390625F);
		GL11.glTranslatef(8.0F, 8.0F, 8.0F);
		GL11.glMatrixMode(5888);
		this.client.getTextureManager().bindTexture(this.sunTexture);
		GL11.glTexParameteri(3553, 10241, 9729);
		GL11.glTexParameteri(3553, 10240, 9729);
		GL11.glTexParameteri(3553, 10241, 9729);
		GL11.glTexParameteri(3553, 10240, 9729);
		GL11.glTexParameteri(3553, 10242, 10496);
		GL11.glTexParameteri(3553, 10243, 10496);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glEnable(3553);
		RenderHelper.setActiveTexture(RenderHelper.texture0Unit);
	}

	/**
	 * Builds the fog colour from sky and fog colours. It then applies sunrise tint, weather, the
	 * medium the camera is in, darkness, depth, blindness and night vision, and uses the result as
	 * the clear colour.
	 */
	private void updateFogColor(float partialTicks) {
		ClientWorld world = this.client.world;
		Mob entity = this.client.cameraEntity;
		// Sky blend weight is 1 - (0.25 + 0.75 · d/16)^0.25. Distance 16 gives 0, so fog alone.
		// Distance 2 gives about 0.23.
		float blend = 1.0F - (float)Math.pow(0.25F + 0.75F * (float)this.client.gameSettings.renderDistance / 16.0F, 0.25D);
		Vec3 skyColor = world.getSkyColor(this.client.cameraEntity, partialTicks);
		float skyRed = (float)skyColor.x;
		float skyGreen = (float)skyColor.y;
		float skyBlue = (float)skyColor.z;
		Vec3 fogColor = world.getFogColor(partialTicks);
		this.fogRed = (float)fogColor.x;
		this.fogGreen = (float)fogColor.y;
		this.fogBlue = (float)fogColor.z;
		if(this.client.gameSettings.renderDistance >= 4) {
			// Picks the sky side (-x or +x) by the sign of the sun angle's sine. Tint applies as
			// far as the look direction faces that side.
			Vec3 sunDirection = MathHelper.sinLookup(world.getCelestialAngleRadians(partialTicks)) > 0.0F ? Vec3.of(-1.0D, 0.0D, 0.0D) : Vec3.of(1.0D, 0.0D, 0.0D);
			float facing;
			if((facing = (float)entity.getLook(partialTicks).dot(sunDirection)) < 0.0F) {
				facing = 0.0F;
			}

			float[] sunrise;
			if(facing > 0.0F && (sunrise = world.provider.getSunriseColor(world.getSunAngle(partialTicks), partialTicks)) != null) {
				float amount = facing * sunrise[3];
				this.fogRed = this.fogRed * (1.0F - amount) + sunrise[0] * amount;
				this.fogGreen = this.fogGreen * (1.0F - amount) + sunrise[1] * amount;
				this.fogBlue = this.fogBlue * (1.0F - amount) + sunrise[2] * amount;
			}
		}

		this.fogRed += (skyRed - this.fogRed) * blend;
		this.fogGreen += (skyGreen - this.fogGreen) * blend;
		this.fogBlue += (skyBlue - this.fogBlue) * blend;
		float rain;
		if((rain = world.getRainStrength(partialTicks)) > 0.0F) {
			// Rain scales red and green by 1 - 0.5r and blue by 1 - 0.4r. Full rain leaves a bluer
			// grey.
			float rainFactor = 1.0F - rain * 0.5F;
			float rainBlueFactor = 1.0F - rain * 0.4F;
			this.fogRed *= rainFactor;
			this.fogGreen *= rainFactor;
			this.fogBlue *= rainBlueFactor;
		}

		float thunder;
		if((thunder = world.getThunderStrength(partialTicks)) > 0.0F) {
			float thunderFactor = 1.0F - thunder * 0.5F;
			this.fogRed *= thunderFactor;
			this.fogGreen *= thunderFactor;
			this.fogBlue *= thunderFactor;
		}

		BlockBase block = CameraProjection.getBlockAtCamera(this.client.world, entity, partialTicks);
		// The underwater flag takes priority over the block at the camera. Water and lava colours
		// then replace everything computed so far.
		if(this.underwater) {
			Vec3 cloudColor = world.getWaterColor(partialTicks);
			this.fogRed = (float)cloudColor.x;
			this.fogGreen = (float)cloudColor.y;
			this.fogBlue = (float)cloudColor.z;
		} else if(block.getMaterial() == BlockSettings.water) {
			float respiration = EnchantmentHelper.getRespirationModifier(entity) * 0.2F;
			this.fogRed = 0.02F + respiration;
			this.fogGreen = 0.02F + respiration;
			this.fogBlue = 0.2F + respiration;
		} else if(block.getMaterial() == BlockSettings.lava) {
			this.fogRed = 0.6F;
			this.fogGreen = 0.1F;
			this.fogBlue = 0.0F;
		}

		float darkness = this.prevDarkness + (this.smoothedDarkness - this.prevDarkness) * partialTicks;
		this.fogRed *= darkness;
		this.fogGreen *= darkness;
		this.fogBlue *= darkness;
		// Depth factor is the camera Y times the provider's fog density. Blindness fades it to 0
		// as the effect runs down its last 20 ticks.
		double voidFactor = (entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks) * world.provider.getBlockFogDensity();

		double checkedFactor;
		if(entity.hasPotionEffect(Potion.blindness)) {
			int duration;
			if((duration = entity.getActivePotionDuration(Potion.blindness).getDuration()) < 20) {
				checkedFactor = voidFactor *= (double)(1.0F - duration / 20.0F);
			} else {
				voidFactor = 0.0D;
				checkedFactor = voidFactor;
			}
		} else {
			checkedFactor = voidFactor;
		}

		// Below 1, the colour is scaled by the factor squared. Example: 0.5 gives ×0.25, and a
		// negative factor gives black.
		if(checkedFactor < 1.0D) {
			if(voidFactor < 0.0D) {
				voidFactor = 0.0D;
			}

			double squared = voidFactor * voidFactor;
			this.fogRed = (float)((double)this.fogRed * squared);
			this.fogGreen = (float)((double)this.fogGreen * squared);
			this.fogBlue = (float)((double)this.fogBlue * squared);
		}

		if(this.rainStrength > 0.0F) {
			float strength = this.prevRainStrength + (this.rainStrength - this.prevRainStrength) * partialTicks;
			// Rain strength s scales red by 1 - 0.3s and green and blue by 1 - 0.4s.
			this.fogRed = this.fogRed * (1.0F - strength) + this.fogRed * 0.7F * strength;
			this.fogGreen = this.fogGreen * (1.0F - strength) + this.fogGreen * 0.6F * strength;
			this.fogBlue = this.fogBlue * (1.0F - strength) + this.fogBlue * 0.6F * strength;
		}

		if(entity.hasPotionEffect(Potion.nightVision)) {
			float modifier = this.getBrightnessModifier(this.client.player, partialTicks);
			float scale;
			// scale = min(1/r, 1/g, 1/b), so at full effect the brightest channel reaches 1 while
			// the ratios between channels stay the same.
			if((scale = 1.0F / this.fogRed) > 1.0F / this.fogGreen) {
				scale = 1.0F / this.fogGreen;
			}

			if(scale > 1.0F / this.fogBlue) {
				scale = 1.0F / this.fogBlue;
			}

			this.fogRed = this.fogRed * (1.0F - modifier) + this.fogRed * scale * modifier;
			this.fogGreen = this.fogGreen * (1.0F - modifier) + this.fogGreen * scale * modifier;
			this.fogBlue = this.fogBlue * (1.0F - modifier) + this.fogBlue * scale * modifier;
		}

		if (this.client.gameSettings.anaglyph) {
			// Anaglyph turns the colour into a grey-weighted red with green and blue each mixed
			// toward red, so both eyes see similar fog.
			float redPercent = (fogRed * 30.0F + fogGreen * 59.0F + fogBlue * 11.0F) / 100.0F;
			float greenPercent = (fogRed * 30.0F + fogGreen * 70.0F) / 100.0F;
			float bluePercent = (fogRed * 30.0F + fogBlue * 70.0F) / 100.0F;
			fogRed = redPercent;
			fogGreen = greenPercent;
			fogBlue = bluePercent;
		}

		GL11.glClearColor(this.fogRed, this.fogGreen, this.fogBlue, 0.0F);
	}

	/**
	 * Passes a new size to the active shader group.
	 */
	public void onWorldChange(int width, int height) {
		if(RenderHelper.hasFboAndShaders && shaderGroup != null) {
			this.shaderGroup.setSize(width, height);
		}

	}

	/**
	 * Sets the GL fog mode and range. -1 gives sky fog starting at 0, 0 or 1 give world fog, and
	 * 999 gives black fog from 0 to 8. Checks run in order: blindness, underwater flag, water,
	 * lava, then normal distance fog.
	 */
	private void setupFog(int startCoords, float partialTicks) {
		Mob entity = this.client.cameraEntity;
		boolean flying = false;
		if(entity instanceof PlayerEntity3) {
			flying = ((PlayerEntity3)entity).abilities.flying;
		}

		if(startCoords == 999) {
			GL11.glFog(2918, colorBuffer(0.0F, 0.0F, 0.0F, 1.0F));
			GL11.glFogi(2917, 9729);
			GL11.glFogf(2915, 0.0F);
			GL11.glFogf(2916, 8.0F);
			if(GLContext.getCapabilities().GL_NV_fog_distance) {
				GL11.glFogi(34138, 34139);
			}

			GL11.glFogf(2915, 0.0F);
		} else {
			GL11.glFog(2918, this.colorBuffer(this.fogRed, this.fogGreen, this.fogBlue, 1.0F));
			GL11.glNormal3f(0.0F, -1.0F, 0.0F);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			BlockBase block = CameraProjection.getBlockAtCamera(this.client.world, entity, partialTicks);
			if(entity.hasPotionEffect(Potion.blindness)) {
				float fogDistance = 5.0F;
				int duration;
				if((duration = entity.getActivePotionDuration(Potion.blindness).getDuration()) < 20) {
					// Blindness clamps the fog end to 5 and opens it back up over the last 20
					// ticks. Example: 10 ticks left gives 5 + (far - 5) · 0.5.
					fogDistance = 5.0F + (this.farPlaneDistance - 5.0F) * (1.0F - duration / 20.0F);
				}

				GL11.glFogi(2917, 9729);
				if(startCoords < 0) {
					GL11.glFogf(2915, 0.0F);
					GL11.glFogf(2916, fogDistance * 0.8F);
				} else {
					GL11.glFogf(2915, fogDistance * 0.25F);
					GL11.glFogf(2916, fogDistance);
				}

				if(GLContext.getCapabilities().GL_NV_fog_distance) {
					GL11.glFogi(34138, 34139);
				}
			} else if(this.underwater) {
				GL11.glFogi(2917, 2048);
				GL11.glFogf(2914, 0.1F);
			} else if(block.getMaterial() == BlockSettings.water) {
				GL11.glFogi(2917, 2048);
				if(entity.hasPotionEffect(Potion.waterBreathing)) {
					GL11.glFogf(2914, 0.05F);
				} else {
					// Exponential fog in water: density 0.1, lowered by 0.03 per respiration
					// level, or a fixed 0.05 with water breathing.
					GL11.glFogf(2914, 0.1F - EnchantmentHelper.getRespirationModifier(entity) * 0.03F);
				}
			} else if(block.getMaterial() == BlockSettings.lava) {
				GL11.glFogi(2917, 2048);
				GL11.glFogf(2914, 2.0F);
			} else {
				float farPlane = this.farPlaneDistance;
				double voidFactor;
				// Depth fog when the provider has fog and the player is not flying. The factor is
				// sky light (bits 20-23)/16 plus (y + 4)/32, and below 1 it caps the fog end at
				// max(5, 100 · f²). Example: sky light 0 and y = 4 give 0.25, so the end is 6.25.
				if(this.client.world.provider.hasFog() && !flying && (voidFactor = ((entity.getBrightnessForRender(partialTicks) & 0xf00000) >> 20)
						/ 16.0D + (entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks + 4.0D) / 32.0D) < 1.0D) {
					if(voidFactor < 0.0D) {
						voidFactor = 0.0D;
					}

					float voidDistance;
					if((voidDistance = 100.0F * (float)(voidFactor * voidFactor)) < 5.0F) {
						voidDistance = 5.0F;
					}

					if(farPlane > voidDistance) {
						farPlane = voidDistance;
					}
				}

				GL11.glFogi(2917, 9729);
				if(startCoords < 0) {
					GL11.glFogf(2915, 0.0F);
					GL11.glFogf(2916, farPlane);
				} else {
					GL11.glFogf(2915, farPlane * 0.75F);
					GL11.glFogf(2916, farPlane);
				}

				if(GLContext.getCapabilities().GL_NV_fog_distance) {
					GL11.glFogi(34138, 34139);
				}

				// Where the provider reports sky light at this column, the start becomes 5% of far
				// and the end becomes half of min(far, 192). This overrides the values set just
				// above.
				if(this.client.world.provider.hasSkyLight((int) entity.posX, (int) entity.posZ)) {
					GL11.glFogf(2915, farPlane * 0.05F);
					GL11.glFogf(2916, Math.min(farPlane, 192.0F) * 0.5F);
				}
			}

			// Lets glColor drive the front-face ambient material from here on.
			GL11.glEnable(2903);
			GL11.glColorMaterial(1028, 4608);
		}
	}

	public boolean isShaderActive() {
		return RenderHelper.hasFboAndShaders && this.shaderGroup != null;
	}

	/**
	 * Frees any group and sets the index to off, so the next cycleShader starts at entry 0.
	 */
	public void disableShader() {
		if(this.shaderGroup != null) {
			this.shaderGroup.free();
		}

		this.shaderGroup = null;
		this.shaderIndex = SHADER_COUNT;
	}

	/**
	 * Draws the world renderer's HUD layer with fog 0 enabled when the setting allows it, then
	 * puts back fog 1 for the rest of the frame.
	 */
	private void renderHudLayer(WorldRenderer worldRenderer, float partialTicks) {
		if (this.client.gameSettings.hasHand()) {
			this.client.profiler.endStartSection(ResourceTable.xorDecode(""));
			GL11.glPushMatrix();
			this.setupFog(0, partialTicks);
			GL11.glEnable(2912);
			worldRenderer.renderHudLayer(partialTicks);
			GL11.glDisable(2912);
			this.setupFog(1, partialTicks);
			GL11.glPopMatrix();
		}
	}

	/**
	 * Rebuilds all 256 lightmap entries from sky level (i/16) and block level (i%16), then uploads
	 * the image. Nothing happens without a world.
	 */
	private void updateLightmap(float partialTicks) {
		ClientWorld world;
		if((world = this.client.world) != null) {
			boolean rainbow = this.isModuleEnabled(RainbowLightmapModule.class);
			boolean fullbright = this.isModuleEnabled(FullbrightModule.class);
			for(int i = 0; i < 256; i++) {
				float sunBrightness = world.getSunBrightness(1.0F) * 0.95F + 0.05F;
				float skyLight = world.provider.lightBrightnessTable[i / 16] * sunBrightness;
				// Block light is scaled by 1.5 plus a tenth of the sway, which makes torch light
				// flicker.
				float blockLight = world.provider.lightBrightnessTable[i % 16] * (this.smoothSwayX * 0.1F + 1.5F);
				// During a flash, sky light ignores the sun's brightness.
				if(world.flashTicks > 0) {
					skyLight = world.provider.lightBrightnessTable[i / 16];
				}

				float skyRed = skyLight * (world.getSunBrightness(1.0F) * 0.65F + 0.35F);
				float skyGreen = skyLight * (world.getSunBrightness(1.0F) * 0.65F + 0.35F);
				// Block light is warm because green and blue fall off faster. Example: block light
				// 0.5 gives green 0.41 and blue 0.275.
				float blockGreen = blockLight * ((blockLight * 0.6F + 0.4F) * 0.6F + 0.4F);
				float blockBlue = blockLight * (blockLight * blockLight * 0.6F + 0.4F);
				float mixedRed = skyRed + blockLight;
				float mixedGreen = skyGreen + blockGreen;
				float mixedBlue = skyLight + blockBlue;
				float red = mixedRed * 0.96F + 0.03F;
				float green = mixedGreen * 0.96F + 0.03F;
				float blue = mixedBlue * 0.96F + 0.03F;
				if(this.rainStrength > 0.0F) {
					float strength = this.prevRainStrength + (this.rainStrength - this.prevRainStrength) * partialTicks;
					red = red * (1.0F - strength) + red * 0.7F * strength;
					green = green * (1.0F - strength) + green * 0.6F * strength;
					blue = blue * (1.0F - strength) + blue * 0.6F * strength;
				}

				// Dimension 1 uses a fixed tinted base plus 75% of block light and ignores sky
				// light.
				if(world.provider.dimensionId == 1) {
					red = 0.22F + blockLight * 0.75F;
					green = 0.28F + blockGreen * 0.75F;
					blue = 0.25F + blockBlue * 0.75F;
				}

				if(this.client.player.hasPotionEffect(Potion.nightVision)) {
					float modifier = this.getBrightnessModifier(this.client.player, partialTicks);
					float scale;
					if((scale = 1.0F / red) > 1.0F / green) {
						scale = 1.0F / green;
					}

					if(scale > 1.0F / blue) {
						scale = 1.0F / blue;
					}

					red = red * (1.0F - modifier) + red * scale * modifier;
					green = green * (1.0F - modifier) + green * scale * modifier;
					blue = blue * (1.0F - modifier) + blue * scale * modifier;
				}

				if(red > 1.0F) {
					red = 1.0F;
				}

				if(green > 1.0F) {
					green = 1.0F;
				}

				if(blue > 1.0F) {
					blue = 1.0F;
				}

				float gamma = this.client.gameSettings.gammaSetting;
				float invRed = 1.0F - red;
				float invGreen = 1.0F - green;
				float invBlue = 1.0F - blue;
				// Gamma blends each channel between linear and 1 - (1 - c)^4. Example: c = 0.5 at
				// gamma 1 gives 0.9375.
				float curvedRed = 1.0F - invRed * invRed * invRed * invRed;
				float curvedGreen = 1.0F - invGreen * invGreen * invGreen * invGreen;
				float curvedBlue = 1.0F - invBlue * invBlue * invBlue * invBlue;
				float gammaRed = red * (1.0F - gamma) + curvedRed * gamma;
				float gammaGreen = green * (1.0F - gamma) + curvedGreen * gamma;
				float gammaBlue = blue * (1.0F - gamma) + curvedBlue * gamma;
				// Maps into 0.03..0.99, and the clamps below keep every channel within 0..1 before
				// packing.
				float finalRed = gammaRed * 0.96F + 0.03F;
				float finalGreen = gammaGreen * 0.96F + 0.03F;
				float finalBlue = gammaBlue * 0.96F + 0.03F;
				if(finalRed > 1.0F) {
					finalRed = 1.0F;
				}

				if(finalGreen > 1.0F) {
					finalGreen = 1.0F;
				}

				if(finalBlue > 1.0F) {
					finalBlue = 1.0F;
				}

				if(finalRed < 0.0F) {
					finalRed = 0.0F;
				}

				if(finalGreen < 0.0F) {
					finalGreen = 0.0F;
				}

				if(finalBlue < 0.0F) {
					finalBlue = 0.0F;
				}

				if(rainbow) {
					// cycles the lightmap through hues, one step per entry
					int rgb = Color.HSBtoRGB(this.hueCounter / 50.0F, 0.7F, 0.6F) & 0xffffff;
					// The counter runs 0..254 and then wraps. Hue /50 spans about 5 turns, and
					// HSBtoRGB uses only its fractional part, so colours repeat about every 50
					// steps.
					if(this.hueCounter < 255) {
						this.hueCounter++;
					}

					if(this.hueCounter >= 255) {
						this.hueCounter = 0;
					}

					this.lightmapColors[i] = rgb | 0xff000000;
				} else {
					// -1 sets every bit, which is opaque white. Otherwise the channels are packed
					// as ARGB, so 1.0 maps to 255 per channel.
					this.lightmapColors[i] = fullbright
							? -1
							: 255 << 24 | (int) (finalRed * 255.0F) << 16 | (int) (finalGreen * 255.0F) << 8 | (int) (finalBlue * 255.0F);
				}
			}

			// Uploads the rebuilt pixels and clears the flag until the next tick sets it again.
			this.cloudSpriteSheet.upload();
			this.lightmapDirty = false;
		}
	}

	public void setupOverlayRendering() {
		this.renderTargetSetup();
	}

	// a cheat module of that class is registered and switched on
	private boolean isModuleEnabled(Class type) {
		// Finds the registered module of the given class through ModuleRegistry2.
		ClientModule module = ModuleRegistry2.getInstance().getItemOfClass(type);
		return module != null && module.isEnabled();
	}
}
