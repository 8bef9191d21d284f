/*
 * Handles the play-state packets of one client connection. The constructor installs the handler on
 * the client, tick or update pulls packets, and each visit or handle method applies one packet to
 * the ClientWorld, its entities, the player's containers, the scoreboard or the open screen. The
 * world field is null until a join-game packet builds it, and nearly every world handler returns
 * early until then. Join and respawn replace the world and show a MenuScreen, and
 * doneLoadingTerrain makes the first position packet after them close it. Outgoing packets all go
 * through sendPacket to the NetworkConnection.
 */
package unnamed;

import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SessionJoin implements PacketVisitor {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Criteria given to objectives the server creates in visitDataEntry: registry name "server",
    * hidden, and getSortOrder ignores the scores and always returns 0.
    */
   private static final StatRegistry SERVER_KEPT = new StatRegistry() {
      @Override
      public String getRegistryName() {
         return "server";
      }

      @Override
      public boolean isHidden() {
         return true;
      }

      @Override
      public int getSortOrder(List scores) {
         return 0;
      }
   };
   private final DrawContext client;
   private final GuiOverlayScreen previousScreen;
   private final NetworkConnection netManager;
   /**
    * Supplies the Gaussian spread of particle positions and speeds in visitConfig.
    */
   private final Random random = new Random();
   /**
    * Null until the join-game packet. Join and respawn each replace it with a new world rather
    * than clearing the old one.
    */
   private ClientWorld world;
   /**
    * False after join or respawn until the first player position packet arrives, which then closes
    * the loading MenuScreen.
    */
   private boolean doneLoadingTerrain;
   public final List playerInfoList = new ArrayList();
   public final StatWriter statWriter = new StatWriter();
   /**
    * Overwritten by the join-game packet with packet.getLayer(), so 20 holds only until then.
    */
   public int maxPlayers = 20;

   public SessionJoin(DrawContext client, GuiOverlayScreen previousScreen, NetworkConnection netManager) {
      this.client = client;
      this.previousScreen = previousScreen;
      this.netManager = netManager;
      // Registering under both client fields lets onDisconnect tell whether this is still the
      // client's current handler.
      client.netHandler = this;
      client.connection = this;
   }

   public NetworkConnection getPlayerState() {
      return this.getNetworkManager();
   }

   public NetworkConnection getNetworkManager() {
      return this.netManager;
   }

   public void sendPacket(Packet packet) {
      this.netManager.sendPacket(packet);
   }

   public void send(Packet packet) {
      this.sendPacket(packet);
   }

   public void addToSendQueue(Packet packet) {
      this.sendPacket(packet);
   }

   // in play the controller's finishUse handles the packets or, once the connection has closed, tells this handler
   public void tick() {
      if (this.client.playerController != null) {
         this.client.playerController.finishUse();
      } else {
         // Used while the client has no player controller, such as before the join-game packet
         // creates the BlockBreaker.
         this.netManager.processPackets();
      }
   }

   public boolean isConnected() {
      return this.netManager.isOpen();
   }

   public void disconnect() {
      this.netManager.close();
   }

   @Override
   public void onDisconnect(TextComponent reason) {
      LOGGER.info("Play connection closed: {}", reason == null ? null : reason.getUnformattedText());
      // Cleared only while this handler is still installed, so a newer handler that replaced it
      // keeps its references.
      if (this.client.netHandler == this) {
         this.client.netHandler = null;
         this.client.connection = null;
      }
      this.client.loadWorld(null);
      this.client.displayScreen(this.previousScreen);
   }

   @Override
   public void onTick() {
   }

   @Override
   public void onStateChange(ActionType oldState, ActionType newState) {
      // Any state other than PLAY ends this connection; the handler never switches itself to
      // another state.
      if (newState != ActionType.PLAY) {
         LOGGER.warn("Play connection switched to {}, closing it", newState);
         this.netManager.close();
      }
   }

   /**
    * Gives null both before the world exists and for unknown ids, so callers need only one null
    * check.
    */
   private Entity entity(int id) {
      return this.world == null ? null : this.world.getEntityById(id);
   }

   /**
    * Converts an angle of 256 steps per turn to degrees: 64 gives 64*360/256 = 90.0, and -64 gives
    * -90.0. The multiplication is done in int before the float division.
    */
   private static float angle(int packed) {
      return (float)(packed * 360) / 256.0F;
   }

   private void placeSpawned(Entity entity, int id, int x, int y, int z, float yaw, float pitch) {
      // Positions arrive in 32nds of a block, so x = 48 gives 1.5. Position and rotation are set
      // before addEntity.
      entity.setPositionAndRotation((double)x / 32.0D, (double)y / 32.0D, (double)z / 32.0D, yaw, pitch);
      this.world.addEntity(id, entity);
   }

   // join game
   @Override
   public void visit(TextureSlotEntry packet) {
      // The controller must exist before setBreakState below, and once it exists tick() calls
      // finishUse instead of processPackets.
      this.client.playerController = new BlockBreaker(this.client, this);
      this.world = new ClientWorld(this, new RenderOptions(0L, packet.getKind(), false, packet.isCompressed(), packet.getIdentifier()), packet.getStride(), packet.getFormat().getId(), this.client.profiler);
      // The old player is dropped before loadWorld. The lines after it read client.player again,
      // so they rely on loadWorld having set a new one.
      this.client.player = null;
      this.client.loadWorld(this.world);
      this.client.player.dimension = packet.getStride();
      this.client.player.setEntityId(packet.getId());
      this.client.player.connection = this;
      this.client.playerController.setBreakState(packet.getKind());
      this.maxPlayers = packet.getLayer();
      this.doneLoadingTerrain = false;
      // The MenuScreen stays until the first position packet, because doneLoadingTerrain was just
      // reset.
      this.client.displayScreen(new MenuScreen(this));
   }

   // respawn
   @Override
   public void visit(PacketWindowContents packet) {
      // The entity id is read before the player is replaced and restored afterwards; with no
      // player it falls back to 0.
      int playerId = this.client.player == null ? 0 : this.client.player.getEntityId();
      this.world = new ClientWorld(this, new RenderOptions(0L, packet.getLayer(), false, false, packet.getItems()), packet.getSequence(), packet.getMode().getId(), this.client.profiler);
      this.client.player = null;
      this.client.loadWorld(this.world);
      this.client.player.setEntityId(playerId);
      this.client.player.connection = this;
      this.doneLoadingTerrain = false;
      this.client.displayScreen(new MenuScreen(this));
      this.client.player.dimension = packet.getSequence();
      // The break state comes from the respawn packet and replaces the one set at join.
      this.client.playerController.setBreakState(packet.getLayer());
   }

   // player position and look
   @Override
   public void visit(PositionPacket packet) {
      PlayerEntity2 player = this.client.player;
      if (player == null) {
         return;
      }
      player.setPositionAndRotation(packet.getX(), packet.getY(), packet.getZ(), packet.getYaw(), packet.getPitch());
      player.onGround = packet.isOnGround();
      // Velocity is zeroed, so the player does not carry old motion on from the corrected
      // position.
      player.setVelocity(0.0D, 0.0D, 0.0D);
      // Only the first position packet after join or respawn closes the loading screen; later ones
      // leave the screen alone.
      if (!this.doneLoadingTerrain) {
         this.doneLoadingTerrain = true;
         this.client.displayScreen(null);
      }
   }

   @Override
   public void handleChunkData(CompressedChunk packet) {
      if (this.world == null) {
         return;
      }
      // A full chunk with an empty section mask only gets updateChunkLighting with false and is
      // not filled. A full chunk with data gets true first.
      if (packet.isFull()) {
         if (packet.getSectionMask() == 0) {
            this.world.updateChunkLighting(packet.getChunkX(), packet.getChunkZ(), false);
            return;
         }
         this.world.updateChunkLighting(packet.getChunkX(), packet.getChunkZ(), true);
      }
      // Non-full packets skip the lighting call and overwrite only the sections in their mask.
      try {
         this.fillChunk(packet.getChunkX(), packet.getChunkZ(), packet.getData(), packet.getSectionMask(), packet.getExtendedMask(), packet.isFull());
      } catch (IOException e) {
         LOGGER.warn("Bad chunk data for {}, {}", packet.getChunkX(), packet.getChunkZ(), e);
      }
   }

   @Override
   public void handleChunkBulk(MapChunkBulkPacket packet) {
      if (this.world == null) {
         return;
      }
      // Every chunk in a bulk packet counts as full, so fillChunk removes the sections missing
      // from its mask.
      for (int i = 0; i < packet.getChunkCount(); ++i) {
         this.world.updateChunkLighting(packet.getChunkX(i), packet.getChunkZ(i), true);
         try {
            this.fillChunk(packet.getChunkX(i), packet.getChunkZ(i), packet.getChunkData(i), packet.getSectionMask(i), packet.getExtendedMask(i), true);
         } catch (IOException e) {
            LOGGER.warn("Bad chunk data for {}, {}", packet.getChunkX(i), packet.getChunkZ(i), e);
         }
      }
   }

   /**
    * Reads a chunk payload in a fixed order. First come block ids for every section set in
    * sectionMask, then metadata, block light, and sky light when the world has sky. Next come
    * extra block bits for sections also set in extendedMask, then 256 biome bytes for full chunks.
    * Each pass walks sections upward, so mask 0b101 reads section 0's part before section 2's.
    * offset carries the read position across all passes, so a wrong size in one part shifts every
    * later one.
    */
   private void fillChunk(int chunkX, int chunkZ, byte[] data, int sectionMask, int extendedMask, boolean full) {
      Chunk chunk = this.world.getChunkFromChunkCoords(chunkX, chunkZ);
      // Sky-light bytes are in the payload only when the world has sky, so this also decides
      // whether that pass runs.
      boolean sky = !this.world.provider.hasNoSky;
      ChunkSection[] sections = chunk.getSectionArray();
      int offset = 0;
      for (int i = 0; i < sections.length; ++i) {
         if ((sectionMask & 1 << i) != 0) {
            if (sections[i] == null) {
               // Section i starts at block height i << 4, so section 2 starts at y 32.
               sections[i] = new ChunkSection(i << 4, sky);
            }
            byte[] ids = sections[i].getBlockIds();
            System.arraycopy(data, offset, ids, 0, ids.length);
            offset += ids.length;
         } else if (full) {
            // A full chunk drops the sections outside the mask; a partial chunk keeps them as they
            // were.
            sections[i] = null;
         }
      }
      for (int i = 0; i < sections.length; ++i) {
         if ((sectionMask & 1 << i) != 0) {
            offset = copyNibbles(data, offset, sections[i].getBlockMetaArray());
         }
      }
      for (int i = 0; i < sections.length; ++i) {
         if ((sectionMask & 1 << i) != 0) {
            offset = copyNibbles(data, offset, sections[i].getBlockLightArray());
         }
      }
      if (sky) {
         for (int i = 0; i < sections.length; ++i) {
            if ((sectionMask & 1 << i) != 0) {
               offset = copyNibbles(data, offset, sections[i].getSkyLightArray());
            }
         }
      }
      for (int i = 0; i < sections.length; ++i) {
         if ((sectionMask & 1 << i) == 0) {
            continue;
         }
         if ((extendedMask & 1 << i) != 0) {
            NibbleArray msb = sections[i].getBlockMsbArray();
            if (msb == null) {
               msb = sections[i].createBlockMsbArray();
            }
            offset = copyNibbles(data, offset, msb);
         } else if (full && sections[i].getBlockMsbArray() != null) {
            sections[i].clearBlockMsbArray();
         }
      }
      // Biomes are read only when at least 256 bytes remain, so a full chunk without them keeps
      // its old biome array.
      if (full && data.length - offset >= 256) {
         byte[] biomes = new byte[256];
         System.arraycopy(data, offset, biomes, 0, 256);
         chunk.setBiomeArray(biomes);
      }
      // resetFlags runs only after every pass has filled the section.
      for (int i = 0; i < sections.length; ++i) {
         if (sections[i] != null && (sectionMask & 1 << i) != 0) {
            sections[i].resetFlags();
         }
      }
      chunk.isTerrainPopulated = true;
      chunk.generateHeightMap();
      // Marks the whole column for re-render: chunkX 2 covers x 32 to 47, at heights 0 to 256.
      this.world.markBlockRangeForRenderUpdate(chunkX << 4, 0, chunkZ << 4, (chunkX << 4) + 15, 256, (chunkZ << 4) + 15);
   }

   /**
    * Copies one nibble array from data at offset and returns the offset after it. When target is
    * null nothing is copied, but the offset still moves 2048 bytes so the later parts stay
    * aligned. Otherwise it moves by the array's length.
    */
   private static int copyNibbles(byte[] data, int offset, NibbleArray target) {
      int length = 2048;
      if (target != null) {
         System.arraycopy(data, offset, target.data, 0, target.data.length);
         length = target.data.length;
      }
      return offset + length;
   }

   @Override
   public void handleBlockChange(BlockBreakPacket packet) {
      if (this.world != null) {
         this.world.setBlock(packet.getX(), packet.getY(), packet.getZ(), packet.getBlock(), packet.getMetadata());
      }
   }

   @Override
   public void handleBlockChanges(BlockChangeBatch packet) {
      if (this.world == null) {
         return;
      }
      for (int i = 0; i < packet.getCount(); ++i) {
         this.world.setBlock(packet.getBlockX(i), packet.getBlockY(i), packet.getBlockZ(i), packet.getBlock(i), packet.getMetadata(i));
      }
   }

   @Override
   public void handleBreakProgress(ProgressPacket packet) {
      if (this.world != null) {
         this.world.setBlockBreakProgress(packet.getBreakerId(), packet.getX(), packet.getY(), packet.getZ(), packet.getProgress());
      }
   }

   // spawn mob
   @Override
   public void visit(PacketData packet) {
      if (this.world == null) {
         return;
      }
      // An unknown type id gives no entity, and the packet is dropped.
      Entity entity = EntityRegistry.spawnById(packet.getType(), this.world);
      if (entity == null) {
         return;
      }
      this.placeSpawned(entity, packet.getId(), packet.getXPos(), packet.getYaw(), packet.getPitch(), angle(packet.getRotY()), angle(packet.getRotX()));
      // Head yaw uses the same 256-step encoding as body rotation.
      entity.setHeadYaw(angle(packet.getRoll()));
      // Velocities are in 8000ths: a raw 8000 gives 1.0.
      entity.setVelocity((double)packet.getYVel() / 8000.0D, (double)packet.getZVel() / 8000.0D, (double)packet.getZPos() / 8000.0D);
      // Metadata is merged after placement, onto the entity already in the world.
      if (packet.getChildren() != null) {
         entity.getDataWatcher().mergeAll(packet.getChildren());
      }
   }

   // spawn player
   @Override
   public void visit(PlayerInfo packet) {
      if (this.world == null) {
         return;
      }
      RemotePlayer player = new RemotePlayer(this.world, packet.getProfile());
      this.placeSpawned(player, packet.getEntityId(), packet.getX(), packet.getY(), packet.getZ(), angle(packet.getYaw()), angle(packet.getPitch()));
      // A nonzero value is taken as an item id and placed in equipment slot 0 as a stack of one; 0
      // leaves the slot empty.
      if (packet.getLatency() != 0) {
         player.setEquipment(0, new ItemStack4(Item.getItemById(packet.getLatency()), 1, 0));
      }
      if (packet.getEffects() != null) {
         player.getDataWatcher().mergeAll(packet.getEffects());
      }
   }

   // spawn global entity (lightning)
   @Override
   public void visitFixedPointState(FixedPointState packet) {
      // Only flag 1 creates a bolt. Its id comes from getKind and its position from 32nds of a
      // block.
      if (this.world != null && packet.getFlags() == 1) {
         LightningBolt bolt = new LightningBolt(this.world, (double)packet.getFixedX() / 32.0D, (double)packet.getFixedY() / 32.0D, (double)packet.getFixedZ() / 32.0D);
         this.world.addEntity(packet.getKind(), bolt);
      }
   }

   // spawn experience orb
   @Override
   public void visit(WorldEntry packet) {
      if (this.world != null) {
         LeveledMob orb = new LeveledMob(this.world, (double)packet.getPosX() / 32.0D, (double)packet.getPosY() / 32.0D, (double)packet.getPosZ() / 32.0D, packet.getData());
         // The orb is built at its position, and placeSpawned then sets that position again with
         // zero rotation before adding it.
         this.placeSpawned(orb, packet.getTypeId(), packet.getPosX(), packet.getPosY(), packet.getPosZ(), 0.0F, 0.0F);
      }
   }

   // spawn painting
   @Override
   public void visit(StatEntry packet) {
      if (this.world != null) {
         TerrainGenerator painting = new TerrainGenerator(this.world, packet.getLastScore(), packet.getScore(), packet.getRank(), packet.getFlags());
         // The layout is set before updateBounds runs, and updateBounds gets the same flags value
         // the constructor received.
         painting.layout = TileLayout.byTitle(packet.getName());
         painting.updateBounds(packet.getFlags());
         // No placeSpawned here: the constructor takes the position and the entity is added
         // directly.
         this.world.addEntity(packet.getStatId(), painting);
      }
   }

   // entity velocity
   @Override
   public void visitEntityRotation(EntityRotationPacket packet) {
      Entity entity = this.entity(packet.getId());
      if (entity != null) {
         entity.setVelocity((double)packet.getX() / 8000.0D, (double)packet.getY() / 8000.0D, (double)packet.getZ() / 8000.0D);
      }
   }

   // entity teleport
   @Override
   public void visit(EntityTeleportPacket packet) {
      Entity entity = this.entity(packet.getEntityId());
      if (entity != null) {
         // Teleports are absolute, in 32nds of a block, with 0.015625 added to y. The final 3 is
         // passed unchanged to setPositionAndRotation2.
         entity.setPositionAndRotation2((double)packet.getX() / 32.0D, (double)packet.getY() / 32.0D + 0.015625D, (double)packet.getZ() / 32.0D, angle(packet.getYaw()), angle(packet.getPitch()), 3);
      }
   }

   // entity (relative move / look)
   @Override
   public void visitIntTag(IntNbtTag packet) {
      if (this.world == null) {
         return;
      }
      // The packet resolves its own entity from the world; a null result ends handling.
      Entity entity = packet.toObject(this.world);
      if (entity == null) {
         return;
      }
      // Rotation changes only when the flag is set; otherwise the entity keeps its current yaw and
      // pitch.
      float yaw = packet.isFlag() ? angle(packet.getExtraByte2()) : entity.rotationYaw;
      float pitch = packet.isFlag() ? angle(packet.getExtraByte3()) : entity.rotationPitch;
      // Moves are relative, in 32nds of a block, so a delta of 16 moves the entity 0.5 from where
      // it is.
      entity.setPositionAndRotation2(entity.posX + (double)packet.getSizeByte() / 32.0D, entity.posY + (double)packet.getTypeByte() / 32.0D, entity.posZ + (double)packet.getExtraByte() / 32.0D, yaw, pitch, 3);
   }

   // entity head look
   @Override
   public void visit(BlockMetaState packet) {
      if (this.world == null) {
         return;
      }
      Entity entity = packet.getBlock(this.world);
      if (entity != null) {
         entity.setHeadYaw(angle(packet.getMetadata()));
      }
   }

   // carries no readable entity id
   @Override
   public void handleIntPair(IntPairPacket packet) {
   }

   // destroy entities
   @Override
   public void visit(IntArrayPacket packet) {
      if (this.world == null) {
         return;
      }
      // Every id in the array is removed from the world, in packet order.
      int[] ids = packet.getValues();
      for (int i = 0; i < ids.length; ++i) {
         this.world.removeEntityWithId(ids[i]);
      }
   }

   // entity status
   @Override
   public void visit(IndexedByte packet) {
      if (this.world == null) {
         return;
      }
      Entity entity = packet.resolveEntry(this.world);
      if (entity != null) {
         entity.handleStatusUpdate(packet.getFlags());
      }
   }

   // animation
   @Override
   public void visit(ByteTag2 packet) {
      Entity entity = this.entity(packet.getIndex());
      if (entity == null) {
         return;
      }
      // Value 0 swings the item and 1 plays the hurt animation, both only for a Mob. Value 2 wakes
      // a PlayerEntity3. Other values and entity types do nothing.
      if (packet.getByteValue() == 0 && entity instanceof Mob) {
         ((Mob)entity).swingItem();
      } else if (packet.getByteValue() == 1 && entity instanceof Mob) {
         ((Mob)entity).performHurtAnimation();
      } else if (packet.getByteValue() == 2 && entity instanceof PlayerEntity3) {
         ((PlayerEntity3)entity).wakeUpPlayer(false, false, false);
      }
   }

   // attach entity
   @Override
   public void visit(EntryListDeserializer packet) {
      Entity entity = this.entity(packet.getStateId());
      // Only flag 0 is handled. The mount is looked up separately and is null when its id is
      // unknown.
      if (entity != null && packet.getFlags() == 0) {
         entity.mountEntity(this.entity(packet.getSubId()));
      }
   }

   // collect item
   @Override
   public void visit(GridPosition packet) {
      Entity collected = this.entity(packet.getColumn());
      Entity collector = this.entity(packet.getRow());
      // The pickup is shown only for a Mob collector.
      if (collected != null && collector instanceof Mob) {
         ((Mob)collector).onItemPickup(collected, 1);
      }
      // The collected entity's id is removed whenever a world exists, even if the entity or its
      // collector was not found.
      if (this.world != null) {
         this.world.removeEntityWithId(packet.getColumn());
      }
   }

   // entity equipment
   @Override
   public void visit(StatusPacket2 packet) {
      Entity entity = this.entity(packet.getVersion());
      if (entity != null) {
         entity.setEquipment(packet.getFlags(), packet.getPayload());
      }
   }

   // entity metadata
   @Override
   public void visit(WindowItemsPacket packet) {
      Entity entity = this.entity(packet.getWindowId());
      if (entity != null && packet.getItems() != null) {
         entity.getDataWatcher().mergeAll(packet.getItems());
      }
   }

   // entity effect
   @Override
   public void handleLightSection(LightSection packet) {
      // getBlockLight() & 255 reads the value as an unsigned byte, so -1 becomes 255.
      Entity entity = this.entity(packet.getYOffset());
      if (entity instanceof Mob) {
         ((Mob)entity).addEffect(new ItemStack2(packet.getBlockLight() & 255, packet.getFlags(), packet.getSkyLightRaw()));
      }
   }

   // remove entity effect
   @Override
   public void handleValuePair(ValuePairPacket packet) {
      Entity entity = this.entity(packet.getCount());
      if (entity instanceof Mob) {
         ((Mob)entity).removeEffectById(packet.getFlags());
      }
   }

   // use bed
   @Override
   public void visit(ContainerSlotPacket packet) {
      if (this.world == null) {
         return;
      }
      // The packet resolves the sleeping player itself; a null result is ignored.
      PlayerEntity3 player = packet.resolveContainer(this.world);
      if (player != null) {
         player.sleepInBedAt(packet.getSlot(), packet.getFlags(), packet.getCount());
      }
   }

   // sign editor open
   @Override
   public void visitBlockPos(BlockPosPacket packet) {
      if (this.world == null) {
         return;
      }
      TileEntityBase tile = this.world.getTileEntity(packet.getX(), packet.getY(), packet.getZ());
      // The editor opens only for a SlotSettings tile at that position.
      if (tile instanceof SlotSettings) {
         this.client.player.openBlockEntityEditor(tile);
      }
   }

   // sign update
   @Override
   public void visit(PacketSignUpdate packet) {
      if (this.world == null) {
         return;
      }
      TileEntityBase tile = this.world.getTileEntity(packet.getEntityId(), packet.getCount(), packet.getTimestamp());
      if (tile instanceof SlotSettings) {
         String[] lines = packet.getLines();
         String[] target = ((SlotSettings)tile).slotNames;
         // Copies only as many lines as both arrays hold: with 4 target slots and 3 lines, the
         // first 3 change and the fourth keeps its text.
         for (int i = 0; i < target.length && i < lines.length; ++i) {
            target[i] = lines[i];
         }
         this.world.markBlockForUpdate(packet.getEntityId(), packet.getCount(), packet.getTimestamp());
      }
   }

   // chat
   @Override
   public void visitObject(ObjectTag packet) {
      TextComponent message = packet.getValue();
      StringValue event = new StringValue(message.getUnformattedText());
      // The text is posted on the event bus first, and a listener that cancels the event keeps the
      // message out of the chat.
      EventBus.getInstance().post(event);
      if (!event.isCancelled()) {
         this.client.messages.getDispatcher().addMessage(message);
      }
   }

   // play disconnect
   @Override
   public void visit(TextComponentPacket packet) {
      // The server's own reason is handed to close().
      this.netManager.close(packet.getComponent());
   }

   // keep-alive
   @Override
   public void visitInt(IntPacket packet) {
      // The reply carries the same value back to the server.
      this.sendPacket(new IntValuePacket(packet.getValue()));
   }

   // health, food, saturation
   @Override
   public void handleExperience(ExperiencePacket packet) {
      PlayerEntity2 player = this.client.player;
      if (player != null) {
         player.setClientHealth(packet.getProgress());
         player.getFoodStats().setFoodLevel(packet.getLevel());
         player.getFoodStats().setSaturation(packet.getTotalExperience());
      }
   }

   // experience
   @Override
   public void handleScaledPoint(ScaledPoint packet) {
      if (this.client.player != null) {
         this.client.player.setExperience(packet.getScale(), packet.getOffset(), packet.getLineHeight());
      }
   }

   // game state change
   @Override
   public void visitLevelGain(LevelGainPacket packet) {
      // Level 3 sets the break state to the mode whose id is the gain truncated to int, so 2.0
      // gives mode 2. Level 4 opens the ChangelogScreen, and other levels are ignored.
      if (packet.getLevel() == 3 && this.client.playerController != null) {
         this.client.playerController.setBreakState(RenderMode.fromId((int)packet.getGain()));
      }
      if (packet.getLevel() == 4) {
         this.client.displayScreen(new ChangelogScreen());
      }
   }

   // abilities
   @Override
   public void visit(FlagState packet) {
      PlayerEntity2 player = this.client.player;
      if (player == null) {
         return;
      }
      player.abilities.invulnerable = packet.isVisible();
      player.abilities.flying = packet.isActive();
      player.abilities.allowFlying = packet.isLocked();
      player.abilities.creativeMode = packet.isHidden();
      player.abilities.setVolume(packet.getVelocityX());
      player.abilities.setSensitivity(packet.getVelocityY());
   }

   // held item change
   @Override
   public void visit(ByteValuePacket packet) {
      // Only slots 0 to 8 are accepted; any other value leaves the selected slot unchanged.
      if (this.client.player != null && packet.getValue() >= 0 && packet.getValue() < 9) {
         this.client.player.inventory.currentSlot = packet.getValue();
      }
   }

   // open window (types as ServerPlayer sends them)
   @Override
   public void visit(SettingsPacket packet) {
      PlayerEntity2 player = this.client.player;
      if (player == null) {
         return;
      }
      // Block-backed windows open at the player's floored position, not at a block from the
      // packet: posX -0.5 floors to -1.
      int x = MathHelper.floor(player.posX);
      int y = MathHelper.floor(player.posY);
      int z = MathHelper.floor(player.posZ);
      switch (packet.getWindowType()) {
         case 0:
            player.openInventory(new ValueSlotArray(packet.getTitle(), packet.hasCustomTitle(), packet.getSlotCount()));
            break;
         case 1:
            player.openCraftingScreen(x, y, z);
            break;
         case 2:
            player.openFurnaceScreen(new FurnaceBlockEntity());
            break;
         case 4:
            player.openEnchantingScreen(x, y, z, packet.hasCustomTitle() ? packet.getTitle() : null);
            break;
         case 8:
            player.openAnvilScreen(x, y, z);
            break;
         case 3:
         case 10:
            player.openDispenserScreen(new TileEntityItems());
            break;
         case 5:
            player.openHopperScreen(new HopperBlockEntity());
            break;
         case 6:
            player.openMerchantScreen(new MessageListener(player), packet.hasCustomTitle() ? packet.getTitle() : null);
            break;
         case 7:
            player.openBrewingStandScreen(new HopperBlockEntity());
            break;
         case 9:
            player.openBeaconScreen(new Creature());
            break;
         // Type 11 needs a Mob with the packet's entity id; otherwise nothing opens.
         case 11:
            Entity mount = this.entity(packet.getEntityId());
            if (mount instanceof Mob) {
               player.openMountInventoryScreen((Mob)mount, new ValueSlotArray(packet.getTitle(), packet.hasCustomTitle(), packet.getSlotCount()));
            }
            break;
         // Unknown window types return here, so no window id is assigned.
         default:
            return;
      }
      // The packet's window id goes onto the container just opened, so later slot packets match it
      // in container(). If the player's own container is still current, it is not renamed.
      if (player.currentContainer != null && player.currentContainer != player.playerContainer) {
         player.currentContainer.windowId = packet.getWindowId();
      }
   }

   // close window
   @Override
   public void visitByte(BytePacket2 packet) {
      if (this.client.player != null) {
         // Any close packet, whatever its window id, restores the player's own container and
         // closes the screen.
         this.client.player.currentContainer = this.client.player.playerContainer;
         this.client.displayScreen(null);
      }
   }

   /**
    * Maps a window id to a container. 0 is always the player's own container, and any other id
    * matches only the open container with that id. Packets for stale windows therefore find
    * nothing.
    */
   private Container container(int windowId) {
      PlayerEntity2 player = this.client.player;
      if (player == null) {
         return null;
      }
      if (windowId == 0) {
         return player.playerContainer;
      }
      if (player.currentContainer != null && player.currentContainer.windowId == windowId) {
         return player.currentContainer;
      }
      return null;
   }

   // set slot
   @Override
   public void visit(BlockEntityPacket packet) {
      if (this.client.player == null) {
         return;
      }
      // Window -1 addresses the stack held on the cursor rather than a container slot.
      if (packet.getKind() == -1) {
         this.client.player.inventory.setCursorStack(packet.getData());
         return;
      }
      Container container = this.container(packet.getKind());
      if (container != null) {
         container.putStackInSlot(packet.getVariant(), packet.getData());
      }
   }

   // window items
   @Override
   public void visit(EntryListPacket packet) {
      Container container = this.container(packet.getCount());
      if (container != null) {
         container.putStacksInSlots(packet.getEntries());
      }
   }

   @Override
   public void handleWindowProperty(WindowPropertyPacket packet) {
      Container container = this.container(packet.getWindowId());
      if (container != null) {
         container.onSlotChanged(packet.getProperty(), packet.getValue());
      }
   }

   @Override
   public void handleTileEntityData(TileEntityPacket packet) {
      // The tile is touched only when its block exists in the world.
      if (this.world == null || !this.world.blockExists(packet.getX(), packet.getY(), packet.getZ())) {
         return;
      }
      TileEntityBase tile = this.world.getTileEntity(packet.getX(), packet.getY(), packet.getZ());
      // The NBT is read only when the packet's action matches the tile's kind, so data for one
      // kind is never read into another.
      if (tile != null && packet.getData() != null && packet.getAction() == actionOf(tile)) {
         tile.readFromNbt(packet.getData());
      }
   }

   // the update kind each tile entity sends (see the tile entities' TileEntityPacket calls)
   private static int actionOf(TileEntityBase tile) {
      // Returns 2 for PositionedTileBlock, 3 for Creature, 4 for SkullBlockEntity and 5 for
      // SceneState; other tiles get -1.
      if (tile instanceof PositionedTileBlock) {
         return 2;
      } else if (tile instanceof Creature) {
         return 3;
      } else if (tile instanceof SkullBlockEntity) {
         return 4;
      } else if (tile instanceof SceneState) {
         return 5;
      }
      return -1;
   }

   // confirm transaction
   @Override
   public void handleStateSnapshot(StateSnapshot packet) {
      // A rejected transaction on a known window is answered with the same window, the same action
      // number and true. Accepted transactions and unknown windows get no reply.
      if (!packet.getBooleanValue() && this.container(packet.getIntValue()) != null) {
         this.sendPacket(new PacketEntityProperty(packet.getIntValue(), packet.getShortValue(), true));
      }
   }

   // named sound
   @Override
   public void handleNamedEffect(NamedEffectPacket packet) {
      if (this.world != null) {
         this.world.playLocalSound(packet.getX(), packet.getY(), packet.getZ(), packet.getName(), packet.getVolume(), packet.getPitch(), false);
      }
   }

   // world event
   @Override
   public void visit(ServerEntryPacket packet) {
      if (this.world != null) {
         this.world.playAuxEffect(null, packet.getId(), packet.getPort(), packet.getIconId(), packet.getVersion(), packet.getPing());
      }
   }

   // particles
   @Override
   public void visitConfig(ConfigPacket packet) {
      if (this.world == null) {
         return;
      }
      // A count of 0 still spawns one particle; a count of 10 spawns ten.
      for (int i = 0; i < Math.max(1, packet.getFlags()); ++i) {
         // Each position is offset from the centre by a normal random value, scaled per axis by
         // width, height and depth. Each velocity component is a normal random value scaled by the
         // packet's speed.
         double x = packet.getX() + this.random.nextGaussian() * (double)packet.getWidth();
         double y = packet.getY() + this.random.nextGaussian() * (double)packet.getHeight();
         double z = packet.getZ() + this.random.nextGaussian() * (double)packet.getDepth();
         double speed = (double)packet.getScale();
         this.world.spawnParticle(packet.getName(), x, y, z, this.random.nextGaussian() * speed, this.random.nextGaussian() * speed, this.random.nextGaussian() * speed);
      }
   }

   // explosion
   @Override
   public void visit(Structure packet) {
      if (this.world == null) {
         return;
      }
      Explosion explosion = new Explosion(this.world, null, packet.getOriginX(), packet.getOriginY(), packet.getOriginZ(), packet.getSizeFactor());
      // The affected positions are set from the packet before doExplosion runs.
      explosion.affectedPositions = packet.getPieces();
      explosion.doExplosion(true);
      PlayerEntity2 player = this.client.player;
      if (player != null) {
         // The knockback is added to the player's current motion rather than replacing it.
         player.motionX += (double)packet.getOffsetWest();
         player.motionY += (double)packet.getOffsetTop();
         player.motionZ += (double)packet.getOffsetBottom();
      }
   }

   // map data
   @Override
   public void visit(DataChunk packet) {
      byte[] data = packet.getData();
      // Missing or empty data, or no world, ends handling before the map is looked up.
      if (this.world == null || data == null || data.length == 0) {
         return;
      }
      MapData map = MapColorUpdater.getMapDataById(packet.getId(), this.world);
      // Type 0 writes one column of colours: data[1] is x, data[2] is the first row, and the bytes
      // from index 3 go down one row each. With x 5, first row 120 and 10 colour bytes, rows 120
      // to 127 are written at row*128+5, and the last 2 bytes are dropped at row 128.
      if (data[0] == 0 && data.length >= 3) {
         int x = data[1] & 255;
         int minZ = data[2] & 255;
         for (int z = 0; z < data.length - 3 && (z + minZ) < 128; ++z) {
            map.colors[(z + minZ) * 128 + x] = data[z + 3];
         }
      } else if (data[0] == 1) {
         // Type 1 replaces all markers. Each marker takes 3 bytes after data[0], so 7 bytes give 2
         // markers keyed "0" and "1". A packed byte 0x3A gives 3 from the high nibble and 10 from
         // the low one.
         map.markers.clear();
         for (int i = 0; i < (data.length - 1) / 3; ++i) {
            byte packed = data[i * 3 + 1];
            map.markers.put(String.valueOf(i), new MapMarker((byte)(packed >> 4 & 15), data[i * 3 + 2], data[i * 3 + 3], (byte)(packed & 15)));
         }
      }
   }

   // statistics: the server sends the values that changed; a screen waiting for them is told
   @Override
   public void visit(CompoundMapTag packet) {
      for (Iterator it = packet.getEntries().entrySet().iterator(); it.hasNext();) {
         Map.Entry entry = (Map.Entry)it.next();
         Statistic stat = (Statistic)entry.getKey();
         // The packet carries totals, so the change passed on is the new value minus the current
         // score: a stat at 5 reported as 8 adds 3.
         this.statWriter.onEntryAdded(this.client.player, stat, ((Integer)entry.getValue()).intValue() - this.statWriter.scoreOf(stat));
      }
      if (this.client.currentScreen instanceof ActionHandler) {
         ((ActionHandler)this.client.currentScreen).initialize();
      }
   }

   // custom payload: the trade list of the merchant screen open (ServerPlayer.openMerchantScreen), under the channel name it is sent with
   @Override
   public void visit(NamedBytesPacket packet) {
      if (TextDecoder.decode("").equals(packet.getName()) && this.client.currentScreen instanceof MerchantScreen) {
         // The payload starts with a window id, and the trade list is applied only when that id
         // matches a current window. A read error is logged and the packet is ignored.
         ForwardingByteBuf buffer = new ForwardingByteBuf(Unpooled.wrappedBuffer(packet.getData()));
         try {
            if (this.container(buffer.readInt()) != null) {
               ((MerchantScreen)this.client.currentScreen).getMerchant().setRecipes(EffectList.read(buffer));
            }
         } catch (IOException e) {
            LOGGER.warn("Bad trade list", e);
         }
      }
   }

   // scoreboard objective
   @Override
   public void visitDataEntry(DataEntry packet) {
      if (this.world == null) {
         return;
      }
      Setting objective = this.world.getScoreboard().getServer(packet.getShortName());
      // Action 0 creates the objective only if it is absent, 1 removes an existing one and 2
      // renames it; any other combination is ignored.
      if (packet.getCount() == 0 && objective == null) {
         this.world.getScoreboard().addServer(packet.getShortName(), SERVER_KEPT).setValue(packet.getLongName());
      } else if (packet.getCount() == 1 && objective != null) {
         this.world.getScoreboard().removeServer(objective);
      } else if (packet.getCount() == 2 && objective != null) {
         objective.setValue(packet.getLongName());
      }
   }

   // scoreboard score
   @Override
   public void handleEntryValue(EntryValuePacket packet) {
      if (this.world == null) {
         return;
      }
      ServerRegistry scoreboard = this.world.getScoreboard();
      // Action 0 sets a score only for an objective that exists. Action 1 removes the binding by
      // entry name alone.
      if (packet.getAction() == 0) {
         Setting objective = scoreboard.getServer(packet.getGroupName());
         if (objective != null) {
            scoreboard.getOrCreateBinding(packet.getEntryName(), objective).setCountRaw(packet.getValue());
         }
      } else if (packet.getAction() == 1) {
         scoreboard.removeBinding(packet.getEntryName());
      }
   }

   // scoreboard display slot
   @Override
   public void visit(NamedByteRecord packet) {
      if (this.world == null) {
         return;
      }
      ServerRegistry scoreboard = this.world.getScoreboard();
      // An empty label clears the display slot, and an unknown name also gives null.
      scoreboard.setSlot(packet.getCode(), packet.getLabel().length() == 0 ? null : scoreboard.getServer(packet.getLabel()));
   }

   // team
   @Override
   public void visitStringList(GroupPacket packet) {
      if (this.world == null) {
         return;
      }
      ServerRegistry scoreboard = this.world.getScoreboard();
      // Kind 0 creates the team. Other kinds only look it up, and an unknown team ends handling.
      Group group = packet.getKind() == 0 ? scoreboard.addGroup(packet.getName()) : scoreboard.getGroup(packet.getName());
      if (group == null) {
         return;
      }
      // Kinds 0 and 2 set the display data. Bit 0 of the level goes to setX and bit 1 to setY, so
      // level 3 sets both to 1.
      if (packet.getKind() == 0 || packet.getKind() == 2) {
         group.setLabel(packet.getPrefix());
         group.setPrefix(packet.getSuffix());
         group.setSuffix(packet.getFormat());
         group.setX(packet.getLevel() & 1);
         group.setY(packet.getLevel() >> 1 & 1);
      }
      // Kinds 0 and 3 add names to the team, 4 removes them, and 1 deletes the team itself.
      if (packet.getKind() == 0 || packet.getKind() == 3) {
         for (Iterator it = packet.getValues().iterator(); it.hasNext();) {
            scoreboard.aliasGroup((String)it.next(), packet.getName());
         }
      }
      if (packet.getKind() == 4) {
         for (Iterator it = packet.getValues().iterator(); it.hasNext();) {
            scoreboard.removeAliasFrom((String)it.next(), group);
         }
      }
      if (packet.getKind() == 1) {
         scoreboard.removeGroup(group);
      }
   }

   // block action
   @Override
   public void visitLight(LightData packet) {
      // The block carried in the packet handles the event itself; a null block is skipped.
      if (this.world != null && packet.getBlock() != null) {
         packet.getBlock().onBlockEventReceived(this.world, packet.getOriginX(), packet.getOriginY(), packet.getOriginZ(), packet.getSkyLight(), packet.getBlockLight());
      }
   }

   // meaning of these two is not settled: no sender in the files
   @Override
   public void handleColor(ColorPacket packet) {
   }

   @Override
   public void visit(VersionInfo packet) {
   }

   // handles what has arrived on the connection
   public void update() {
      this.tick();
   }

   @Override
   public void handleSuggestions(SuggestionsPacket packet) {
      // Suggestions are dropped unless a ChatInputScreen is open.
      if (this.client.currentScreen instanceof ChatInputScreen) {
         ((ChatInputScreen) this.client.currentScreen).confirmSuggestion(packet.getSuggestions());
      }
   }

   // Sends a packet that was held back.
   public void untrack(Packet packet) {
      this.sendPacket(packet);
   }
}
