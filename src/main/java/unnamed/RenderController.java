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

	private int lastVersion = 1;

	public ResourceLocation getEntityTexture(Mob entity) {
		return this.selectTexture((PlayerEntity3) entity);
	}

	public void renderEntity(PlayerEntity3 player, double x, double y, double z, float yaw, float partial) {
		this.applyPose(player);
		super.renderEntity(player, x, y, z, yaw, partial);
	}

	public int renderSlot(PlayerEntity3 player, int itemType, float time) {
		this.applyPose(player);
		return super.renderSlot(player, itemType, time);
	}

	@Override
	public void applyRotations(Mob creature, float time, float angle, float partial) {
		this.renderArm((PlayerEntity3) creature, time, angle, partial);
	}

	public ResourceLocation selectTexture(PlayerEntity3 player) {
		if (player instanceof SpectatorEntity)
			return RAFT_RENDER;
		else if (player.isSwimming())
			return WATER_RENDER;
		return FLAT_RENDER;
	}

	public void renderArm(PlayerEntity3 player, float time, float angle, float partial) {
		if (player.isSneaking()) {
			angle += (float) (Math.cos(player.ticksExisted * 3.25) * Math.PI * 0.25d);
		}
		super.applyRotations(player, time, angle, partial);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.selectTexture((PlayerEntity3) entity);
	}

	@Override
	public void doRender(Mob creature, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((PlayerEntity3) creature, x, y, z, yaw, partial);
	}

	private void applyPose(PlayerEntity3 player) {
		if (player.isSwimming()) {
			if (this.lastVersion != this.animState.getVersion()) {
				this.animState = new PigModel();
				this.lastVersion = this.animState.getVersion();
				this.sneakPose = new PigModel(1, 0, true);
				this.sprintPose = new PigModel(0.5f, 0, true);
			}
			this.activeAnim = this.animState;
			this.fullModel = this.sneakPose;
			this.halfModel = this.sprintPose;
		} else {
			this.activeAnim = this.currentPose;
			this.fullModel = this.defaultPose;
			this.halfModel = this.walkPose;
		}
		this.activePose = (ModelHumanoid) this.activeAnim;
	}

	@Override
	public void preRenderModel(Mob entity, float time) {
		this.renderSlot((PlayerEntity3) entity, time);
	}

	@Override
	public int getSlotFlags(Mob creature, int itemType, float time) {
		return this.renderSlot((PlayerEntity3) creature, itemType, time);
	}

	@Override
	public int renderSlot(Mob entity, int itemType, float time) {
		return this.renderSlot((PlayerEntity3) entity, itemType, time);
	}

	public void renderSlot(PlayerEntity3 player, float time) {
		this.applyPose(player);
		super.preRenderModel(player, time);
	}

	public RenderController() {
		super(new AbstractPool(), 0.5f, 1);
		this.currentPose = this.activePose;
		this.animState = new PigModel();
	}

	@Override
	public void beforeArmorRender(Mob creature, float time) {
		this.renderSlot((PlayerEntity3) creature, time);
	}

	@Override
	public void initModels() {
		this.fullModel = new AbstractPool(1, true);
		this.halfModel = new AbstractPool(0.5f, true);
		this.defaultPose = this.fullModel;
		this.walkPose = this.halfModel;
		this.sneakPose = new PigModel(1, 0, true);
		this.sprintPose = new PigModel(0.5f, 0, true);
	}

	public void renderEntity(Mob entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((PlayerEntity3) entity, x, y, z, yaw, partial);
	}

	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((PlayerEntity3) entity, x, y, z, yaw, partial);
	}

	static {
		FLAT_RENDER = new ResourceLocation(StringCipher.decodeString(""));
		WATER_RENDER = new ResourceLocation(StringDecoder.decodeString(""));
	}
}
