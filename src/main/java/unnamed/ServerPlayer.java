/*
 * Runs the server side of one connected player, turning game events into packets sent through
 * `connection` and keeping the client's view of windows, stats, health and loaded chunks in step.
 * `tick` drains two queues: destroyed entity ids go out in batches, and queued chunk positions are
 * sent as bulk chunk packets followed by their block entities and tracked entities.
 * `sendAdvancementStatus` runs the inherited tick, then resends health, food, saturation and
 * experience only when they differ from the `lastSent*` fields. Setting those fields to impossible
 * values forces a resend on the next pass. Each open-screen method bumps `windowCounter`, sends
 * the window packet, installs a new `currentContainer` with that id and registers this player as
 * its listener.
 */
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
import java.util.Set;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ServerPlayer extends PlayerEntity3 implements IContainerListener, TreeContainer
{

	/**
	 * The `lastSent*` fields and `lastSaturationZero` hold the values last sent to the client;
	 * `sendAdvancementStatus` compares against them to send only changes.
	 */
	private int                      lastSentFoodLevel;
	/**
	 * Id given to the next opened window; `incrementWindowCounter` keeps it in 1..100.
	 */
	private int                      windowCounter;
	private static final String      EMPTY    = "";
	public final Navigator           interactionManager;
	public PlayerConnectionHandler   connection;
	public final CacheManager        server;
	public double                    managedPosX;
	public boolean                   dead;
	/**
	 * Health plus absorption last pushed to the scoreboard's HEALTH objectives. `Float.MIN_VALUE`
	 * makes the first check differ for any normal health.
	 */
	private float                    lastTrackedHealth;
	public boolean                   sleeping2;
	/**
	 * Chunk positions waiting to be sent; `tick` takes them from the front, and entries that are
	 * not ready stay queued.
	 */
	public final List                chunksToSend;
	private boolean                  skinVisible;
	private static final Logger      LOGGER   = LogManager.getLogger();
	private final JsonCacheFile      chunkWatcher;
	public double                    managedPosZ;
	/**
	 * Set at construction and by `resetExperience`; read back through `getLastActionTime`.
	 */
	private long                     lastActionTime;
	private int                      lastSentExperience;
	private float                    lastSentHealth;
	public int                       entityId;
	private ProfileKind              gameType;
	/**
	 * Ids of removed non-player entities, flushed in batches by `tick` and carried over by
	 * `clonePlayer`.
	 */
	private final List               destroyedEntityIds;
	private boolean                  lastSaturationZero;
	/**
	 * Ticks of spawn protection; `tick` lowers it and `attackEntityFrom` refuses most damage while
	 * it is above zero.
	 */
	private int                      invulnerableTime;
	private String                   language = "";

	@Override
	public void sendAbilities()
	{
		// The connection can be absent while the player is still being set up, so the abilities
		// packet is skipped then.
		if (this.connection != null)
		{
			this.connection.sendPacket(new FlagState(this.abilities));
		}
	}

	@Override
	public void addStat(final Statistic arg0, final int arg1)
	{
		// A null statistic is ignored entirely, so nothing reaches the stat file or the
		// scoreboard.
		if (arg0 != null)
		{
			this.chunkWatcher.onEntryAdded(this, arg0, arg1);
			// Every scoreboard objective whose criteria match this statistic gets this player's
			// score incremented once, whatever `arg1` is.
			final Iterator iterator = this.getScoreboard().getObjectivesForCriteria(arg0.getCriteria()).iterator();
			while (iterator.hasNext())
			{
				final Setting objective = (Setting) iterator.next();
				this.getScoreboard().getScore(this.getName(), objective).increment();
			}
			// The stat file is only sent to the client when recording the entry left it marked
			// dirty.
			if (this.chunkWatcher.isDirty())
			{
				this.chunkWatcher.sendUpdate(this);
			}
		}
	}

	@Override
	public void onEnchantedCriticalHit(final Entity arg0)
	{
		this.getWorldServer().getEntityTracker().sendPacketTo(this, new ByteTag2(arg0, 5));
	}

	@Override
	public void addExperienceLevel(final int arg0)
	{
		super.addExperienceLevel(arg0);
		// -1 differs from any non-negative total, so the next `sendAdvancementStatus` pass resends
		// experience.
		this.lastSentExperience = -1;
	}

	public void resetSentHealth()
	{
		// Same sentinel as the constructor; no real health equals it, so the next status pass
		// resends health and food.
		this.lastSentHealth = -1.0E8F;
	}

	@Override
	public boolean canUseCommand(final int arg0, String arg1)
	{
		// Named commands are allowed before any operator check: the first only when the server is
		// not dedicated, the others always. Every other command needs operator status, and then an
		// explicit op entry's level, or else the server's default op level, must be at least
		// `arg0`.
		if (StringDecoder.decode("").equals(arg1) && !this.server.isDedicatedServer()) return true;
		else if (TextDecoder.decode("").equals(arg1) || StringDecoder.decode("").equals(arg1) || TextDecoder.decode("").equals(arg1))
		{
			return true;
		}
		else if (!this.server.getPlayerList().isOp(this.getProfile())) return false;
		else
		{
			final PlayerProfileEntry entry = (PlayerProfileEntry) this.server.getPlayerList().getOps().getEntry(this.getProfile());
			if (entry != null) return entry.getPermissionLevel() >= arg0;
			else return this.server.getOpPermissionLevel() >= arg0;
		}
	}

	@Override
	public void onEffectAdded(final ItemStack2 arg0)
	{
		super.onEffectAdded(arg0);
		this.connection.sendPacket(new LightSection(this.getEntityId(), arg0));
	}

	public void setSettings(final Container arg0)
	{
		this.sendAllContents(arg0, arg0.getItemStacks());
	}

	public void applySettings(final ProfileEntry arg0)
	{
		this.language = arg0.getLanguage();
		// 256 shifted right by the view distance, e.g. a view distance of 3 gives 32.
		int i = 256;
		i >>= arg0.getViewDistance();
		if (i > 3 && i < 20)
		{
		}
		this.gameType = arg0.getChatVisibility();
		this.skinVisible = arg0.isColorsEnabled();
		// Only the owner of a single-player server may change the world difficulty from client
		// settings.
		if (this.server.isSinglePlayer() && this.server.getServerOwner().equals(this.getName()))
		{
			this.server.setDifficulty(arg0.getDifficulty());
		}
		this.setHideCape(1, !arg0.isCapeShown());
	}

	@Override
	public void travelToDimension(int arg0)
	{
		// Leaving dimension 1 toward dimension 1 removes the player from the world and marks
		// `sleeping2` instead of transferring. It returns early, so the sent-value resets below
		// are skipped.
		if (this.dimension == 1 && arg0 == 1)
		{
			this.triggerAchievement(SleepResult.END_EXIT);
			this.world.removeEntity(this);
			this.sleeping2 = true;
			this.connection.sendPacket(new LevelGainPacket(4, 0.0F));
			return;
		}
		if (this.dimension == 0 && arg0 == 1)
		{
			this.triggerAchievement(SleepResult.END_ENTER);
			// Going from dimension 0 to 1 first moves the player to the target world's spawn
			// coordinates, if that world has them.
			final BlockPosition2 spawn = this.server.getWorld(arg0).getSpawnCoordinates();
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
		this.server.getPlayerList().transferToDimension(this, arg0);
		// The new dimension needs a full resend, so all three sent-value fields are reset to -1.
		this.lastSentExperience = -1;
		this.lastSentHealth = -1.0F;
		this.lastSentFoodLevel = -1;
	}

	@Override
	public void openEnchantingScreen(final int arg0, final int arg1, final int arg2, final String arg3)
	{
		this.incrementWindowCounter();
		// A null title is sent as an empty string with the custom-name flag false.
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 4, arg3 == null ? "" : arg3, 9, arg3 != null));
		this.currentContainer = new ContainerMenu(this.inventory, this.world, arg0, arg1, arg2);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void openInventory(final GameView arg0)
	{
		// Unlike most open-screen methods, this and `openMountInventoryScreen` close any
		// non-player window first, so the client gets a close packet for the old id.
		if (this.currentContainer != this.playerContainer)
		{
			this.closeScreen();
		}
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 0, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new ChestRef(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void addChatComponentMessage(final TextComponent arg0)
	{
		this.connection.sendPacket(new ObjectTag(arg0));
	}

	public void sendWindowClose()
	{
		// Records the biome under the player in the EXPLORE_BIOMES progress set, creating the set
		// on first use, and may trigger the achievement.
		final Tile biome = this.world.getBiome(MathUtil.floor(this.posX), MathUtil.floor(this.posZ));
		if (biome != null)
		{
			final String biomeName = biome.biomeName;
			JsonStringSet explored = (JsonStringSet) this.getStatProgress(SleepResult.EXPLORE_BIOMES);
			if (explored == null)
			{
				explored = (JsonStringSet) this.setStatProgress(SleepResult.EXPLORE_BIOMES, new JsonStringSet());
			}
			explored.add(biomeName);
			// The full check runs only when the stat file reports `isCompleted` and the explored
			// count equals the required count. It then removes each required biome whose name
			// appears in the explored set and triggers the achievement only if none are left.
			if (this.getChunkWatcher().isCompleted(SleepResult.EXPLORE_BIOMES) && explored.size() == Tile.EXPLORATION_BIOMES.size())
			{
				final HashSet set = Sets.newHashSet(Tile.EXPLORATION_BIOMES);
				HashSet set1 = set;
				final Iterator iterator = explored.iterator();
				while (iterator.hasNext())
				{
					final String s = (String) iterator.next();
					final Iterator iterator2 = set1.iterator();
					while (iterator2.hasNext())
					{
						if (((Tile) iterator2.next()).biomeName.equals(s))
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
	public void startUsingItem(final ItemStack4 arg0, final int arg1)
	{
		super.startUsingItem(arg0, arg1);
		// Only items whose use action is EAT make the tracker send the `ByteTag2` with 3 about
		// this player.
		if (arg0 != null && arg0.getItem() != null && arg0.getItem().getItemUseAction(arg0) == EffectCategory.EAT)
		{
			this.getWorldServer().getEntityTracker().sendPacketTo(this, new ByteTag2(this, 3));
		}
	}

	public void sendHealthUpdate()
	{
		if (!this.dead)
		{
			this.connection.sendPacket(new BlockEntityPacket(-1, -1, this.inventory.getCursorStack()));
		}
	}

	public void resetExperience()
	{
		this.lastActionTime = CacheManager.getCurrentTimeMillis();
	}

	public void setFlyingState(final double arg0, final boolean arg1)
	{
		// This class overrides `updateFallState` with an empty body, so fall handling happens only
		// through this call to the inherited version.
		super.updateFallState(arg0, arg1);
	}

	@Override
	public void onDeath(final DamageSource arg0)
	{
		this.server.getPlayerList().broadcastMessage(this.getCombatTracker().getDeathMessage());
		// Items are dropped unless the decoded game rule is true.
		if (!this.world.getGameRules().getBoolean(StringDecoder.decode("")))
		{
			this.inventory.dropAllItems();
		}
		// Objectives are looked up on the world scoreboard, but scores are incremented through
		// this player's `getScoreboard`.
		final Iterator iterator = this.world.getWorldScoreboard().getObjectivesForCriteria(ScoreCriteria.DEATH_COUNT).iterator();
		while (iterator.hasNext())
		{
			final Setting objective = (Setting) iterator.next();
			final ItemStack3 score = this.getScoreboard().getScore(this.getName(), objective);
			score.increment();
		}
		final Mob attacker = this.getLastAttacker();
		if (attacker != null)
		{
			final int i = EntityRegistry.getId(attacker);
			final EntityKeyHolder eggInfo = (EntityKeyHolder) EntityRegistry.entriesById.get(i);
			if (eggInfo != null)
			{
				this.watchChunk(eggInfo.killedByStat, 1);
			}
			attacker.addToPlayerScore(this, this.scoreValue);
		}
		this.watchChunk(Stats.DEATHS, 1);
		this.getCombatTracker().reset();
	}

	public void closeWindow()
	{
		// The held item is cleared through the closing container before the player falls back to
		// the always-present `playerContainer`.
		this.currentContainer.clearHeldItem(this);
		this.currentContainer = this.playerContainer;
	}

	private void sendPacketIfPresent(final TileEntityBase arg0)
	{
		// Block entities that give no packet from `getRenderer` are skipped silently.
		if (arg0 != null)
		{
			final Packet packet = arg0.getRenderer();
			if (packet != null)
			{
				this.connection.sendPacket(packet);
			}
		}
	}

	public ServerPlayer(final CacheManager arg0, final ServerLevel arg1, final GameProfile arg2, final Navigator arg3)
	{
		super(arg1, arg2);
		this.chunksToSend = new LinkedList();
		this.destroyedEntityIds = new LinkedList();
		// Every `lastSent*` field starts at a value real stats never take, so the first
		// `sendAdvancementStatus` sends everything.
		this.lastTrackedHealth = Float.MIN_VALUE;
		this.lastSentHealth = -1.0E8F;
		this.lastSentFoodLevel = -99999999;
		this.lastSaturationZero = true;
		this.lastSentExperience = -99999999;
		this.invulnerableTime = 60;
		this.skinVisible = true;
		this.lastActionTime = System.currentTimeMillis();
		arg3.entity = this;
		this.interactionManager = arg3;
		BlockPosition2 spawn = arg1.getSpawnPoint();
		int spawnX = spawn.x;
		int spawnZ = spawn.z;
		int spawnY = spawn.y;
		// Outside no-sky worlds and adventure mode the spawn is scattered. max is at least 5, and
		// `nextInt(2*max) - max` gives an offset in [-max, max-1]; a spawn radius of 16 gives max
		// 10 and offsets -10..9. The height is then taken from the top solid block at the new
		// column.
		if (!arg1.provider.hasNoSky && arg1.getWorldInfo().getGameType() != RenderMode.ADVENTURE)
		{
			final int max = Math.max(5, arg0.getSpawnRadius() - 6);
			spawnX += this.rand.nextInt(max * 2) - max;
			spawnZ += this.rand.nextInt(max * 2) - max;
			spawnY = arg1.getTopSolidBlockY(spawnX, spawnZ);
		}
		this.server = arg0;
		// The stat file comes from the player list, so it is tied to this player from construction
		// on.
		this.chunkWatcher = arg0.getPlayerList().getStatistics(this);
		this.stepHeight = 0.0F;
		this.yOffset = 0.0F;
		this.setLocationAndAngles(spawnX + 0.5, spawnY, spawnZ + 0.5, 0.0F, 0.0F);
		// Move up until the player no longer collides with anything.
		for (ServerLevel w = arg1; !w.getCollidingBoxes(this, this.boundingBox).isEmpty(); w = arg1)
		{
			this.setPosition(this.posX, this.posY + 1.0, this.posZ);
		}
	}

	@Override
	public BlockPosition2 getStructure()
	{
		// Y is floored from posY + 0.5, so a player at 64.6 reports block 65 and one at 64.4
		// reports 64.
		return new BlockPosition2(MathUtil.floor(this.posX), MathUtil.floor(this.posY + 0.5), MathUtil.floor(this.posZ));
	}

	@Override
	public void openHopperScreen(final HopperBlockEntity arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 5, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new SlotContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void writeEntityToNBT(final CompoundTag arg0)
	{
		super.writeEntityToNBT(arg0);
		arg0.putInt(TextDecoder.decode(""), this.interactionManager.getMode().getValue());
	}

	@Override
	public void mountEntity(final Entity arg0)
	{
		super.mountEntity(arg0);
		this.connection.sendPacket(new EntryListDeserializer(0, this, this.ridingEntity));
		this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
	}

	@Override
	public void resetHeight()
	{
		this.yOffset = 0.0F;
	}

	@Override
	public void readEntityFromNBT(final CompoundTag arg0)
	{
		super.readEntityFromNBT(arg0);
		// The stored mode is used only when the tag has the key, and a server-forced default game
		// mode overrides it.
		if (arg0.hasKey(StringDecoder.decode(""), 99))
		{
			if (CacheManager.getInstance().isGameModeForced())
			{
				this.interactionManager.setMode(CacheManager.getInstance().getDefaultGameMode());
			}
			else
			{
				this.interactionManager.setMode(RenderMode.fromId(arg0.getInt(TextDecoder.decode(""))));
			}
		}
	}

	@Override
	public void openMountInventoryScreen(final Mob arg0, final GameView arg1)
	{
		if (this.currentContainer != this.playerContainer)
		{
			this.closeScreen();
		}
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 11, arg1.getInventoryName(), arg1.getSize(), arg1.hasCustomName(), arg0.getEntityId()));
		this.currentContainer = new SlotContainer2(this.inventory, arg1, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public boolean attackEntityFrom(final DamageSource arg0, final float arg1)
	{
		if (this.isInvulnerable()) return false;
		// This damage type is allowed through spawn protection on dedicated servers with PvP
		// enabled; OUT_OF_WORLD damage is always allowed through it.
		final boolean flag = this.server.isDedicatedServer() && this.server.isPvpEnabled() && StringDecoder.decode("").equals(arg0.damageType);
		if (!flag && this.invulnerableTime > 0 && arg0 != DamageSource.OUT_OF_WORLD) return false;
		else
		{
			// For entity-caused damage the hit is refused when the source player, or a
			// `SeekingEntity` source's player `target`, may not attack this player.
			if (arg0 instanceof ResourceLinkNode)
			{
				final Entity source = arg0.getSourceEntity();
				if (source instanceof PlayerEntity3 && !this.canAttackPlayer((PlayerEntity3) source))
				{
					return false;
				}
				if (source instanceof SeekingEntity)
				{
					final SeekingEntity arrow = (SeekingEntity) source;
					if (arrow.target instanceof PlayerEntity3 && !this.canAttackPlayer((PlayerEntity3) arrow.target))
						return false;
				}
			}
			return super.attackEntityFrom(arg0, arg1);
		}
	}

	@Override
	public void openAnvilScreen(final int arg0, final int arg1, final int arg2)
	{
		this.incrementWindowCounter();
		// Anvil and crafting windows always use a fixed decoded title, size 9 and the custom-name
		// flag true.
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 8, TextDecoder.decode(""), 9, true));
		this.currentContainer = new ContainerCrafting(this.inventory, this.world, arg0, arg1, arg2, this);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendContainerRefresh()
	{
		this.currentContainer.addListener(this);
	}

	@Override
	public void sendSlotContents(final Container arg0, final int arg1, final ItemStack4 arg2)
	{
		// Slot updates are not sent for `FurnaceStyleSlotContainer` slots or while the player is
		// dead.
		if (arg0.getSlot(arg1) instanceof FurnaceStyleSlotContainer || this.dead) return;
		else
		{
			this.connection.sendPacket(new BlockEntityPacket(arg0.windowId, arg1, arg2));
			return;
		}
	}

	public void queueEntityDestroy(final Entity arg0)
	{
		// Player entities are destroyed on the client at once; other entities wait in
		// `destroyedEntityIds` for the next `tick`.
		if (arg0 instanceof PlayerEntity3)
		{
			this.connection.sendPacket(new IntArrayPacket(arg0.getEntityId()));
		}
		else
		{
			this.destroyedEntityIds.add(Integer.valueOf(arg0.getEntityId()));
		}
	}

	public void sendPluginMessage(final String arg0)
	{
		this.connection.sendPacket(new NamedBytesPacket(StringDecoder.decode(""), arg0.getBytes(Charsets.UTF_8)));
	}

	@Override
	public void openFurnaceScreen(final FurnaceBlockEntity arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 2, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new PlayerInventoryContainer3(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendAdvancementStatus()
	{
		try
		{
			// The inherited entity tick runs here rather than in `tick`, so calling this is what
			// advances the player's base entity state.
			super.tick();
			for (int i = 0; i < this.inventory.getSize(); ++i)
			{
				final ItemStack4 stack = this.inventory.getStackInSlot(i);
				if (stack != null)
				{
					// Items marked complex may produce a packet for this player each pass, such as
					// map-style data; a null result sends nothing.
					if (stack.getItem().isComplex())
					{
						final Packet packet = ((MobSpawnBase) stack.getItem()).createEntity(stack, this.world, this);
						if (packet != null)
						{
							this.connection.sendPacket(packet);
						}
					}
				}
			}
			// One packet carries health, food level and saturation, and is sent if any of them
			// changed. Only whether saturation is zero is remembered, so other saturation changes
			// alone do not trigger a resend.
			if (this.getHealth() != this.lastSentHealth || this.lastSentFoodLevel != this.foodStats.getFoodLevel() || this.foodStats.getSaturation() == 0.0F != this.lastSaturationZero)
			{
				this.connection.sendPacket(new ExperiencePacket(this.getHealth(), this.foodStats.getFoodLevel(), this.foodStats.getSaturation()));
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
					final Setting objective = (Setting) iterator.next();
					this.getScoreboard().getScore(this.getName(), objective).updateForPlayers(Arrays.asList(new PlayerEntity3[] { this }));
				}
			}
			if (this.totalExperience != this.lastSentExperience)
			{
				this.lastSentExperience = this.totalExperience;
				this.connection.sendPacket(new ScaledPoint(this.experience, this.totalExperience, this.experienceLevel));
			}
			// % and * bind left to right, so this is (ticksExisted % 20) * 5, which is zero
			// exactly on multiples of 20. The biome check then runs once every 20 ticks while the
			// stat file does not report the EXPLORE_BIOMES stat as disabled.
			if (this.ticksExisted % 20 * 5 == 0 && !this.getChunkWatcher().isDisabled(SleepResult.EXPLORE_BIOMES))
			{
				this.sendWindowClose();
			}
		}
		catch (final Throwable t)
		{
			// Any failure inside the status pass is wrapped in a crash report with a player
			// section added, then rethrown.
			final CrashReport report = CrashReport.wrap(t, TextDecoder.decode(""));
			this.addCrashSection(report.addCategory(StringDecoder.decode("")));
			throw new WrappedException(report);
		}
	}

	@Override
	public void tick()
	{
		this.interactionManager.tick();
		// The counter keeps falling below zero; only its sign matters to `attackEntityFrom`.
		--this.invulnerableTime;
		if (this.hurtTime > 0)
		{
			--this.hurtTime;
		}
		// Container changes are pushed first, then a container the player can no longer use is
		// closed and replaced by the player inventory.
		this.currentContainer.detectAndSendChanges();
		if (!this.world.isRemote && !this.currentContainer.canInteractWith(this))
		{
			this.closeScreen();
			this.currentContainer = this.playerContainer;
		}
		// Destroyed entity ids go out in batches of at most 127.
		while (!this.destroyedEntityIds.isEmpty())
		{
			// With 300 queued ids this loop sends 127, 127 and 46 in one tick, removing each id as
			// it is copied.
			final int maxEntityDestroysPerTick = Math.min(this.destroyedEntityIds.size(), 127);
			final int[] entityIds = new int[maxEntityDestroysPerTick];
			final Iterator iterator = this.destroyedEntityIds.iterator();
			int i = 0;
			while (iterator.hasNext() && i < maxEntityDestroysPerTick)
			{
				entityIds[i++] = (int) iterator.next();
				iterator.remove();
			}
			this.connection.sendPacket(new IntArrayPacket(entityIds));
		}
		if (!this.chunksToSend.isEmpty())
		{
			final ArrayList chunksSent = new ArrayList();
			final Iterator chunksToSend = this.chunksToSend.iterator();
			final ArrayList tileEntityList = new ArrayList();
			// At most `MapChunkBulkPacket.getMaxChunks()` chunks are sent per tick. Null entries
			// are dropped, while unloaded or unpopulated chunks stay in the queue to be retried on
			// later ticks.
			while (chunksToSend.hasNext() && chunksSent.size() < MapChunkBulkPacket.getMaxChunks())
			{
				final GridPosition2 pos = (GridPosition2) chunksToSend.next();
				if (pos != null)
				{
					if (this.world.blockExists(pos.x << 4, 0, pos.y << 4))
					{
						final Chunk chunk = this.world.getChunkFromChunkCoords(pos.x, pos.y);
						if (chunk.isPopulated())
						{
							chunksSent.add(chunk);
							// Block entities are gathered from the whole 16 x 256 x 16 column of
							// each sent chunk.
							tileEntityList.addAll(((ServerLevel) this.world).getTileEntities(pos.x * 16, 0, pos.y * 16, pos.x * 16 + 16, 256, pos.y * 16 + 16));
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
				// Block entity packets and tracked entities follow the bulk chunk packet, so they
				// arrive after the chunk data they belong to.
				this.connection.sendPacket(new MapChunkBulkPacket(chunksSent));
				final Iterator iterator1 = tileEntityList.iterator();
				while (iterator1.hasNext())
				{
					final TileEntityBase blockEntity = (TileEntityBase) iterator1.next();
					this.sendPacketIfPresent(blockEntity);
				}
				final Iterator iterator2 = chunksSent.iterator();
				while (iterator2.hasNext())
				{
					final Chunk chunk = (Chunk) iterator2.next();
					this.getWorldServer().getEntityTracker().sendToMatching(this, chunk);
				}
			}
		}
	}

	@Override
	public boolean canAttackPlayer(final PlayerEntity3 arg0)
	{
		// PvP disabled on the server forbids attacking any player before the inherited rules are
		// checked.
		if (!this.server.isPvpEnabled()) return false;
		return super.canAttackPlayer(arg0);
	}

	@Override
	public void openCraftingScreen(final int arg0, final int arg1, final int arg2)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 1, TextDecoder.decode(""), 9, true));
		this.currentContainer = new DispenserContainer(this.inventory, this.world, arg0, arg1, arg2);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public String getPlayerName()
	{
		// Returns part of the remote address text: everything before the first match of the first
		// marker is cut off, along with one character, and the result ends before the decoded
		// separator.
		String s = this.connection.networkManager.getRemoteAddress().toString();
		final int i = s.indexOf("");
		s = s.substring(i + 1);
		final int j = s.indexOf(StringDecoder.decode(""));
		s = s.substring(0, j);
		return s;
	}

	public JsonCacheFile getChunkWatcher()
	{
		return this.chunkWatcher;
	}

	public ProfileKind getGameType()
	{
		return this.gameType;
	}

	// the achievements this player has unlocked
	public Set getProgress()
	{
		final Set unlocked = new HashSet();
		for (final Object node : Keywords.packageList)
		{
			// Nodes are collected where the stat file's `isDisabled` returns true for them.
			if (this.chunkWatcher.isDisabled((MapNode) node))
			{
				unlocked.add(node);
			}
		}
		return unlocked;
	}

	// the progress value an achievement keeps in the stat file (the explored biome names)
	private JsonDeserializable getStatProgress(final Statistic arg0)
	{
		final Binding binding = (Binding) this.chunkWatcher.values.get(arg0);
		// Null when the statistic has no binding yet, which `sendWindowClose` uses to create the
		// progress set.
		return binding == null ? null : binding.getOwner();
	}

	private JsonDeserializable setStatProgress(final Statistic arg0, final JsonDeserializable arg1)
	{
		Binding binding = (Binding) this.chunkWatcher.values.get(arg0);
		// A missing binding is created and stored before the value is attached; the stored value
		// itself is returned so callers can cast it.
		if (binding == null)
		{
			binding = new Binding();
			this.chunkWatcher.values.put(arg0, binding);
		}
		binding.setOwner(arg1);
		return arg1;
	}

	public void watchChunk(final Statistic arg0, final int arg1)
	{
		this.addStat(arg0, arg1);
	}

	public void addCrashSection(final StackTraceReport arg0)
	{
		this.addCrashInfo(arg0);
	}

	private void incrementWindowCounter()
	{
		// Cycles 1..100 and never yields 0: 0 or 100 becomes 1, and 37 becomes 38.
		this.windowCounter = this.windowCounter % 100 + 1;
	}

	@Override
	public void updateFallState(final double arg0, final boolean arg1)
	{
	}

	@Override
	public void closeScreen()
	{
		// The close packet must use the current window id before `closeWindow` swaps back to
		// `playerContainer`.
		this.connection.sendPacket(new BytePacket2(this.currentContainer.windowId));
		this.closeWindow();
	}

	@Override
	public void onItemPickup(final Entity arg0, final int arg1)
	{
		super.onItemPickup(arg0, arg1);
		// Pickups change the inventory outside a container click, so changes are pushed right
		// away.
		this.currentContainer.detectAndSendChanges();
	}

	@Override
	public void openBeaconScreen(final Creature arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 9, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new FurnaceMenu(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void onEffectUpdated(final ItemStack2 arg0, final boolean arg1)
	{
		super.onEffectUpdated(arg0, arg1);
		this.connection.sendPacket(new LightSection(this.getEntityId(), arg0));
	}

	@Override
	public void sendMessage(final TextComponent arg0)
	{
		this.connection.sendPacket(new ObjectTag(arg0));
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
			// Only applied while riding. Strafe or forward values outside [-1, 1] are ignored and
			// the previous value kept, e.g. 1.5 leaves `moveForward` unchanged.
			if (arg0 >= -1.0f && arg0 <= 1.0f)
			{
				this.moveStrafe = arg0;
			}
			if (arg1 >= -1.0f && arg1 <= 1.0f)
			{
				this.moveForward = arg1;
			}
			this.jumping = arg2;
			this.setSneaking(arg3);
		}
	}

	@Override
	public void sendAllContents(final Container arg0, final List arg1)
	{
		this.connection.sendPacket(new EntryListPacket(arg0.windowId, arg1));
		// The cursor stack is sent with window and slot -1 after the full contents.
		this.connection.sendPacket(new BlockEntityPacket(-1, -1, this.inventory.getCursorStack()));
	}

	@Override
	public void openMerchantScreen(final Merchant arg0, final String arg1)
	{
		this.incrementWindowCounter();
		// The container is built before the window packet, because the packet's size comes from
		// its merchant inventory.
		this.currentContainer = new InventoryMenu(this.inventory, arg0, this.world);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
		final MerchantInventory iinventory = ((InventoryMenu) this.currentContainer).getMerchantInventory();
		final String s = (arg1 == null) ? "" : arg1;
		final MerchantInventory iinventory2 = iinventory;
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 6, s, iinventory2.getSize(), arg1 != null));
		final EffectList recipes = arg0.getRecipes(this);
		if (recipes != null)
		{
			// The recipe payload starts with the window id so it can be matched to this window.
			// The buffer is released in `finally` whether the write succeeds or an `IOException`
			// is logged.
			final ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.buffer());
			try
			{
				buffer.writeInt(this.windowCounter);
				recipes.write(buffer);
				this.connection.sendPacket(new NamedBytesPacket(TextDecoder.decode(""), buffer));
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
	public void setGameType(final RenderMode arg0)
	{
		this.interactionManager.setMode(arg0);
		this.connection.sendPacket(new LevelGainPacket(3, arg0.getValue()));
	}

	@Override
	public void clonePlayer(final PlayerEntity3 arg0, final boolean arg1)
	{
		super.clonePlayer(arg0, arg1);
		this.lastSentExperience = -1;
		this.lastSentHealth = -1.0f;
		this.lastSentFoodLevel = -1;
		// Destroys still pending on the old player object are carried over so the client still
		// removes those entities; `arg0` must be a `ServerPlayer`.
		this.destroyedEntityIds.addAll(((ServerPlayer) arg0).destroyedEntityIds);
	}

	@Override
	public void sendWindowProperty(final Container arg0, final int arg1, final int arg2)
	{
		this.connection.sendPacket(new WindowPropertyPacket(arg0.windowId, arg1, arg2));
	}

	@Override
	public void wakeUpPlayer(final boolean arg0, final boolean arg1, final boolean arg2)
	{
		if (this.isSleeping())
		{
			// The wake-up animation goes to others only if the player was actually sleeping. The
			// position is resynced afterwards because waking can move the player.
			this.getWorldServer().getEntityTracker().sendPacketTo(this, new ByteTag2(this, 2));
		}
		super.wakeUpPlayer(arg0, arg1, arg2);
		if (this.connection != null)
		{
			this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
		}
	}

	@Override
	public SleepStatus sleepInBedAt(final int arg0, final int arg1, final int arg2)
	{
		final SleepStatus enumStatus = super.sleepInBedAt(arg0, arg1, arg2);
		if (enumStatus == SleepStatus.OK)
		{
			// Only a successful sleep is announced: the same packet goes to tracking players and
			// to this player, around a position resync.
			final ContainerSlotPacket packet = new ContainerSlotPacket(this, arg0, arg1, arg2);
			this.getWorldServer().getEntityTracker().sendPacketTo(this, packet);
			this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
			this.connection.sendPacket(packet);
		}
		return enumStatus;
	}

	@Override
	public void onCriticalHit(final Entity arg0)
	{
		this.getWorldServer().getEntityTracker().sendPacketTo(this, new ByteTag2(arg0, 4));
	}

	@Override
	public void openBlockEntityEditor(final TileEntityBase arg0)
	{
		// Only `SlotSettings` block entities open an editor; they get this player as listener, and
		// the client gets their position.
		if (arg0 instanceof SlotSettings)
		{
			((SlotSettings) arg0).setListener(this);
			this.connection.sendPacket(new BlockPosPacket(arg0.x, arg0.y, arg0.z));
		}
	}

	@Override
	public void setPositionAndUpdate(final double arg0, final double arg1, final double arg2)
	{
		this.connection.setPlayerLocation(arg0, arg1, arg2, this.rotationYaw, this.rotationPitch);
	}

	public ServerLevel getWorldServer()
	{
		return (ServerLevel) this.world;
	}

	@Override
	public void onEffectRemoved(final ItemStack2 arg0)
	{
		super.onEffectRemoved(arg0);
		this.connection.sendPacket(new ValuePairPacket(this.getEntityId(), arg0));
	}

	@Override
	public void openEditor(final Creature arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 9, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new FurnaceMenu(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public void openBrewingStandScreen(final GameView arg0)
	{
		this.incrementWindowCounter();
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, 7, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new PlayerInventoryContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	public void sendSleepStatus()
	{
		if (this.riddenByEntity != null)
		{
			// A rider is dismounted by calling its own `mountEntity` with this player, then a
			// sleeping player is woken.
			this.riddenByEntity.mountEntity(this);
		}
		if (this.sleeping)
		{
			this.wakeUpPlayer(true, false, false);
		}
	}

	@Override
	public void onItemUseFinish()
	{
		// The client is told the item use finished before the inherited logic consumes or finishes
		// the item.
		this.connection.sendPacket(new IndexedByte(this, (byte) 9));
		super.onItemUseFinish();
	}

	@Override
	public void openDispenserScreen(final GameView arg0)
	{
		this.incrementWindowCounter();
		// Window type 10 is used when the block entity's state is a `RedstoneWire6`, otherwise 3,
		// with the same container class either way.
		this.connection.sendPacket(new SettingsPacket(this.windowCounter, (arg0 instanceof TileEntityItems && ((TileEntityItems) arg0).getBlockState() instanceof RedstoneWire6) ? 10 : 3, arg0.getInventoryName(), arg0.getSize(), arg0.hasCustomName()));
		this.currentContainer = new MachineContainer(this.inventory, arg0);
		this.currentContainer.windowId = this.windowCounter;
		this.currentContainer.addListener(this);
	}

	@Override
	public boolean containsTag(final int arg0, final String arg1)
	{
		// These overrides forward to this player's permission check, messaging, display name, name
		// and world.
		return this.canUseCommand(arg0, arg1);
	}

	@Override
	public void addChild(final TextComponent arg0)
	{
		this.sendMessage(arg0);
	}

	@Override
	public TextComponent getChild()
	{
		return this.getDisplayName();
	}

	@Override
	public String getTag()
	{
		return this.getName();
	}

	@Override
	public World getMetadata()
	{
		return this.world;
	}

}
