/*
 * Packet carrying an entity's type id, data value and position. The LeveledMob constructor
 * multiplies each coordinate by 32 and floors it, and describe divides by 32 again for display.
 * read and write use the same order: type as a varint, three ints, then data as a short. accept
 * hands the packet to a visitor.
 */
package unnamed;

import java.io.IOException;

public final class WorldEntry extends Packet
{

	// Positions are kept as fixed-point values in 1/32 units
	private int posX;
	private int posY;
	private int posZ;
	private int typeId;
	private int data;
	private static final String EMPTY_TEXT = "";

	public WorldEntry()
	{
	}

	public WorldEntry(LeveledMob paramsnapshot)
	{
		typeId = paramsnapshot.getTypeId();
		// For example posX 10.3 gives floor(329.6) = 329, which describe shows as 10.28125.
		posX = MathHelper.floor(paramsnapshot.posX * 32D);
		posY = MathHelper.floor(paramsnapshot.posY * 32D);
		posZ = MathHelper.floor(paramsnapshot.posZ * 32D);
		data = paramsnapshot.getData();
	}

	@Override
	public void read(ForwardingByteBuf buf) throws IOException
	{
		// This order must stay identical to write or every later field is misread.
		typeId = buf.readVarInt();
		posX = buf.readInt();
		posY = buf.readInt();
		posZ = buf.readInt();
		// Data crosses the wire as 16 bits, so only values in -32768..32767 come back unchanged.
		data = buf.readShort();
	}

	@Override
	public void write(ForwardingByteBuf buf) throws IOException
	{
		buf.writeVarInt(typeId);
		buf.writeInt(posX);
		buf.writeInt(posY);
		buf.writeInt(posZ);
		buf.writeShort(data);
	}

	public void accept(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public String describe()
	{
		return String.format(SeparatorStrings.decode(""), new Object[] {
				Integer.valueOf(typeId), Integer.valueOf(data), Float.valueOf((float)posX / 32F), Float.valueOf((float)posY / 32F), Float.valueOf((float)posZ / 32F)
		});
	}

	public int getPosX()
	{
		return posX;
	}

	public int getPosY()
	{
		return posY;
	}

	public int getPosZ()
	{
		return posZ;
	}

	public int getData()
	{
		return data;
	}

	public int getTypeId()
	{
		return typeId;
	}

	@Override
	public void accept(WorldListener worldListener)
	{
		// The cast requires every WorldListener passed here to also implement PacketVisitor,
		// otherwise it throws ClassCastException.
		accept((PacketVisitor)worldListener);
	}
}
