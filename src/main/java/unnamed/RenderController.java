/*
 * Renderer that swaps its body model and two layer models depending on whether the entity is
 * sitting, and picks one of three textures. Each overload taking Mob or Entity casts to Creeper
 * and calls a Creeper-typed method. The render, slot and pre-render paths call applyPose before
 * handing off to the superclass, so the model fields match the entity's sitting state when that
 * code runs.
 */
package unnamed;

public final class RenderController extends HeldItemRenderer3 {

	public ModelHumanoid defaultPose;

	private ModelHumanoid currentPose;

	private static final ResourceLocation FLAT_RENDER;

	private static final ResourceLocation WATER_RENDER;

	private static final ResourceLocation RAFT_RENDER = new ResourceLocation(StringDecoder.decodeString(""));

	public ModelHumanoid walkPose;

	private PigModel animState;

	private static final String EMPTY = "";

	public ModelHumanoid sprintPose;

	public ModelHumanoid sneakPose;

	/**
	 * Last head offset seen from animState; it starts at 1 and is checked on each sitting render
	 * to decide whether to rebuild the sitting models.
	 */
	private int lastVersion = 1;

	public ResourceLocation getEntityTexture(Mob entity) {
		return this.selectTexture((Creeper) entity);
	}

	public void renderEntity(Creeper player, double x, double y, double z, float yaw, float partial) {
		this.applyPose(player);
		super.renderEntity(player, x, y, z, yaw, partial);
	}

	public int renderSlot(Creeper player, int itemType, float time) {
		this.applyPose(player);
		return super.renderSlot(player, itemType, time);
	}

	@Override
	public void applyRotations(Mob creature, float time, float angle, float partial) {
		this.renderArm((Creeper) creature, time, angle, partial);
	}

	public ResourceLocation selectTexture(Creeper player) {
		// MobEntity2 instances are tested before the sitting check, so they keep their texture
		// even while sitting.
		if (player instanceof MobEntity2)
			return RAFT_RENDER;
		else if (player.isSitting())
			return WATER_RENDER;
		return FLAT_RENDER;
	}

	public void renderArm(Creeper player, float time, float angle, float partial) {
		if (player.isAngry()) {
			// Angry entities get an extra swing of cos(ticks * 3.25) * π/4, between about -0.785
			// and 0.785; at tick 0 it adds about 0.785.
			angle += (float) (Math.cos(player.ticksExisted * 3.25) * Math.PI * 0.25d);
		}
		super.applyRotations(player, time, angle, partial);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.selectTexture((Creeper) entity);
	}

	@Override
	public void doRender(Mob creature, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Creeper) creature, x, y, z, yaw, partial);
	}

	private void applyPose(Creeper player) {
		if (player.isSitting()) {
			// When animState's head offset no longer matches lastVersion, all three sitting models
			// are recreated and the new offset is stored, so this runs once per change.
			if (this.lastVersion != this.animState.getHeadOffset()) {
				this.animState = new PigModel();
				this.lastVersion = this.animState.getHeadOffset();
				this.sneakPose = new PigModel(1, 0, true);
				this.sprintPose = new PigModel(0.5f, 0, true);
			}
			this.renderModel = this.animState;
			this.fullModel = this.sneakPose;
			this.halfModel = this.sprintPose;
		} else {
			// Standing restores the models captured in the constructor and in initModels.
			this.renderModel = this.currentPose;
			this.fullModel = this.defaultPose;
			this.halfModel = this.walkPose;
		}
		// The chosen body model must be a ModelHumanoid or this cast throws ClassCastException.
		this.model = (ModelHumanoid) this.renderModel;
	}

	@Override
	public void preRenderModel(Mob entity, float time) {
		this.renderSlot((Creeper) entity, time);
	}

	@Override
	public int getSlotFlags(Mob creature, int itemType, float time) {
		return this.renderSlot((Creeper) creature, itemType, time);
	}

	@Override
	public int renderSlot(Mob entity, int itemType, float time) {
		return this.renderSlot((Creeper) entity, itemType, time);
	}

	public void renderSlot(Creeper player, float time) {
		this.applyPose(player);
		super.preRenderModel(player, time);
	}

	public RenderController() {
		super(new ZombieModel(), 0.5f, 1);
		// Keeps whatever model the superclass constructor left in model, so applyPose can restore
		// it after sitting.
		this.currentPose = this.model;
		this.animState = new PigModel();
	}

	@Override
	public void beforeArmorRender(Mob creature, float time) {
		this.renderSlot((Creeper) creature, time);
	}

	@Override
	public void initModels() {
		this.fullModel = new ZombieModel(1);
		this.halfModel = new ZombieModel(0.5f);
		this.defaultPose = this.fullModel;
		this.walkPose = this.halfModel;
		this.sneakPose = new PigModel(1, 0, true);
		this.sprintPose = new PigModel(0.5f, 0, true);
	}

	public void renderEntity(Mob entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Creeper) entity, x, y, z, yaw, partial);
	}

	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Creeper) entity, x, y, z, yaw, partial);
	}

	static {
		FLAT_RENDER = new ResourceLocation(StringCipher.decodeString(""));
		WATER_RENDER = new ResourceLocation(StringDecoder.decodeString(""));
	}
}
