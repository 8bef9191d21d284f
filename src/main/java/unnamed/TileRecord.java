/*
 * A packet carrying a tile position (column, row, depth), a tile id, a layer value and an optional
 * item attachment. read and write use the same order and widths: byte, short, byte, short, byte,
 * then the descriptor, so changing one requires the same change in the other. Both accept
 * overloads end in PacketHandler2.visit.
 */
package unnamed;

import java.io.IOException;

public final class TileRecord extends Packet
{
	private int column;
	private static final String EMPTY = "";
	private int depth;
	private ItemStack4 attachment;
	private int layer;
	private short tileId;
	private int row;
	
	public final void accept(PacketHandler2 handler) 
	{
		handler.visit(this);
	}
    
    public final void read(ForwardingByteBuf buffer) throws IOException 
    {
        this.column = (int) buffer.readByte();
        this.row = (int) buffer.readShort();
        this.depth = (int) buffer.readByte();
        this.tileId = (short) buffer.readShort();
        this.layer = (int) buffer.readByte();
        // The attachment is read last, after all the numeric fields, just as write sends it.
        this.attachment = buffer.readDescriptor();
    }

    public final void accept(WorldListener listener) 
    {
        // This cast throws ClassCastException if the listener is not also a PacketHandler2.
        this.accept((PacketHandler2) listener);
    }
	
	public final int getColumn()
	{
		return column;
	}
    
    public final ItemStack4 getAttachment() 
    {
        return this.attachment;
    }
	
	public final int getRow()
	{
		return row;
	}
	
	public final int getLayer()
	{
		return layer;
	}
	
	public final short getTileId()
	{
		return tileId;
	}
	
	public TileRecord(int column, int row, int depth, int layer, ItemStack4 attachment, short tileId)
	{
		this.column = column;
		this.row = row;
		this.depth = depth;
		// The constructor stores attachment.copy() rather than the caller's stack, and a null
		// attachment stays null.
		this.attachment = (attachment != null ? attachment.copy() : null);
		this.tileId = tileId;
		this.layer = layer;
	}

	public final int getDepth()
	{
		return depth;
	}
    
    public final void write(ForwardingByteBuf buffer) throws IOException  
    {
        buffer.writeByte(this.column);
        buffer.writeShort(this.row);
        buffer.writeByte(this.depth);
        buffer.writeShort(this.tileId);
        buffer.writeByte(this.layer);
        buffer.writeDescriptor(this.attachment);
    }
    
    public final String toString() 
    {
        if (this.attachment != null) 
        {
            // With an attachment, the item id, stack size and damage follow the four position and
            // layer values.
            return String.format(PathNode.unscramble(""), this.column, this.row, this.depth, this.layer, Item.getId(this.attachment.getItem()), this.attachment.stackSize, this.attachment.getDamage());
        }
        
		// Without an attachment, only column, row, depth and layer are formatted; tileId appears
		// in neither form.
		return String.format(TileStrings.decodeString(""), this.column, this.row, this.depth, this.layer);
    }

	/**
	 * The no-argument constructor leaves every field at its default, for read to fill in.
	 */
	public TileRecord() 
	{
	}
}
