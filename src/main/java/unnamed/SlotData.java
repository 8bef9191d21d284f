/*
 * Packet carrying a slot index and an item stack: write sends the index as a short and then the
 * stack, read restores them in that same order, and processPacket hands the packet to a
 * PacketHandler2's handleSlot.
 */
package unnamed;

import java.io.IOException;

public final class SlotData extends Packet
{
	private int slotIndex;
	private static final String emptyString = "";
	private ItemStack4 stack;

	public ItemStack4 getStack()
	{
		return this.stack;
	}
  
	public int getSlotIndex()
	{
		return this.slotIndex;
	}
  
	@Override
	public void read(ForwardingByteBuf buffer)
			throws IOException
	{
		this.slotIndex = buffer.readShort();
		this.stack = buffer.readDescriptor();
	}
  
	public SlotData(int slotIndex, ItemStack4 stack)
	{
		this.slotIndex = slotIndex;
		// Stores the result of copy() rather than the caller's instance; null stays null.
		this.stack = (stack != null ? stack.copy() : null);
	}
	/**
	 * Empty instance for read to fill.
	 */
	public SlotData() {}

	@Override
	public void processPacket(WorldListener listener)
	{
		// Throws ClassCastException if the listener is not a PacketHandler2.
		accept((PacketHandler2) listener);
	}
  
	@Override
	public void write(ForwardingByteBuf buffer)
			throws IOException
	{
		buffer.writeShort(this.slotIndex);
		buffer.writeDescriptor(this.stack);
	}
  
	public void accept(PacketHandler2 handler)
	{
		handler.handleSlot(this);
	}
}
