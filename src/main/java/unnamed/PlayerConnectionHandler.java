/*
 * Handles one player's in-game packets on the server. Each handler checks the packet against the
 * player's state (reach, window id, game mode, finite coordinates) before acting through
 * ServerPlayer, the player list or the command manager. onTick drives a keep-alive round trip that
 * accept measures, and drains a chat counter that handleString fills. Clicks the client predicted
 * wrongly wait in pendingTransactions until the client confirms them. kickPlayer is the common way
 * out.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The server's side of one player's play connection: answers the packets the client sends while
 * in game, keeps the connection alive and sends the server's packets to the player.
 */
public class PlayerConnectionHandler implements PacketHandler2
{
	private static final Logger LOGGER = LogManager.getLogger();
	private static final char COMMAND_PREFIX = '/';
	/**
	 * A keep-alive goes out once more than 40 ticks have passed since the last one, so every 41
	 * ticks.
	 */
	private static final int KEEP_ALIVE_INTERVAL = 40;
	/**
	 * Each chat message adds 20 and each tick removes 1; above 200, a player who is not an
	 * operator is kicked.
	 */
	private static final int CHAT_SPAM_LIMIT = 200;
	/**
	 * Six blocks, squared, measured to the centre of the block or to the target entity.
	 */
	private static final double MAX_REACH_SQ = 36.0;

	public final NetworkConnection networkManager;
	private final CacheManager server;
	public ServerPlayer playerEntity;
	private final Random random = new Random();
	/**
	 * Maps a window id to the action number of a rejected click, until the client confirms it.
	 */
	private final Map pendingTransactions = new HashMap();
	private int networkTickCount;
	private int lastKeepAliveTick;
	private int keepAliveId;
	private long keepAliveTime;
	private int latency;
	private int chatSpamCount;

	public PlayerConnectionHandler(final CacheManager server, final NetworkConnection connection, final ServerPlayer player)
	{
		this.server = server;
		this.networkManager = connection;
		this.playerEntity = player;
		// The link is set both ways: the connection delivers packets here, and the player's
		// connection field reaches this handler.
		connection.setPacketListener(this);
		player.connection = this;
	}

	public NetworkConnection getNetHandler()
	{
		return this.networkManager;
	}

	public int getLatency()
	{
		return this.latency;
	}

	public void sendPacket(final Packet packet)
	{
		this.networkManager.sendPacket(packet);
	}

	public void kickPlayer(final String reason)
	{
		final NamedNode message = new NamedNode(reason);
		// The close waits for the send to complete, so the reason reaches the client first.
		// Auto-read is turned off so no further packets are handled meanwhile.
		this.networkManager.sendPacket(new TextComponentPacket(message), new GenericFutureListener()
		{
			@Override
			public void operationComplete(final Future future)
			{
				PlayerConnectionHandler.this.networkManager.close(message);
			}
		});
		this.networkManager.disableAutoRead();
	}

	public void setPlayerLocation(final double x, final double y, final double z, final float yaw, final float pitch)
	{
		this.playerEntity.setPositionAndRotation(x, y, z, yaw, pitch);
		// The server's copy moves first, and the client is then told of the same spot.
		this.sendPacket(new PositionPacket(x, y, z, yaw, pitch, this.playerEntity.onGround));
	}

	@Override
	public void onTick()
	{
		++this.networkTickCount;
		if (this.networkTickCount - this.lastKeepAliveTick > KEEP_ALIVE_INTERVAL)
		{
			this.lastKeepAliveTick = this.networkTickCount;
			// Milliseconds from nanoTime, which keeps counting evenly when the wall clock is
			// changed.
			this.keepAliveTime = System.nanoTime() / 1000000L;
			this.keepAliveId = this.random.nextInt();
			this.sendPacket(new IntPacket(this.keepAliveId));
		}
		if (this.chatSpamCount > 0)
		{
			--this.chatSpamCount;
		}
	}

	@Override
	public void onDisconnect(final TextComponent reason)
	{
		LOGGER.info(this.playerEntity.getName() + " left the server: " + (reason == null ? "" : reason.getUnformattedText()));
		this.server.getPlayerList().playerLoggedOut(this.playerEntity);
		if (this.server.isSinglePlayer() && this.playerEntity.getName().equals(this.server.getServerOwner()))
		{
			this.server.initiateShutdown();
		}
	}

	@Override
	public void onStateChange(final ActionType oldState, final ActionType newState)
	{
		if (newState != ActionType.PLAY)
		{
			throw new IllegalStateException("A play connection cannot change to " + newState);
		}
	}

	@Override
	public void accept(final IntValuePacket packet)
	{
		// Replies carrying an older id are ignored.
		if (packet.getValue() == this.keepAliveId)
		{
			final int elapsed = (int) (System.nanoTime() / 1000000L - this.keepAliveTime);
			// A weighted average, three parts old to one part new: latency 100 and a 200 ms reply
			// give (300 + 200) / 4 = 125.
			this.latency = (this.latency * 3 + elapsed) / 4;
		}
	}

	@Override
	public void handleString(final StringPacket packet)
	{
		// Players in the HIDDEN game type cannot chat.
		if (this.playerEntity.getGameType() == ProfileKind.HIDDEN)
		{
			return;
		}
		this.playerEntity.resetExperience();
		// normalizeSpace trims the text and collapses whitespace runs. Any remaining character
		// below space, or DEL (127), kicks the player.
		final String message = StringUtils.normalizeSpace(packet.getText());
		for (int i = 0; i < message.length(); ++i)
		{
			if (message.charAt(i) < ' ' || message.charAt(i) == 127)
			{
				this.kickPlayer("Chat message holds a control character");
				return;
			}
		}
		// A message that was only whitespace sends nothing.
		if (message.isEmpty())
		{
			return;
		}
		if (message.charAt(0) == COMMAND_PREFIX)
		{
			// Commands return before the spam counter, so they never count toward the limit.
			this.server.getCommandManager().execute(this.playerEntity, message);
			return;
		}
		this.server.getPlayerList().broadcastMessage(new NamedNode(this.playerEntity.getName() + ": " + message));
		this.chatSpamCount += 20;
		// Example: eleven messages at once reach 220 and kick, while one message every 20 ticks
		// keeps the counter level. Operators are exempt.
		if (this.chatSpamCount > CHAT_SPAM_LIMIT && !this.server.getPlayerList().isOp(this.playerEntity.getProfile()))
		{
			this.kickPlayer("Too many chat messages in a short time");
		}
	}

	@Override
	public void handleLook(final PlayerLookPacket packet)
	{
		// The remainder keeps each angle within one turn either way.
		this.playerEntity.rotationYaw = packet.getYaw() % 360.0F;
		this.playerEntity.rotationPitch = packet.getPitch() % 360.0F;
		this.playerEntity.onGround = packet.isOnGround();
		this.playerEntity.sendAdvancementStatus();
	}

	@Override
	public void handlePosition(final PositionPacket packet)
	{
		final ServerPlayer player = this.playerEntity;
		// NaN or infinite values are rejected with a kick before anything moves.
		if (!Double.isFinite(packet.getX()) || !Double.isFinite(packet.getY()) || !Double.isFinite(packet.getZ()) || !Float.isFinite(packet.getYaw()) || !Float.isFinite(packet.getPitch()))
		{
			this.kickPlayer("Invalid position");
			return;
		}
		// Read before the move, so setFlyingState receives the vertical change.
		final double fromY = player.posY;
		player.sendAdvancementStatus();
		player.setPositionAndRotation(packet.getX(), packet.getY(), packet.getZ(), packet.getYaw() % 360.0F, packet.getPitch() % 360.0F);
		player.onGround = packet.isOnGround();
		// The chunk map is updated after the new position is set.
		player.getWorldServer().getPlayerChunkMap().movePlayer(player);
		player.setFlyingState(player.posY - fromY, packet.isOnGround());
	}

	@Override
	public void visit(final ItemRecord packet)
	{
		final int x = packet.getOffset();
		final int y = packet.getLevel();
		final int z = packet.getLength();
		final ServerPlayer player = this.playerEntity;
		player.resetExperience();
		// Types: 0 start digging, 1 cancel, 2 finish breaking, 3 drop the stack, 4 drop one item,
		// 5 stop using the held item; other types are ignored. Starting and finishing need the
		// block in reach; cancelling does not.
		switch (packet.getType())
		{
			case 0:
				if (this.inReach(x, y, z))
				{
					player.interactionManager.startDigging(x, y, z, packet.getFlags());
				}
				return;
			case 1:
				player.interactionManager.cancelBreaking(x, y, z);
				return;
			case 2:
				if (this.inReach(x, y, z))
				{
					player.interactionManager.onBlockStartBreak(x, y, z);
				}
				return;
			case 3:
			case 4:
				// Type 3 takes up to 64 items from the current slot, type 4 takes one.
				final ItemStack4 dropped = player.inventory.decrStackSize(player.inventory.currentSlot, packet.getType() == 3 ? 64 : 1);
				if (dropped != null)
				{
					player.dropItem(dropped, false);
				}
				return;
			case 5:
				if (player.isUsingItem())
				{
					// The item in use is handed the remaining use count before the use ends.
					player.getItemInUse().setEnchantmentPrefix(player.world, player, player.getItemInUseCount());
				}
				player.clearItemInUse();
				return;
			default:
				return;
		}
	}

	private boolean inReach(final int x, final int y, final int z)
	{
		return this.playerEntity.getDistanceSq(x + 0.5, y + 0.5, z + 0.5) <= MAX_REACH_SQ;
	}

	@Override
	public void handle(final ShortPacket packet)
	{
		// Only hotbar slots 0 to 8 are accepted; anything else is ignored.
		if (packet.getValue() >= 0 && packet.getValue() < 9)
		{
			this.playerEntity.inventory.currentSlot = packet.getValue();
			this.playerEntity.resetExperience();
		}
	}

	@Override
	public void handle(final BytePacket packet)
	{
		this.playerEntity.closeWindow();
	}

	@Override
	public void visit(final TileRecord packet)
	{
		final ServerPlayer player = this.playerEntity;
		final Container container = player.currentContainer;
		player.resetExperience();
		// A click for a window other than the open one is dropped.
		if (container.windowId != packet.getColumn())
		{
			return;
		}
		final ItemStack4 result = container.handleClick(packet.getRow(), packet.getDepth(), packet.getLayer(), player);
		// The attachment is the stack the client expected. A match confirms the click. A mismatch
		// rejects it, remembers the action number for this window and resends every slot so the
		// client can recover.
		if (ItemStack4.areItemStacksEqual(packet.getAttachment(), result))
		{
			this.sendPacket(new StateSnapshot(packet.getColumn(), packet.getTileId(), true));
			container.detectAndSendChanges();
			player.sendHealthUpdate();
		}
		else
		{
			this.pendingTransactions.put(Integer.valueOf(container.windowId), Short.valueOf(packet.getTileId()));
			this.sendPacket(new StateSnapshot(packet.getColumn(), packet.getTileId(), false));
			player.sendAllContents(container, container.getItemStacks());
		}
	}

	@Override
	public void visit(final PacketEntityProperty packet)
	{
		final Short pending = (Short) this.pendingTransactions.get(Integer.valueOf(this.playerEntity.currentContainer.windowId));
		// The record is removed only when both the confirmed number and the window match.
		if (pending != null && packet.getDelay() == pending.shortValue() && this.playerEntity.currentContainer.windowId == packet.getWindowId())
		{
			this.pendingTransactions.remove(Integer.valueOf(packet.getWindowId()));
		}
	}

	@Override
	public void handleSlot(final SlotData packet)
	{
		final ServerPlayer player = this.playerEntity;
		// Only creative players may set slots directly.
		if (!player.interactionManager.getMode().isCreative())
		{
			return;
		}
		final int slot = packet.getSlotIndex();
		final ItemStack4 stack = packet.getStack();
		// Slots 1 to 44 are filled. A negative slot with a stack throws the stack out scattered.
		// Slot 0 and slots above 44 are ignored.
		if (slot >= 1 && slot < 45)
		{
			player.playerContainer.putStackInSlot(slot, stack);
			player.playerContainer.detectAndSendChanges();
		}
		else if (slot < 0 && stack != null)
		{
			player.dropItem(stack, true);
		}
	}

	@Override
	public void handle(final BytePairPacket packet)
	{
		final Container container = this.playerEntity.currentContainer;
		this.playerEntity.resetExperience();
		if (container.windowId == packet.getX() && container.canDrag(this.playerEntity, packet.getY()))
		{
			container.detectAndSendChanges();
		}
	}

	@Override
	public void handleUpdateSign(final UpdateSignPacket packet)
	{
		final World world = this.playerEntity.world;
		this.playerEntity.resetExperience();
		if (!world.blockExists(packet.getX(), packet.getY(), packet.getZ()))
		{
			return;
		}
		final TileEntityBase tile = world.getTileEntity(packet.getX(), packet.getY(), packet.getZ());
		if (!(tile instanceof SlotSettings))
		{
			return;
		}
		final SlotSettings sign = (SlotSettings) tile;
		// Only the player recorded as the sign's listener may edit it, and only while it is
		// enabled.
		if (!sign.isEnabled() || sign.getListener() != this.playerEntity)
		{
			LOGGER.warn(this.playerEntity.getName() + " tried to change a sign it may not edit");
			return;
		}
		final String[] lines = packet.getLines();
		// Four lines are taken, each cut to 15 characters, with a null line becoming empty.
		for (int i = 0; i < 4; ++i)
		{
			final String line = lines[i] == null ? "" : lines[i];
			sign.slotNames[i] = line.length() > 15 ? line.substring(0, 15) : line;
		}
		world.markBlockForUpdate(packet.getX(), packet.getY(), packet.getZ());
	}

	@Override
	public void visitState(final StateRecord packet)
	{
		// Flying is granted only when the abilities allow it, whatever the client asks.
		this.playerEntity.abilities.flying = packet.isFlying() && this.playerEntity.abilities.allowFlying;
	}

	@Override
	public void handle(final ProfileEntry packet)
	{
		this.playerEntity.applySettings(packet);
	}

	@Override
	public void handle(final NamedDataMessage packet)
	{
		LOGGER.debug("Ignored channel data " + packet.getName() + " from " + this.playerEntity.getName());
	}

	@Override
	public void handleEnumSlot(final EnumSlotPacket packet)
	{
		final ServerPlayer player = this.playerEntity;
		final Entity target = packet.findEntity(player.world);
		player.resetExperience();
		// Unknown targets, the player itself and targets beyond reach are ignored.
		if (target == null || target == player || player.getDistanceSqToEntity(target) > MAX_REACH_SQ)
		{
			return;
		}
		if (packet.getType() == SlotType.INTERACT)
		{
			player.interactWith(target);
		}
		else if (packet.getType() == SlotType.ATTACK)
		{
			player.attackEntity(target);
		}
	}
	@Override
	public void handleColorData(final ColorData packet)
	{
		final ServerPlayer player = this.playerEntity;
		final World world = player.world;
		final ItemStack4 held = player.inventory.getCurrentItem();
		final int x = packet.getFirstId();
		final int y = packet.getFirstFlags();
		final int z = packet.getSecondId();
		final int side = packet.getSecondFlags();
		player.resetExperience();
		// Side 255 means the held item is used without a block; an empty hand does nothing.
		if (side == 255)
		{
			if (held != null)
			{
				player.interactionManager.tryPlaceBlock(player, world, held);
			}
		}
		else
		{
			// Using an item on a block needs y below 255 and the block within 8 blocks (64
			// squared).
			if (y < 255 && player.getDistanceSq(x + 0.5, y + 0.5, z + 0.5) < 64.0)
			{
				player.interactionManager.onUseItem(player, world, held, x, y, z, side, packet.getRed(), packet.getGreen(), packet.getBlue());
			}
			// The clicked block and its neighbour on the clicked side are resent whether or not
			// the use happened, so a placement the client predicted is corrected.
			this.sendPacket(new BlockBreakPacket(x, y, z, world));
			final int[] next = offset(x, y, z, side);
			this.sendPacket(new BlockBreakPacket(next[0], next[1], next[2], world));
		}
		final ItemStack4 after = player.inventory.getCurrentItem();
		// A stack used down to size 0 is cleared from its slot.
		if (after != null && after.stackSize == 0)
		{
			player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
		}
		player.currentContainer.detectAndSendChanges();
	}

	/**
	 * Maps sides 0 to 5 to the neighbour below, above, at -z, +z, -x and +x; any other side
	 * returns the block itself.
	 */
	private static int[] offset(final int x, final int y, final int z, final int side)
	{
		switch (side)
		{
			case 0:
				return new int[] { x, y - 1, z };
			case 1:
				return new int[] { x, y + 1, z };
			case 2:
				return new int[] { x, y, z - 1 };
			case 3:
				return new int[] { x, y, z + 1 };
			case 4:
				return new int[] { x - 1, y, z };
			case 5:
				return new int[] { x + 1, y, z };
			default:
				return new int[] { x, y, z };
		}
	}

	@Override
	public void handleClientStatus(final ClientStatusPacket packet)
	{
		final ServerPlayer player = this.playerEntity;
		player.resetExperience();
		if (packet.getAction() == ClientStatusAction.RESPAWN)
		{
			// A sleeping player is respawned with true and a dead one with false; a living player
			// who is not sleeping gets nothing.
			if (player.sleeping2)
			{
				this.server.getPlayerList().respawnPlayer(player, true);
			}
			else if (player.getHealth() <= 0.0F)
			{
				this.server.getPlayerList().respawnPlayer(player, false);
			}
		}
		else if (packet.getAction() == ClientStatusAction.REQUEST_STATS)
		{
			this.server.getPlayerList().getStatistics(player).sendUpdate(player);
		}
	}

	@Override
	public void handleTabComplete(final StringTag2 packet)
	{
		final java.util.ArrayList result = new java.util.ArrayList();
		final String text = packet.getText();
		if (text.length() > 0 && text.charAt(0) == COMMAND_PREFIX)
		{
			// No space yet means the command name itself is being typed, so each suggestion gets
			// the slash back, e.g. "/he" may complete to "/help".
			final boolean commandName = text.indexOf(' ') < 0;
			final java.util.List found = this.server.getCommandManager().getSuggestions(this.playerEntity, text.substring(1));
			if (found != null)
			{
				for (int i = 0; i < found.size(); ++i)
				{
					result.add(commandName ? COMMAND_PREFIX + (String) found.get(i) : (String) found.get(i));
				}
			}
		}
		else
		{
			// Other text completes its last word against player names: for "hi Al" the prefix is
			// "Al", and with no space the whole text is used.
			result.addAll(CommandArgs.filterByPrefix(new String[] { text.substring(text.lastIndexOf(' ') + 1) }, this.server.getPlayerNames()));
		}
		this.sendPacket(new SuggestionsPacket((String[]) result.toArray(new String[result.size()])));
	}
}
