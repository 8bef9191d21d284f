package unnamed;

import java.io.IOException;

/**
 * Packet carrying two ids with a byte each, an item stack and three color values.
 */
public final class ColorData extends Packet {
    private int firstId, firstFlags, secondId, secondFlags;
    private ItemStack4 stack;
    private float red, green, blue;
    private final static String EMPTY = "";
    
	@Override
	public void processPacket(WorldListener varHandler) {
		this.dispatchTo((PacketHandler2) varHandler);
	}

    /**
     * The item stack is copied; the color values are sent in steps of 1/16.
     */
    public ColorData(
			int firstId, int firstFlags, int secondId, int secondFlags,
			ItemStack4 stack, float red, float green, float blue
	) {
    	this.firstId = firstId;
    	this.firstFlags = firstFlags;
    	this.secondId = secondId;
    	this.secondFlags = secondFlags;
		this.stack = (stack != null ? stack.copy() : null);
		this.red = red;
		this.green = green;
		this.blue = blue;
    }
    
	public int getFirstId() {
		return firstId;
	}
    
	public int getFirstFlags() {
		return firstFlags;
	}
	
	public int getSecondId() {
		return secondId;
	}
	
	public int getSecondFlags() {
		return secondFlags;
	}
	
	public ItemStack4 getStack() {
		return stack;
	}
	
	public float getRed() {
		return red;
	}
	
	public float getGreen() {
		return green;
	}
	
	public float getBlue() {
		return blue;
	}
	
    /**
     * Passes this Message to the given handler.
     *
     * @param varHandler The handler who should process this message.
     */
	public void dispatchTo(PacketHandler2 varHandler) {
		varHandler.handleColorData(this);
	}
    
    public ColorData() {}
    
    /**
     * Called to read the packets contents from byte data
     */
    @Override
	public void read(ForwardingByteBuf varData) throws IOException {
    	firstId = varData.readInt();
    	firstFlags = varData.readUnsignedByte();
    	secondId = varData.readInt();
		secondFlags = varData.readUnsignedByte();
		stack = varData.readItemStack();
		red = (float) varData.readUnsignedByte() / 16.0F;
		green = (float) varData.readUnsignedByte() / 16.0F;
		blue = (float) varData.readUnsignedByte() / 16.0F;
    }

    /**
     * Called to write the packets contents into byte data
     */
    @Override
    public void write(ForwardingByteBuf varData) throws IOException {
    	varData.writeInt(firstId);
    	varData.writeByte(firstFlags);
    	varData.writeInt(secondId);
    	varData.writeByte(secondFlags);
    	varData.writeItemStack(stack);
    	varData.writeByte((int) (red * 16.0F));
    	varData.writeByte((int) (green * 16.0F));
    	varData.writeByte((int) (blue * 16.0F));
    }
}
