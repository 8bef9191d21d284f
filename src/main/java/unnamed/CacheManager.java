/*
 * Runs a game server, either dedicated or owned by one player. The constructor builds the key
 * pair, session service, user cache, player list, network and command table. loadAllWorlds opens
 * three dimensions from one save folder and preloads the chunks around spawn, startServer binds
 * the port, and start runs the loop on its own thread. run calls tick at a fixed 50 ms step; each
 * tick advances every level and the network, saves on a schedule and refreshes the status reply.
 * stopServer tears down and saves, and run calls it however the loop ends. The static getters
 * return the most recently constructed instance.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.security.KeyPair;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CacheManager implements Runnable, StatusSource {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final int TICK_MILLIS = 50;
    /**
     * Level order: index 0 is dimension 0, index 1 is -1, index 2 is 1; getWorld maps dimensions
     * back by this order.
     */
    private static final int[] DIMENSION_IDS = new int[] {0, -1, 1};
    /**
     * Set by the constructor, so the static getters return the last server built, or null before
     * any.
     */
    private static CacheManager instance;

    private final File directory;
    private final String worldName;
    public ServerLevel[] levels;
    public final Profiler profiler = new Profiler();
    /**
     * A ring of the last 100 tick durations in nanoseconds, at slot tickCount % 100; tick 205
     * writes slot 5.
     */
    public final long[] tickTimes = new long[100];
    private final PlayerList playerList;
    private final UserCache userCache;
    private LanAnnouncer lanAnnouncer;
    private final CommandDispatcher commandManager = new CommandDispatcher();
    private final NettyServer networkSystem;
    private final SettingsData status = new SettingsData();
    private final KeyPair keyPair;
    private final MinecraftSessionService sessionService;
    private final boolean dedicated;
    private final String serverOwner;
    private Thread serverThread;
    /**
     * volatile so that a write from another thread, such as initiateShutdown, is seen by the loop
     * in run.
     */
    private volatile boolean running = true;
    /**
     * stopServer checks and then sets this, so a later call returns at once.
     */
    private volatile boolean stopped;
    private int tickCount;
    private String motd = "";
    private String version = "";
    private String hostname;
    /**
     * -1 means unset; startServer then binds port 0.
     */
    private int port = -1;
    private int maxPlayers = 20;
    private int opPermissionLevel = 4;
    private int spawnRadius = 16;
    private boolean pvpEnabled = true;
    private boolean gameModeForced;
    private RenderMode defaultGameMode = RenderMode.SURVIVAL;
    private FilterFormat difficulty = FilterFormat.NORMAL;

    public CacheManager(File directory, String worldName, String serverOwner) {
        StringDecoder2.check();
        instance = this;
        this.directory = directory;
        this.worldName = worldName;
        this.serverOwner = serverOwner;
        // No owner name means a dedicated server; isSinglePlayer tests the reverse.
        this.dedicated = serverOwner == null;
        this.keyPair = CryptoUtil.generateKeyPair();
        this.sessionService = new YggdrasilAuthenticationService(Proxy.NO_PROXY, UUID.randomUUID().toString()).createMinecraftSessionService();
        this.userCache = new UserCache(new File(directory, "userCache.json"));
        this.playerList = new PlayerList(this);
        this.networkSystem = new NettyServer(this);
        this.registerCommands();
    }

    private void registerCommands() {
        // Commands are registered in array order; the dedicated-only ArgumentHandler is added
        // after them.
        Resource2[] commands = new Resource2[] {
            new AddCommand(), new BasicCommand(), new ChoiceHandler(), new CommandHandler(), new CommandHelp(), new CommandLink(),
            new CommandOp(), new CommandSpawnTask(), new CommandVelocity(), new CoordinatesCommand(), new EffectCommand(),
            new EnchantCommand(), new ExecCommand(), new ExecuteCommand(), new GameModeCommand(), new InfoCommand(), new ItemCommand(),
            new KMeansCommand(), new MessageCommand(), new OpCommand(), new OpCommand2(), new OpCommand3(), new PagedHelpCommand(),
            new PlayerCommand(), new ProfileCommand(), new ReloadCacheCommand(), new ScoreboardCommand(), new SelectorCommand(),
            new ServerCommand(), new ServerCommandHelp(), new SetBlockCommand(), new SimpleCommand(), new StatusCommand(),
            new TeleportCommand(), new TeleportCommand2(), new ValueCommand(), new WhitelistAddCommand(), new WhitelistCommand2()
        };

        for (int i = 0; i < commands.length; ++i) {
            this.commandManager.register(commands[i]);
        }

        if (this.dedicated) {
            this.commandManager.register(new ArgumentHandler());
        }

        // Routes command feedback logged through CommandArgs to notifyOperators on this instance.
        CommandArgs.setLogger(new FormattedLogSink() {
            @Override
            public void log(TreeContainer sender, Resource2 command, int flags, String key, Object... args) {
                CacheManager.this.notifyOperators(sender, flags, key, args);
            }
        });
    }

    public void notifyOperators(TreeContainer sender, int flags, String key, Object... args) {
        // The note reads "[sender: message]", is gray and italic, and goes to every op other than
        // the sender; the sender gets the plain message.
        FormattedText message = new FormattedText(key, args);
        TextComponent note = new NamedNode("[" + sender.getTag() + ": ");
        note.addSibling(message.copy());
        note.appendText("]");
        note.getStyle().setColor(ChatConstants.GRAY);
        note.getStyle().setItalic(Boolean.TRUE);

        for (int i = 0; i < this.playerList.players.size(); ++i) {
            ServerPlayer player = (ServerPlayer) this.playerList.players.get(i);
            if (player != sender && this.playerList.isOp(player.getProfile())) {
                player.addChild(note);
            }
        }

        LOGGER.info(note.getUnformattedText());

        // Flag bit 1 set means the sender gets no copy: flags 1 or 3 skip it, while 0 or 2 send
        // it.
        if ((flags & 1) != 1) {
            sender.addChild(message);
        }
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static CacheManager get() {
        return instance;
    }

    public static CacheManager getServer() {
        return instance;
    }

    public static long currentTime() {
        // Based on nanoTime, so the values are milliseconds from an arbitrary origin, good only as
        // differences and not as clock time.
        return System.nanoTime() / 1000000L;
    }

    public static long getCurrentTimeMillis() {
        return currentTime();
    }

    // Hidden strings are not decoded here.
    public static String decode(String s) {
        return s;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setPvpEnabled(boolean pvpEnabled) {
        this.pvpEnabled = pvpEnabled;
    }

    public void setGameModeForced(boolean gameModeForced) {
        this.gameModeForced = gameModeForced;
    }

    public void setDefaultGameMode(RenderMode mode) {
        this.defaultGameMode = mode;
    }

    public void loadAllWorlds(long seed, PlayerState worldType) {
        FileStorage storage = new FolderStorage(this.directory, this.worldName, true);
        ItemStack5 info = storage.getSettings();
        // Settings saved in the folder win; only a new world takes the seed, default game mode and
        // world type passed in.
        RenderOptions options = info != null ? new RenderOptions(info) : new RenderOptions(seed, this.defaultGameMode, true, false, worldType);
        this.levels = new ServerLevel[DIMENSION_IDS.length];

        for (int i = 0; i < this.levels.length; ++i) {
            // The overworld is built first because the other dimensions take levels[0] in their
            // constructor, and only it gets the EntityTracker2 registry.
            if (i == 0) {
                this.levels[i] = new ServerLevel(storage, this.worldName, DIMENSION_IDS[i], options, this.profiler);
                this.levels[i].registry = new EntityTracker2(this);
            } else {
                this.levels[i] = new ServerWorld(this, storage, this.worldName, DIMENSION_IDS[i], options, this.levels[0], this.profiler);
            }

            this.levels[i].addWorldListener(new DrawCommandAdapter(this, this.levels[i]));
            // Each level starts at the current difficulty; setDifficulty later updates all of
            // them.
            this.levels[i].difficulty = this.difficulty.getId();
        }

        this.prepareSpawnArea();
    }

    private void prepareSpawnArea() {
        ServerLevel world = this.levels[0];
        BlockPosition2 spawn = world.getSpawnPoint();
        long lastReport = currentTime();
        int loaded = 0;

        // Steps 16 blocks from -192 to 192 on both axes, 25 x 25 = 625 chunks, the 625 in the
        // percentage; 312 loaded logs 49%. running is checked again, so a shutdown request stops
        // the preload.
        for (int x = -192; x <= 192 && this.running; x += 16) {
            for (int z = -192; z <= 192 && this.running; z += 16) {
                long now = currentTime();
                if (now - lastReport > 1000L) {
                    LOGGER.info("Spawn chunks loaded: " + loaded * 100 / 625 + "%");
                    lastReport = now;
                }

                ++loaded;
                // + binds before >>, so the whole block coordinate is shifted into a chunk
                // coordinate: 100 + (-192) = -92 gives chunk -6.
                world.chunkProvider.findSlot(spawn.x + x >> 4, spawn.z + z >> 4);
            }
        }
    }

    public boolean startServer() throws IOException {
        // The status text and version are taken from motd and version as they are now; a later
        // setMotd does not change the reply.
        this.status.setTint(new NamedNode(this.motd));
        this.status.setExtra(new SettingsData.ConfigOptionAdapter(this.version, 5));
        // A null or empty hostname passes a null address, and a negative port is bound as 0.
        this.networkSystem.bindTcp(this.hostname == null || this.hostname.length() == 0 ? null : InetAddress.getByName(this.hostname), this.port < 0 ? 0 : this.port);
        return true;
    }

    public void start() {
        // run executes on a new thread named CacheManager, and start returns without waiting for
        // it.
        this.serverThread = new Thread(this, "CacheManager");
        this.serverThread.start();
    }

    @Override
    public void run() {
        try {
            long last = currentTime();
            long behind = 0L;

            while (this.running) {
                long now = currentTime();
                long elapsed = now - last;
                // A gap over 2 s is logged and capped, so one pass runs at most about 40 ticks; a
                // 5000 ms stall logs 100 ticks but runs about 40.
                if (elapsed > 2000L) {
                    LOGGER.warn("Server loop fell " + elapsed + " ms behind; dropping " + elapsed / TICK_MILLIS + " ticks");
                    elapsed = 2000L;
                }

                // A negative gap counts as zero, so behind never shrinks.
                if (elapsed < 0L) {
                    elapsed = 0L;
                }

                behind += elapsed;
                last = now;

                // The test is strict: behind at exactly 50 runs nothing yet, while behind 130 runs
                // two ticks and leaves 30.
                while (behind > TICK_MILLIS) {
                    behind -= TICK_MILLIS;
                    this.tick();
                }

                // Sleeps for the rest of the step, at least 1 ms; with 30 left over it sleeps 20.
                Thread.sleep(Math.max(1L, TICK_MILLIS - behind));
            }
        } catch (Throwable t) {
            // Any Throwable ends the loop and is logged; finally still runs stopServer, which
            // saves.
            LOGGER.error("Server loop failed", t);
        } finally {
            this.stopServer();
        }
    }

    public void tick() {
        long start = System.nanoTime();
        ++this.tickCount;
        this.profiler.startSection("tick");
        this.updateTimeLightAndEntities();

        // Every 900 ticks, 45 s at 50 ms a tick, player data and chunks are saved without
        // per-level log lines.
        if (this.tickCount % 900 == 0) {
            this.profiler.startSection("saveAllWorlds");
            this.playerList.saveAllPlayerData();
            this.saveAllWorlds(true);
            this.profiler.endSection();
        }

        // The status player count and sample are rebuilt every tick from the current list.
        SettingsData.ConfigEntryAdapter players = new SettingsData.ConfigEntryAdapter(this.maxPlayers, this.getPlayerCount());
        players.setPlayers(this.getProfiles());
        this.status.setDrops(players);

        this.profiler.endSection();
        // Measured after endSection, so the time covers the whole tick, saving included.
        this.tickTimes[this.tickCount % 100] = System.nanoTime() - start;
    }

    public void updateTimeLightAndEntities() {
        this.profiler.startSection("levels");

        for (int i = 0; i < this.levels.length; ++i) {
            ServerLevel world = this.levels[i];
            this.profiler.startSection("levelTick");
            world.tick();
            // endStartSection closes levelTick and opens updateEntities, which keeps the
            // profiler's sections paired.
            this.profiler.endStartSection("updateEntities");
            world.updateEntities();
            world.getEntityTracker().tickTrackers();
            this.profiler.endSection();
        }

        // Closes the levels section and opens networkSystem, which is ended below.
        this.profiler.endStartSection("networkSystem");
        this.networkSystem.tick();
        this.profiler.endSection();
    }

    public void saveAllWorlds(boolean silent) {
        // Before loadAllWorlds the array is null, so a stop before loading saves nothing.
        if (this.levels == null) {
            return;
        }

        for (int i = 0; i < this.levels.length; ++i) {
            ServerLevel world = this.levels[i];
            if (world == null) {
                continue;
            }

            if (!silent) {
                LOGGER.info("Saving level " + this.worldName + ", dimension " + DIMENSION_IDS[i]);
            }

            try {
                // A RenderException from one level is logged, and the loop goes on to the next
                // level.
                world.saveChunks(true, null);
            } catch (RenderException e) {
                LOGGER.warn(e.getMessage());
            }
        }
    }

    public void stopServer() {
        // The flag is set before any teardown step, so a step that throws is not repeated by a
        // later call.
        if (this.stopped) {
            return;
        }

        this.stopped = true;
        LOGGER.info("Server shutting down");
        if (this.lanAnnouncer != null) {
            this.lanAnnouncer.interrupt();
            this.lanAnnouncer = null;
        }
        // Order: stop the network first so no new traffic arrives, save and remove players, save
        // the chunks, then save each level's players and save handler.
        this.networkSystem.stop();
        this.playerList.saveAllPlayerData();
        this.playerList.removeAllPlayers();
        this.saveAllWorlds(false);

        if (this.levels != null) {
            for (int i = 0; i < this.levels.length; ++i) {
                this.levels[i].savePlayers();
                this.levels[i].saveHandler.save();
            }
        }
    }

    public void initiateShutdown() {
        // Only clears the flag; run sees it at its next loop check and then calls stopServer from
        // its finally.
        this.running = false;
    }

    public void enableProfiling() {
        this.profiler.clearProfiling();
        this.profiler.enabled = true;
    }

    public boolean isRunning() {
        return this.running;
    }

    public int getTickCount() {
        return this.tickCount;
    }

    public int getTick() {
        return this.tickCount;
    }

    public File getFile(String name) {
        return new File(this.directory, name);
    }

    public ServerLevel getWorld(int dimension) {
        // -1 maps to levels[1] and 1 to levels[2]; any other dimension, such as 7, gets the
        // overworld.
        return dimension == -1 ? this.levels[1] : dimension == 1 ? this.levels[2] : this.levels[0];
    }

    public ServerLevel getEntry(int index) {
        return this.levels[index];
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public PlayerList getPlayerManager() {
        return this.playerList;
    }

    public PlayerList getPlayers() {
        return this.playerList;
    }

    public PlayerList getResolver() {
        return this.playerList;
    }

    public PlayerList getNetwork() {
        return this.playerList;
    }

    public Whitelist getWhitelist() {
        return this.playerList.getWhitelist();
    }

    public UserCache getProfileCache() {
        return this.userCache;
    }

    public UserCache getProfileService() {
        return this.userCache;
    }

    public CommandDispatcher getCommandManager() {
        return this.commandManager;
    }

    public NettyServer getNetworkSystem() {
        return this.networkSystem;
    }

    public String[] getPlayerNames() {
        return this.playerList.getPlayerNames();
    }

    public String[] getAllNames() {
        return this.getPlayerNames();
    }

    public String[] getNames() {
        return this.getPlayerNames();
    }

    public String getMotd() {
        return this.motd;
    }

    public String getVersion() {
        return this.version;
    }

    public int getOnlinePlayers() {
        return this.playerList.getPlayerCount();
    }

    public int getPlayerCount() {
        return this.playerList.getPlayerCount();
    }

    public int getMaxPlayers() {
        return this.maxPlayers;
    }

    public SettingsData getStatus() {
        return this.status;
    }

    public KeyPair getKeyPair() {
        return this.keyPair;
    }

    public MinecraftSessionService getSessionService() {
        return this.sessionService;
    }

    // No outside sign-in service is reached: every player joins with an offline profile.
    public boolean isOnlineMode() {
        return false;
    }

    public boolean isOfflineAllowed() {
        return true;
    }

    public boolean isSinglePlayer() {
        return this.serverOwner != null;
    }

    public String getServerOwner() {
        return this.serverOwner;
    }

    public boolean isDedicatedServer() {
        return this.dedicated;
    }

    public boolean isPvpEnabled() {
        return this.pvpEnabled;
    }

    public int getOpPermissionLevel() {
        return this.opPermissionLevel;
    }

    public int getSpawnRadius() {
        return this.spawnRadius;
    }

    public boolean isGameModeForced() {
        return this.gameModeForced;
    }

    public RenderMode getDefaultGameMode() {
        return this.defaultGameMode;
    }

    public void setDifficulty(FilterFormat difficulty) {
        this.difficulty = difficulty;

        // Before loadAllWorlds only the field changes; loadAllWorlds applies it to each level as
        // the level is made.
        if (this.levels != null) {
            for (int i = 0; i < this.levels.length; ++i) {
                this.levels[i].difficulty = difficulty.getId();
            }
        }
    }

    public FilterFormat getDifficulty() {
        return this.difficulty;
    }

    public GameProfile[] getProfiles() {
        return this.playerList.getProfiles();
    }

    // where messages meant for every player go
    public PlayerList getLogger() {
        return this.getPlayerList();
    }

    // Lets other machines join this (local) server too: it listens on a free port of every interface.
    // Returns that port, or null when no port could be opened.
    public String getOption(RenderMode mode, boolean allowCommands) {
        try {
            // The free port found is bound on a null address and the same number is announced; an
            // IOException from any step skips everything after it.
            int lanPort = NetworkUtils.findFreePort();
            this.networkSystem.bindTcp(null, lanPort);
            this.lanAnnouncer = new LanAnnouncer(this.getMotd(), String.valueOf(lanPort));
            this.lanAnnouncer.start();
            this.setDefaultGameMode(mode);
            this.setGameModeForced(false);
            // The owner is looked up by name among connected players; if not found, no op is
            // granted even when allowCommands is true.
            ServerPlayer owner = this.serverOwner == null ? null : this.playerList.getPlayerByName(this.serverOwner);
            if (allowCommands && owner != null) {
                this.playerList.addOp(owner.getProfile());
            }
            return String.valueOf(lanPort);
        } catch (IOException e) {
            LOGGER.warn("Could not open the server to other machines", e);
            return null;
        }
    }

    public UsageReport getSaveFormat() {
        return UsageReport.forServer(this);
    }
}
