package unnamed;

import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ServerPlayer extends PlayerEntity3 implements IContainerListener
{

	private int                      lastSentFoodLevel;
	private int                      windowCounter;
	private static final String      EMPTY    = "";
	public final Navigator           interactionManager;
	public PlayerConnectionHandler   connection;
	public final CacheManager        world;
	public double                    posX;
	public boolean                   dead;
	private float                    lastTrackedHealth;
	public boolean                   sleeping2;
	public final List                chunksToSend;
	private boolean                  skinVisible;
	private static final Logger      LOGGER   = LogManager.getLogger();
	private final Chunk              chunkWatcher;
	public double                    posZ;
	private long                     lastActionTime;
	private int                      lastSentExperience;
	private float                    lastSentHealth;
	public int                       entityId;
	private GameType                 gameType;
	private final List               destroyedEntityIds;
	private boolean                  lastSaturationZero;
	private int                      invulnerableTime;
	private String                   language = "";

	@Override
	public void sendAbilities()
	{
		if (this.connection != null)
		{
			this.connection.sendPacket(new PlayerAbilitiesPacket(this.abilities));
		}
	}

	@Override
	public void watchChunk(final Statistic arg0, final int arg1)
	{
		if (arg0 != null)
		{
			this.chunkWatcher.increaseStat(this, arg0, arg1);
			final Iterator iterator = this.getScoreboard().getObjectivesForCriteria(arg0.getCriteria()).iterator();
			while (iterator.hasNext())
			{
				final Objective objective = (Objective) iterator.next();
				this.getScoreboard().getScore(this.getName(), objective).increment();
			}
			if (this.chunkWatcher.hasPendingChanges())
			{
				this.chunkWatcher.sendStats(this);
			}
		}
	}

	@Override
	public void onEntityDestroyed(final Entity arg0)
	{
		this.getWorldServer().getTracker().untrackEntity(this, new AnimationPacket(arg0, 5));
	}

	@Override
	public void setRemainingAir(final int arg0)
	{
		super.setRemainingAir(arg0);
		this.lastSentExperience = -1;
	}

	public void resetSentHealth()
	{
		this.lastSentHealth = -1.0E8F;
	}

	@Override
	public boolean canInteractWith(final int arg0, String arg1)
	{
		if (StringDecoder.decode("").equals(arg1) && !this.world.isDedicatedServer()) return true;
		else if (TextDecoder.decode("").equals(arg1) || StringDecoder.decode("").equals(arg1) || TextDecoder.decode("").equals(arg1))
		{
			return true;
		}
		else if (!this.world.getPlayerList().isOp(this.getProfile())) return false;
		else
		{
			final OperatorEntry entry = (OperatorEntry) this.world.getPlayerList().getOps().getEntry(this.getProfile());
			if (entry != null) return entry.getPermissionLevel() >= arg0;
			else return this.world.getOpPermissionLevel() >= arg0;
		}
	}

	@Override
	public void onStatusChange(final StatusEffect arg0)
	{
		super.onStatusChange(arg0);
		this.connection.sendPacket(new EntityEffectPacket(this.getEntityId(), arg0));
	}

	public void setSettings(final Container arg0)
	{
		this.sendChunkEntities(arg0, arg0.getInventory());
	}

	public void applySettings(final ClientSettingsPacket arg0)
	{
		this.language = arg0.getLanguage();
		int i = 256;
		i >>= arg0.getViewDistance();
		if (i > 3 && i < 20)
		{
		}
		this.gameType = arg0.getChatVisibility();
		this.skinVisible = arg0.isColorsEnabled();
		if (this.world.isSinglePlayer() && this.world.getServerOwner().equals(this.getName()))
		{
			this.world.setDifficulty(arg0.getDifficulty());
		}
		this.setFlagNotSneaking(1, !arg0.isCapeShown());
	}

	@Override
	public void setPlayerStatus(int arg0)
	{
		if (this.dimension == 1 && arg0 == 1)
		{
			this.triggerAchievement(SleepResult.END_EXIT);
			this.entityWorld.removeEntity(this);
			this.sleeping2 = true;
			this.connection.sendPacket(new GameStateChangePacket(4, 0.0F));
			return;
		}
		if (this.dimension == 0 && arg0 == 1)
		{
			this.triggerAchievement(SleepResult.END_ENTER);
			final Coordinates spawn = this.world.getWorld(arg0).getSpawnCoordinates();
			if (spawn != null)
			{
				this.connection.setPlayerLocation(spawn.x, spawn.y, spawn.z, 0.0F, 0.0F);
			}
			arg0 = 1;
		}
		else
		{
			this.triggerAchievement(SleepResult.PORTAL);
		}
		this.world.getPlayerList().transferToDimension(this, arg0);
		this.lastSentExperience = -1;
		this.lastSentHealth = -1.0F;
		this.lastSentFoodLevel = -1;
	}

	@Override
	public void sendInventoryUpdate(final int arg0, final int arg1, final int arg2, final String arg3)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 4, arg3 == null ? "" : arg3, 9, arg3 != null));
		this.currentContainer = new EnchantmentContainer(this.inventory, this.entityWorld, arg0, arg1, arg2);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void openContainer(final Inventory arg0)
	{
		if (this.currentContainer != this.playerContainer)
		{
			this.closeWindowSafely();
		}
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 0, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new ChestContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void sendSlotContent(final TextComponent arg0)
	{
		this.connection.sendPacket(new ChatPacket(arg0));
	}

	public void sendWindowClose()
	{
		final Biome biome = this.entityWorld.getBiome(MathUtil.floor(this.x), MathUtil.floor(this.z));
		if (biome != null)
		{
			final String biomeName = biome.biomeName;
			BiomeNameSet explored = (BiomeNameSet) this.getChunkWatcher().getProgress(SleepResult.EXPLORE_BIOMES);
			if (explored == null)
			{
				explored = (BiomeNameSet) this.getChunkWatcher().setProgress(SleepResult.EXPLORE_BIOMES, new BiomeNameSet());
			}
			explored.add(biomeName);
			if (this.getChunkWatcher().canUnlock(SleepResult.EXPLORE_BIOMES) && explored.size() == Biome.EXPLORATION_BIOMES.size())
			{
				final HashSet set = Sets.newHashSet(Biome.EXPLORATION_BIOMES);
				HashSet set1 = set;
				final Iterator iterator = explored.iterator();
				while (iterator.hasNext())
				{
					final String s = (String) iterator.next();
					final Iterator iterator2 = set1.iterator();
					while (iterator2.hasNext())
					{
						if (((Biome) iterator2.next()).biomeName.equals(s))
						{
							iterator2.remove();
						}
					}
					if (set1.isEmpty())
					{
						break;
					}
				}
				if (set1.isEmpty())
				{
					this.triggerAchievement(SleepResult.EXPLORE_BIOMES);
				}
			}
		}
	}

	@Override
	public void onItemUse(final ItemStack arg0, final int arg1)
	{
		super.onItemUse(arg0, arg1);
		if (arg0 != null && arg0.getItem() != null && arg0.getItem().getUseAction(arg0) == UseAction.EAT)
		{
			this.getWorldServer().getTracker().untrackEntity(this, new AnimationPacket(this, 3));
		}
	}

	public void sendHealthUpdate()
	{
		if (!this.dead)
		{
			this.connection.sendPacket(new SetSlotPacket(-1, -1, this.inventory.getSlotCount()));
		}
	}

	public void resetExperience()
	{
		this.lastActionTime = CacheManager.getCurrentTimeMillis();
	}

	public void setFlyingState(final double arg0, final boolean arg1)
	{
		super.onHeal(arg0, arg1);
	}

	@Override
	public void onSetAbilities(final DamageSource arg0)
	{
		this.world.getPlayerList().broadcastMessage(this.getCombatTracker().getDeathMessage());
		if (!this.entityWorld.getGameRules().getBoolean(StringDecoder.decode("")))
		{
			this.inventory.dropAllItems();
		}
		final Iterator iterator = this.entityWorld.getWorldScoreboard().getObjectivesForCriteria(ScoreCriteria.DEATH_COUNT).iterator();
		while (iterator.hasNext())
		{
			final Objective objective = (Objective) iterator.next();
			final Score score = this.getScoreboard().getScore(this.getName(), objective);
			score.increment();
		}
		final LivingEntity attacker = this.getOpenContainer();
		if (attacker != null)
		{
			final int i = EntityRegistry.getId(attacker);
			final SpawnEggInfo eggInfo = (SpawnEggInfo) EntityRegistry.spawnEggs.get(i);
			if (eggInfo != null)
			{
				this.watchChunk(eggInfo.killedByStat, 1);
			}
			attacker.addToPlayerScore(this, this.allPlayersSleeping);
		}
		this.watchChunk(Stats.DEATHS, 1);
		this.getCombatTracker().reset();
	}

	public void closeWindow()
	{
		this.currentContainer.onClosed(this);
		this.currentContainer = this.playerContainer;
	}

	private void sendPacketIfPresent(final BlockEntity arg0)
	{
		if (arg0 != null)
		{
			final Packet packet = arg0.getUpdatePacket();
			if (packet != null)
			{
				this.connection.sendPacket(packet);
			}
		}
	}

	public ServerPlayer(final CacheManager arg0, final ServerWorld arg1, final GameProfile arg2, final Navigator arg3)
	{
		super(arg1, arg2);
		this.chunksToSend = new LinkedList();
		this.destroyedEntityIds = new LinkedList();
		this.lastTrackedHealth = Float.MIN_VALUE;
		this.lastSentHealth = -1.0E8F;
		this.lastSentFoodLevel = -99999999;
		this.lastSaturationZero = true;
		this.lastSentExperience = -99999999;
		this.invulnerableTime = 60;
		this.skinVisible = true;
		this.lastActionTime = System.currentTimeMillis();
		arg3.player = this;
		this.interactionManager = arg3;
		Coordinates spawn = arg1.getSpawnPoint();
		int spawnX = spawn.x;
		int spawnZ = spawn.z;
		int spawnY = spawn.y;
		if (!arg1.provider.noSky && arg1.getWorldInfo().getGameType() != GameMode.ADVENTURE)
		{
			final int max = Math.max(5, arg0.getSpawnRadius() - 6);
			spawnX += this.random.nextInt(max * 2) - max;
			spawnZ += this.random.nextInt(max * 2) - max;
			spawnY = arg1.getTopBlockY(spawnX, spawnZ);
		}
		this.world = arg0;
		this.chunkWatcher = arg0.getPlayerList().getStatistics(this);
		this.stepHeight = 0.0F;
		this.heightOffset = 0.0F;
		this.setLocationAndAngles(spawnX + 0.5, spawnY, spawnZ + 0.5, 0.0F, 0.0F);
		// Move up until the player no longer collides with anything.
		for (ServerWorld w = arg1; !w.getCollisionBoxes(this, this.boundingBox).isEmpty(); w = arg1)
		{
			this.setPosition(this.x, this.y + 1.0, this.z);
		}
	}

	@Override
	public Coordinates getPosition()
	{
		return new Coordinates(MathUtil.floor(this.x), MathUtil.floor(this.y + 0.5), MathUtil.floor(this.z));
	}

	@Override
	public void sendSleepResult(final HopperInventory arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 5, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new HopperContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void onSpawnMob(final CompoundTag arg0)
	{
		super.onSpawnMob(arg0);
		arg0.putInt(TextDecoder.decode(""), this.interactionManager.getGameMode().getId());
	}

	@Override
	public void onGameModeChange(final Entity arg0)
	{
		super.onGameModeChange(arg0);
		this.connection.sendPacket(new AttachEntityPacket(0, this, this.ridingEntity));
		this.connection.setPlayerLocation(this.x, this.y, this.z, this.rotationYaw, this.rotationPitch);
	}

	@Override
	public void tickStrict()
	{
		this.heightOffset = 0.0F;
	}

	@Override
	public void onChatMessage(final CompoundTag arg0)
	{
		super.onChatMessage(arg0);
		if (arg0.hasKey(StringDecoder.decode(""), 99))
		{
			if (CacheManager.getInstance().isGameModeForced())
			{
				this.interactionManager.setGameMode(CacheManager.getInstance().getDefaultGameMode());
			}
			else
			{
				this.interactionManager.setGameMode(GameMode.byId(arg0.getInt(TextDecoder.decode(""))));
			}
		}
	}

	@Override
	public void sendContainerUpdate(final Horse arg0, final Inventory arg1)
	{
		if (this.currentContainer != this.playerContainer)
		{
			this.closeWindowSafely();
		}
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 11, arg1.getInventoryName(), arg1.getSize(), arg1.hasCustomName(), arg0.getEntityId()));
		this.currentContainer = new HorseContainer(this.inventory, arg1, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public boolean canTakeDamage(final DamageSource arg0, final float arg1)
	{
		if (this.isInvulnerable()) return false;
		final boolean flag = this.world.isDedicatedServer() && this.world.isPvpEnabled() && StringDecoder.decode("").equals(arg0.damageType);
		if (!flag && this.invulnerableTime > 0 && arg0 != DamageSource.OUT_OF_WORLD) return false;
		else
		{
			if (arg0 instanceof EntityDamageSource)
			{
				final Entity source = arg0.getSourceEntity();
				if (source instanceof PlayerEntity3 && !this.canPlayerBeSeen((PlayerEntity3) source))
				{
					return false;
				}
				if (source instanceof Arrow)
				{
					final Arrow arrow = (Arrow) source;
					if (arrow.shooter instanceof PlayerEntity3 && !this.canPlayerBeSeen((PlayerEntity3) arrow.shooter))
						return false;
				}
			}
			return super.canTakeDamage(arg0, arg1);
		}
	}

	@Override
	public void sendBlockChange(final int arg0, final int arg1, final int arg2)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 8, TextDecoder.decode(""), 9, true));
		this.currentContainer = new AnvilContainer(this.inventory, this.entityWorld, arg0, arg1, arg2, this);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendContainerRefresh()
	{
		this.currentContainer.addListener(this);
	}

	@Override
	public void onTrackEntity(final Container arg0, final int arg1, final ItemStack arg2)
	{
		if (arg0.getSlot(arg1) instanceof CraftingResultSlot || this.dead) return;
		else
		{
			this.connection.sendPacket(new SetSlotPacket(arg0.windowId, arg1, arg2));
			return;
		}
	}

	public void queueEntityDestroy(final Entity arg0)
	{
		if (arg0 instanceof PlayerEntity3)
		{
			this.connection.sendPacket(new DestroyEntitiesPacket(arg0.getEntityId()));
		}
		else
		{
			this.destroyedEntityIds.add(Integer.valueOf(arg0.getEntityId()));
		}
	}

	public void sendPluginMessage(final String arg0)
	{
		this.connection.sendPacket(new CustomPayloadPacket(StringDecoder.decode(""), arg0.getBytes(Charsets.UTF_8)));
	}

	@Override
	public void onUpdateSlot(final FurnaceInventory arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 2, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new FurnaceContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendAdvancementStatus()
	{
		try
		{
			super.onUpdate();
			for (int i = 0; i < this.inventory.getSize(); ++i)
			{
				final ItemStack stack = this.inventory.getStackInSlot(i);
				if (stack != null)
				{
					if (stack.getItem().isComplex())
					{
						final Packet packet = ((MapItemBase) stack.getItem()).createUpdatePacket(stack, this.entityWorld, this);
						if (packet != null)
						{
							this.connection.sendPacket(packet);
						}
					}
				}
			}
			if (this.getHealth() != this.lastSentHealth || this.lastSentFoodLevel != this.foodStats.getFoodLevel() || this.foodStats.getSaturation() == 0.0F != this.lastSaturationZero)
			{
				this.connection.sendPacket(new HealthUpdatePacket(this.getHealth(), this.foodStats.getFoodLevel(), this.foodStats.getSaturation()));
				this.lastSentHealth = this.getHealth();
				this.lastSentFoodLevel = this.foodStats.getFoodLevel();
				this.lastSaturationZero = (this.foodStats.getSaturation() == 0.0F);
			}
			if (this.getHealth() + this.getAbsorption() != this.lastTrackedHealth)
			{
				this.lastTrackedHealth = this.getHealth() + this.getAbsorption();
				final Collection collection = this.getScoreboard().getObjectivesForCriteria(ScoreCriteria.HEALTH);
				final Iterator iterator = collection.iterator();
				while (iterator.hasNext())
				{
					final Objective objective = (Objective) iterator.next();
					this.getScoreboard().getScore(this.getName(), objective).updateForPlayers(Arrays.asList(new PlayerEntity3[] { this }));
				}
			}
			if (this.totalExperience != this.lastSentExperience)
			{
				this.lastSentExperience = this.totalExperience;
				this.connection.sendPacket(new ExperiencePacket(this.experience, this.totalExperience, this.experienceLevel));
			}
			if (this.tickCounter % 20 * 5 == 0 && !this.getChunkWatcher().hasUnlocked(SleepResult.EXPLORE_BIOMES))
			{
				this.sendWindowClose();
			}
		}
		catch (final Throwable t)
		{
			final CrashReport report = CrashReport.wrap(t, TextDecoder.decode(""));
			this.addCrashSection(report.addCategory(StringDecoder.decode("")));
			throw new ReportedException(report);
		}
	}

	@Override
	public void onUpdate()
	{
		this.interactionManager.tick();
		--this.invulnerableTime;
		if (this.hurtTime > 0)
		{
			--this.hurtTime;
		}
		this.currentContainer.detectAndSendChanges();
		if (!this.entityWorld.isRemote && !this.currentContainer.isUsableByPlayer(this))
		{
			this.closeWindowSafely();
			this.currentContainer = this.playerContainer;
		}
		// Destroyed entity ids go out in batches of at most 127.
		while (!this.destroyedEntityIds.isEmpty())
		{
			final int maxEntityDestroysPerTick = Math.min(this.destroyedEntityIds.size(), 127);
			final int[] entityIds = new int[maxEntityDestroysPerTick];
			final Iterator iterator = this.destroyedEntityIds.iterator();
			int i = 0;
			while (iterator.hasNext() && i < maxEntityDestroysPerTick)
			{
				entityIds[i++] = (int) iterator.next();
				iterator.remove();
			}
			this.connection.sendPacket(new DestroyEntitiesPacket(entityIds));
		}
		if (!this.chunksToSend.isEmpty())
		{
			final ArrayList chunksSent = new ArrayList();
			final Iterator chunksToSend = this.chunksToSend.iterator();
			final ArrayList tileEntityList = new ArrayList();
			while (chunksToSend.hasNext() && chunksSent.size() < MapChunkBulkPacket.getMaxChunks())
			{
				final ChunkPos pos = (ChunkPos) chunksToSend.next();
				if (pos != null)
				{
					if (this.entityWorld.blockExists(pos.chunkX << 4, 0, pos.chunkZ << 4))
					{
						final WorldChunk chunk = this.entityWorld.getChunk(pos.chunkX, pos.chunkZ);
						if (chunk.isPopulated())
						{
							chunksSent.add(chunk);
							tileEntityList.addAll(((ServerWorld) this.entityWorld).getBlockEntitiesIn(pos.chunkX * 16, 0, pos.chunkZ * 16, pos.chunkX * 16 + 16, 256, pos.chunkZ * 16 + 16));
							chunksToSend.remove();
						}
					}
				}
				else
				{
					chunksToSend.remove();
				}
			}
			if (!chunksSent.isEmpty())
			{
				this.connection.sendPacket(new MapChunkBulkPacket(chunksSent));
				final Iterator iterator1 = tileEntityList.iterator();
				while (iterator1.hasNext())
				{
					final BlockEntity blockEntity = (BlockEntity) iterator1.next();
					this.sendPacketIfPresent(blockEntity);
				}
				final Iterator iterator2 = chunksSent.iterator();
				while (iterator2.hasNext())
				{
					final WorldChunk chunk = (WorldChunk) iterator2.next();
					this.getWorldServer().getTracker().sendTrackedEntitiesInChunk(this, chunk);
				}
			}
		}
	}

	@Override
	public boolean canPlayerBeSeen(final PlayerEntity3 arg0)
	{
		if (!this.world.isPvpEnabled()) return false;
		return super.canPlayerBeSeen(arg0);
	}

	@Override
	public void sendEntityPosition(final int arg0, final int arg1, final int arg2)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 1, TextDecoder.decode(""), 9, true));
		this.currentContainer = new WorkbenchContainer(this.inventory, this.entityWorld, arg0, arg1, arg2);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public String getPlayerName()
	{
		String s = this.connection.networkManager.getRemoteAddress().toString();
		final int i = s.indexOf("");
		s = s.substring(i + 1);
		final int j = s.indexOf(StringDecoder.decode(""));
		s = s.substring(0, j);
		return s;
	}

	public Chunk getChunkWatcher()
	{
		return this.chunkWatcher;
	}

	public GameType getGameType()
	{
		return this.gameType;
	}

	private void incrementWindowCounter()
	{
		this.windowCounter = this.windowCounter % 100 + 1;
	}

	@Override
	public void onHeal(final double arg0, final boolean arg1)
	{
	}

	@Override
	public void closeWindowSafely()
	{
		this.connection.sendPacket(new CloseWindowPacket(this.currentContainer.windowId));
		this.closeWindow();
	}

	@Override
	public void onBlockUpdate(final Entity arg0, final int arg1)
	{
		super.onBlockUpdate(arg0, arg1);
		this.currentContainer.detectAndSendChanges();
	}

	@Override
	public void sendSlotUpdate(final BeaconInventory arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 9, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new BeaconContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void sendMapData(final StatusEffect arg0, final boolean arg1)
	{
		super.sendMapData(arg0, arg1);
		this.connection.sendPacket(new EntityEffectPacket(this.getEntityId(), arg0));
	}

	@Override
	public void sendEntityMetadata(final TextComponent arg0)
	{
		this.connection.sendPacket(new ChatPacket(arg0));
	}

	@Override
	public float getEyeHeight()
	{
		return 1.62f;
	}

	public long getLastActionTime()
	{
		return this.lastActionTime;
	}

	public void setMovementInput(final float arg0, final float arg1, final boolean arg2, final boolean arg3)
	{
		if (this.ridingEntity != null)
		{
			if (arg0 >= -1.0f && arg0 <= 1.0f)
			{
				this.moveStrafing = arg0;
			}
			if (arg1 >= -1.0f && arg1 <= 1.0f)
			{
				this.moveForward = arg1;
			}
			this.jumping = arg2;
			this.updateLastActionTime(arg3);
		}
	}

	@Override
	public void sendChunkEntities(final Container arg0, final List arg1)
	{
		this.connection.sendPacket(new WindowItemsPacket(arg0.windowId, arg1));
		this.connection.sendPacket(new SetSlotPacket(-1, -1, this.inventory.getSlotCount()));
	}

	@Override
	public void sendWindowUpdate(final Merchant arg0, final String arg1)
	{
		this.incrementWindowCounter();
		this.currentContainer = new MerchantContainer(this.inventory, arg0, this.entityWorld);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
		final MerchantInventory iinventory = ((MerchantContainer) this.currentContainer).getInventoryTitle();
		final String s = (arg1 == null) ? "" : arg1;
		final MerchantInventory iinventory2 = iinventory;
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 6, s, iinventory2.getSize(), arg1 != null));
		final RecipeList recipes = arg0.getRecipes(this);
		if (recipes != null)
		{
			final ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.buffer());
			try
			{
				buffer.writeInt(this.windowCounter);
				recipes.writeTo(buffer);
				this.connection.sendPacket(new CustomPayloadPacket(TextDecoder.decode(""), buffer));
			}
			catch (final IOException ioexception)
			{
				LOGGER.error(StringDecoder.decode(""), ioexception);
				return;
			}
			finally
			{
				buffer.release();
			}
		}
	}

	@Override
	public void sendSoundEffect(final GameMode arg0)
	{
		this.interactionManager.setGameMode(arg0);
		this.connection.sendPacket(new GameStateChangePacket(3, arg0.getId()));
	}

	@Override
	public void sendNamedSound(final PlayerEntity3 arg0, final boolean arg1)
	{
		super.sendNamedSound(arg0, arg1);
		this.lastSentExperience = -1;
		this.lastSentHealth = -1.0f;
		this.lastSentFoodLevel = -1;
		this.destroyedEntityIds.addAll(((ServerPlayer) arg0).destroyedEntityIds);
	}

	@Override
	public void sendBlockBreak(final Container arg0, final int arg1, final int arg2)
	{
		this.connection.sendPacket(new WindowPropertyPacket(arg0.windowId, arg1, arg2));
	}

	@Override
	public void sendEntityEffect(final boolean arg0, final boolean arg1, final boolean arg2)
	{
		if (this.isSleeping())
		{
			this.getWorldServer().getTracker().untrackEntity(this, new AnimationPacket(this, 2));
		}
		super.sendEntityEffect(arg0, arg1, arg2);
		if (this.connection != null)
		{
			this.connection.setPlayerLocation(this.x, this.y, this.z, this.rotationYaw, this.rotationPitch);
		}
	}

	@Override
	public SleepStatus trySleep(final int arg0, final int arg1, final int arg2)
	{
		final SleepStatus enumStatus = super.trySleep(arg0, arg1, arg2);
		if (enumStatus == SleepStatus.OK)
		{
			final UseBedPacket packet = new UseBedPacket(this, arg0, arg1, arg2);
			this.getWorldServer().getTracker().sendToTrackingAndSelf(this, packet);
			this.connection.setPlayerLocation(this.x, this.y, this.z, this.rotationYaw, this.rotationPitch);
			this.connection.sendPacket(packet);
		}
		return enumStatus;
	}

	@Override
	public void onItemPickup(final Entity arg0)
	{
		this.getWorldServer().getTracker().untrackEntity(this, new AnimationPacket(arg0, 4));
	}

	@Override
	public void onSlotSet(final BlockEntity arg0)
	{
		if (arg0 instanceof SignBlockEntity)
		{
			((SignBlockEntity) arg0).setEditor(this);
			this.connection.sendPacket(new SignEditorOpenPacket(arg0.blockX, arg0.blockY, arg0.blockZ));
		}
	}

	@Override
	public void sendPositionUpdate(final double arg0, final double arg1, final double arg2)
	{
		this.connection.setPlayerLocation(arg0, arg1, arg2, this.rotationYaw, this.rotationPitch);
	}

	public ServerWorld getWorldServer()
	{
		return (ServerWorld) this.entityWorld;
	}

	@Override
	public void sendItemBreak(final StatusEffect arg0)
	{
		super.sendItemBreak(arg0);
		this.connection.sendPacket(new RemoveEffectPacket(this.getEntityId(), arg0));
	}

	@Override
	public void sendDoorUpdate(final BeaconSource arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 9, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new BeaconContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void sendBlockAction(final BrewingInventory arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, 7, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new BrewingContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendSleepStatus()
	{
		if (this.breakBlock != null)
		{
			this.breakBlock.onGameModeChange(this);
		}
		if (this.sleeping)
		{
			this.sendEntityEffect(true, false, false);
		}
	}

	@Override
	public void onDeath()
	{
		this.connection.sendPacket(new EntityStatusPacket(this, (byte) 9));
		super.onDeath();
	}

	@Override
	public void onInventoryChange(final DispenserInventory arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new OpenWindowPacket(this.windowCounter, (arg0 instanceof DropperInventory) ? 10 : 3, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new DispenserContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

}
