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

	@Override
	public ResourceLocation getEntityTexture(LivingBase entity) {
		return this.selectTexture((Player) entity);
	}

	public void renderEntity(Player player, double x, double y, double z, float yaw, float partial) {
		this.applyPose(player);
		super.renderEntity(player, x, y, z, yaw, partial);
	}

	public int renderSlot(Player player, int itemType, float time) {
		this.applyPose(player);
		return super.renderSlot(player, itemType, time);
	}

	@Override
	public void renderArm(Creature creature, float time, float angle, float partial) {
		this.renderArm((Player) creature, time, angle, partial);
	}

	public ResourceLocation selectTexture(Player player) {
		if (player instanceof SpectatorEntity)
			return RAFT_RENDER;
		else if (player.isSwimming())
			return WATER_RENDER;
		return FLAT_RENDER;
	}

	public void renderArm(Player player, float time, float angle, float partial) {
		if (player.isSneaking()) {
			angle += (float) (Math.cos(player.age * 3.25) * Math.PI * 0.25d);
		}
		super.renderArm(player, time, angle, partial);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.selectTexture((Player) entity);
	}

	@Override
	public void renderLine(Creature creature, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Player) creature, x, y, z, yaw, partial);
	}

	private void applyPose(Player player) {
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
	public void renderFishingLine(LivingBase entity, float time) {
		this.renderSlot((Player) entity, time);
	}

	@Override
	public int renderCreatureSlot(Creature creature, int itemType, float time) {
		return this.renderSlot((Player) creature, itemType, time);
	}

	@Override
	public int renderSlot(LivingBase entity, int itemType, float time) {
		return this.renderSlot((Player) entity, itemType, time);
	}

	public void renderSlot(Player player, float time) {
		this.applyPose(player);
		super.renderFishingLine(player, time);
	}

	public RenderController() {
		super(new ModelBase(), 0.5f, 1);
		this.currentPose = this.activePose;
		this.animState = new PigModel();
	}

	@Override
	public void renderCreatureItems(Creature creature, float time) {
		this.renderSlot((Player) creature, time);
	}

	@Override
	public void initModels() {
		this.fullModel = new ModelBase(1, true);
		this.halfModel = new ModelBase(0.5f, true);
		this.defaultPose = this.fullModel;
		this.walkPose = this.halfModel;
		this.sneakPose = new PigModel(1, 0, true);
		this.sprintPose = new PigModel(0.5f, 0, true);
	}

	@Override
	public void renderEntity(LivingBase entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Player) entity, x, y, z, yaw, partial);
	}

	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partial) {
		this.renderEntity((Player) entity, x, y, z, yaw, partial);
	}

	static {
		FLAT_RENDER = new ResourceLocation(StringCipher.decodeString(""));
		WATER_RENDER = new ResourceLocation(StringDecoder.decodeString(""));
	}
}
