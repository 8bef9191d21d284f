package unnamed;

public class PlayerEntity2 extends AbstractTexturedPlayer {
	
	public DrawContext client;
	public SessionJoin connection;
	public StatWriter statWriter;
	public float prevX;
	public float prevY;
	public float renderArmYaw;
	public float renderArmPitch;
	public MovementInput playerInput;
	public float useProgress;
	public float lastUseProgress;
	public int attackCooldown;
	public int flashTicks;
	private float swingProgress;
	private int shieldTicks;
	private MotionFilter motion;
	private MotionFilter inventoryA = new MotionFilter();
	private MotionFilter tracker;
	private static final String EMPTY = "";

	public PlayerEntity2(DrawContext client, World level, Session session, int dimension) {
		super(level, session.getProfile());
		motion = new MotionFilter();
		tracker = new MotionFilter();
		this.client = client;
		this.dimension = dimension;
	}

	@Override
	public void closeScreen() {
		connection.sendPacket(new BytePacket(currentContainer.windowId));
		super.closeScreen();
		client.displayScreen(null);
	}

	@Override
	public boolean isSneaking() {
		if (playerInput.sneak && !sleeping) {
			return true;
		}
		return false;
	}

	@Override
	public void onLivingUpdate() {
		if (flashTicks > 0) {
			flashTicks--;

			if (flashTicks == 0) {
				setSprinting(false);
			}
		}

		if (attackCooldown > 0) {
			--attackCooldown;
		}

		if (client.playerController.isFixedCameraMode()) {
			posZ = posX = 0.5D;
			posZ = posX = 0.0D;
			rotationYaw = ticksExisted / 12.0F;
			rotationPitch = 10.0F;
			posY = 68.5D;
		} else {
			lastUseProgress = useProgress;

			if (inPortal) {
				if (client.currentScreen != null) {
					client.displayScreen(null);
				}

				if (useProgress == 0.0F) {
					client.getSoundManager().playSource(ShapeSpec.createThin(new ResourceLocation(StringTable.decode("")), rand.nextFloat() * 0.4F + 0.8F));
				}

				useProgress += 0.0125F;

				if (useProgress >= 1.0F) {
					useProgress = 1.0F;
				}

				inPortal = false;
			} else if (hasEffectKey(Potion.confusion) && getEffect(Potion.confusion).getDuration() > 60) {
				useProgress += 0.006666667F;

				if (useProgress > 1.0F) {
					useProgress = 1.0F;
				}
			} else {
				if (useProgress > 0.0F) {
					useProgress -= 0.05F;
				}

				if (useProgress < 0.0F) {
					useProgress = 0.0F;
				}
			}

			if (portalCooldown > 0) {
				--portalCooldown;
			}

			boolean wasJumping = playerInput.jump;
			float sprintThreshold = 0.8F;
			boolean wasMovingForward = playerInput.moveForward >= sprintThreshold;
			playerInput.updateInput();

			if (isUsingItem() && !isRiding() && !ModuleRegistry2.getInstance().getItemOfClass(NoSlowFeature.class).isEnabled()) {
				playerInput.moveStrafe *= 0.2F;
				playerInput.moveForward *= 0.2F;
				attackCooldown = 0;
			}

			if (playerInput.sneak && ySize < 0.2F) {
				ySize = 0.2F;
			}

			pushOutOfBlocks(posX - (double) width * 0.35D, boundingBox.minY + 0.5D, posZ + (double) width * 0.35D);
			pushOutOfBlocks(posX - (double) width * 0.35D, boundingBox.minY + 0.5D, posZ - (double) width * 0.35D);
			pushOutOfBlocks(posX + (double) width * 0.35D, boundingBox.minY + 0.5D, posZ - (double) width * 0.35D);
			pushOutOfBlocks(posX + (double) width * 0.35D, boundingBox.minY + 0.5D, posZ + (double) width * 0.35D);
			boolean canSprint = getFoodStats().getFoodLevel() > 6.0F || abilities.allowFlying;

			if (onGround && !wasMovingForward && playerInput.moveForward >= sprintThreshold && !isSprinting() && canSprint && !isUsingItem() && !hasEffectKey(Potion.blindness)) {
				if (attackCooldown <= 0 && !client.options.sprintKey.isPressed()) {
					attackCooldown = 7;
				} else {
					setSprinting(true);
				}
			}

			if (!isSprinting() && playerInput.moveForward >= sprintThreshold && canSprint && !isUsingItem() && !hasEffectKey(Potion.blindness) && client.options.sprintKey.isPressed()) {
				setSprinting(true);
			}

			if (isSprinting() && (playerInput.moveForward < sprintThreshold || isCollidedHorizontally || !canSprint)) {
				setSprinting(false);
			}

			if (abilities.allowFlying && !wasJumping && playerInput.jump) {
				if (flyToggleTimer == 0) {
					flyToggleTimer = 7;
				} else {
					abilities.flying = !abilities.flying;
					sendAbilities();
					flyToggleTimer = 0;
				}
			}

			if (abilities.flying) {
				if (playerInput.sneak) {
					motionY -= 0.15D;
				}

				if (playerInput.jump) {
					motionY += 0.15D;
				}
			}

			if (isRidingMount()) {
				if (shieldTicks < 0) {
					++shieldTicks;

					if (shieldTicks == 0) {
						swingProgress = 0.0F;
					}
				}

				if (wasJumping && !playerInput.jump) {
					shieldTicks = -10;
					sendMountJump();
				} else if (!wasJumping && playerInput.jump) {
					shieldTicks = 0;
					swingProgress = 0.0F;
				} else if (wasJumping) {
					++shieldTicks;

					if (shieldTicks < 10) {
						swingProgress = (float) shieldTicks * 0.1F;
					} else {
						swingProgress = 0.8F + 2.0F / (float) (shieldTicks - 9) * 0.1F;
					}
				}
			} else {
				swingProgress = 0.0F;
			}

			super.onLivingUpdate();

			if (onGround && abilities.flying) {
				abilities.flying = false;
				sendAbilities();
			}
		}
	}

	public float getFovMultiplier() {
		float multiplier = 1.0F;

		if (abilities.flying) {
			multiplier *= 1.1F;
		}

		multiplier = (float) ((double) multiplier * (((double) getAttribute(Attributes.movementSpeed).getValue() / (double) abilities.getWalkSpeed() + 1.0D) / 2.0D));

		if (abilities.getWalkSpeed() == 0.0F || Float.isNaN(multiplier) || Float.isInfinite(multiplier)) {
			multiplier = 1.0F;
		}

		if (isUsingItem() && getItemInUse().getItem() == Items.BOW) {
			float drawProgress = getItemInUseDuration() / 20.0F;

			if (drawProgress > 1.0F) {
				drawProgress = 1.0F;
			} else {
				drawProgress *= drawProgress;
			}

			multiplier *= 1.0F - drawProgress * 0.15F;
		}

		return multiplier;
	}

	@Override
	public void openBlockEntityEditor(TileEntityBase entity) {
		if (entity instanceof SlotSettings) {
			client.displayScreen(new SignEditScreen((SlotSettings) entity));
		} else if (entity instanceof PositionedTileBlock) {
			client.displayScreen(new PacketConfirmScreen(((PositionedTileBlock) entity).getTileData()));
		}
	}

	@Override
	public void openCommandBlockScreen(TileEntityData item) {
		client.displayScreen(new PacketConfirmScreen(item));
	}

	public void setClientHealth(float amount) {
		float damage = getHealth() - amount;

		if (damage <= 0.0F) {
			setHealth(amount);

			if (damage < 0.0F) {
				hurtResistantTime = maxHurtResistance / 2;
			}
		} else {
			lastDamage = damage;
			setHealth(getHealth());
			hurtResistantTime = maxHurtResistance;
			applyDamage(DamageSource.GENERIC, damage);
			hurtTime = 10;
			maxHurtTime = 10;
		}
	}

	@Override
	public void sendMessage(TextComponent itemStack) {
		client.overlay.getChatGui().addMessage(itemStack);
	}

	@Override
	public void addChatComponentMessage(TextComponent message) {
		client.overlay.getChatGui().addMessage(message);
	}

	@Override
	public boolean isClientWorld() {
		return true;
	}

	public boolean isRidingMount() {
		if (ridingEntity != null && ridingEntity instanceof DomesticAnimal) {
			return true;
		}
		return false;
	}

	@Override
	public boolean pushOutOfBlocks(double x, double y, double z) {
		int blockX = MathUtil.floor(x);
		int blockY = MathUtil.floor(y);
		int blockZ = MathUtil.floor(z);
		double offsetX = x - blockX;
		double offsetZ = z - blockZ;

		if (isSolidBlock(blockX, blockY, blockZ) || isSolidBlock(blockX, blockY + 1, blockZ)) {
			boolean freeNegX = !isSolidBlock(blockX - 1, blockY, blockZ) && !isSolidBlock(blockX - 1, blockY + 1, blockZ);
			boolean freePosX = !isSolidBlock(blockX + 1, blockY, blockZ) && !isSolidBlock(blockX + 1, blockY + 1, blockZ);
			boolean freeNegZ = !isSolidBlock(blockX, blockY, blockZ - 1) && !isSolidBlock(blockX, blockY + 1, blockZ - 1);
			boolean freePosZ = !isSolidBlock(blockX, blockY, blockZ + 1) && !isSolidBlock(blockX, blockY + 1, blockZ + 1);
			// side to push towards: 0 = -x, 1 = +x, 4 = -z, 5 = +z
			int side = -1;
			double closest = 9999.0D;

			if (freeNegX && offsetX < closest) {
				closest = offsetX;
				side = 0;
			}

			if (freePosX && 1.0D - offsetX < closest) {
				closest = 1.0D - offsetX;
				side = 1;
			}

			if (freeNegZ && offsetZ < closest) {
				closest = offsetZ;
				side = 4;
			}

			if (freePosZ && 1.0D - offsetZ < closest) {
				closest = 1.0D - offsetZ;
				side = 5;
			}

			float push = 0.1F;

			if (side == 0) {
				motionX = -push;
			}

			if (side == 1) {
				motionX = push;
			}

			if (side == 4) {
				motionZ = -push;
			}

			if (side == 5) {
				motionZ = push;
			}
		}

		return false;
	}

	private boolean isSolidBlock(int x, int y, int z) {
		return worldObj.getBlock(x, y, z).isFullCube();
	}

	@Override
	public void openHopperScreen(HopperBlockEntity hopper) {
		client.displayScreen(new TextLabelWidget(inventory, hopper));
	}

	@Override
	public void openHopperMinecartScreen(TimedEntity minecart) {
		client.displayScreen(new TextLabelWidget(inventory, minecart));
	}

	@Override
	public void openBookScreen(ItemStack4 stack) {
		Item item = stack.getItem();

		if (item == Items.WRITTEN_BOOK) {
			client.displayScreen(new BookEditScreen(this, stack, false));
		} else if (item == Items.WRITABLE_BOOK) {
			client.displayScreen(new BookEditScreen(this, stack, true));
		}
	}

	@Override
	public void openCraftingScreen(int x, int y, int z) {
		client.displayScreen(new GuiSlot(inventory, worldObj, x, y, z));
	}

	@Override
	public void openAnvilScreen(int x, int y, int z) {
		client.displayScreen(new EditSignScreen(inventory, worldObj, x, y, z));
	}

	@Override
	public void openEnchantingScreen(int x, int y, int z, String name) {
		client.displayScreen(new EnchantmentTableWidget(inventory, worldObj, x, y, z, name));
	}

	@Override
	public void openFurnaceScreen(FurnaceBlockEntity furnace) {
		client.displayScreen(new InventoryOverlay(inventory, furnace));
	}

	@Override
	public void openBrewingStandScreen(GameView brewingStand) {
		client.displayScreen(new ProgressBarScreen(inventory, (HopperBlockEntity) brewingStand));
	}

	@Override
	public void openBeaconScreen(Creature beacon) {
		client.displayScreen(new ColorSelectScreen(inventory, beacon));
	}

	@Override
	public void openDispenserScreen(GameView dispenser) {
		client.displayScreen(new OptionsPanel(inventory, (TileEntityItems) dispenser));
	}

	@Override
	public void openInventory(GameView chest) {
		client.displayScreen(new ChestScreen(inventory, chest));
	}

	@Override
	public void openMountInventoryScreen(Mob mount, GameView mountInventory) {
		client.displayScreen(new ContainerGui(inventory, mountInventory, (DomesticAnimal) mount));
	}

	@Override
	public void openMerchantScreen(Merchant merchant, String name) {
		client.displayScreen(new MerchantScreen(inventory, merchant, worldObj, name));
	}

	@Override
	public void setSprinting(boolean sprinting) {
		super.setSprinting(sprinting);
		flashTicks = sprinting ? 600 : 0;
	}

	public void sendMountJump() {
	}

	public float getSwingProgress() {
		return swingProgress;
	}

	@Override
	public BlockPosition2 getStructure() {
		return new BlockPosition2(MathUtil.floor(posX + 0.5D), MathUtil.floor(posY + 0.5D), MathUtil.floor(posZ + 0.5D));
	}

	public void setExperience(float progress, int total, int level) {
		experience = progress;
		totalExperience = total;
		experienceLevel = level;
	}

	@Override
	public void onEnchantedCriticalHit(Entity entity) {
		SphereParticleEffect particle = new SphereParticleEffect(client.world, entity, MovementInput.decode(""));
		client.particleManager.addParticle(particle);
	}

	@Override
	public void onCriticalHit(Entity entity) {
		client.particleManager.addParticle(new SphereParticleEffect(client.world, entity));
	}

	@Override
	public void onItemPickup(Entity entity, int count) {
		client.particleManager.addParticle(new ShortLivedParticle(client.world, entity, this, -0.5F));
	}

	@Override
	public boolean canUseCommand(int level, String command) {
		if (level <= 0) {
			return true;
		}
		return false;
	}

	@Override
	public void playSound(String soundName, float volume, float soundPitch) {
		worldObj.playSound(posX, posY - yOffset, posZ, soundName, volume, soundPitch);
	}

	@Override
	public void updateIdleState() {
		super.updateIdleState();
		moveStrafe = playerInput.moveStrafe;
		moveForward = playerInput.moveForward;
		jumping = playerInput.jump;
		prevY = renderArmYaw;
		prevX = renderArmPitch;
		renderArmPitch = (float) (renderArmPitch + (rotationPitch - renderArmPitch) * 0.5D);
		renderArmYaw = (float) (renderArmYaw + (rotationYaw - renderArmYaw) * 0.5D);
	}

	public boolean isOnLadder() {
		return this.isClimbing();
	}

	public StatWriter getStatFileWriter() {
		return this.statWriter;
	}

	// the charge of a ridden mount's jump while the jump key is held
	public float getMountJumpPower() {
		return this.getSwingProgress();
	}

	public StatWriter getStats() {
		return this.getStatFileWriter();
	}

	public void respawnPlayer() {
		this.connection.sendPacket(new ClientStatusPacket(ClientStatusAction.RESPAWN));
	}

	// a line typed in chat: the cheat client's listeners may change or drop it, its own commands run here, the rest goes to the server
	public void sendChatMessage(String message) {
		ChatEvent event = new ChatEvent(message);
		client.post(event);
		if (event.isCancelled()) {
			return;
		}
		message = event.getMessage();
		if (CommandManager.getInstance().dispatch(message)) {
			return;
		}
		this.connection.sendPacket(new StringPacket(message));
	}

	// health as a whole number
	public int getCount() {
		return (int) this.getHealth();
	}

	// the held stack
	public ItemStack4 getItemId() {
		return this.inventory.getCurrentItem();
	}

	public MotionFilter getMotion() {
		return this.motion;
	}

	@Override
	public void move(double dx, double dy, double dz) {
		Sprite step = new Sprite(this, EventStage.PRE, dx, dy, dz);
		EventBus.getInstance().post(step);
		super.move(step.x, step.y, step.z);
		EventBus.getInstance().post(new Sprite(this, EventStage.POST, step.x, step.y, step.z));
	}
}
