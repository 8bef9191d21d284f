/*
 * Carries a short name, a long name and a count as a packet. It is built either from a Setting's
 * name and value or by read, and write sends the fields in the same order. handle passes the
 * packet to a visitor by casting the WorldListener to PacketVisitor.
 */
package unnamed;

import java.io.IOException;

/*
 * Packet carrying a short name, a long name and a byte count.
 */
public final class DataEntry extends Packet {
	
	private static final String EMPTY="";
	
	private String shortName;
	private String longName;
	private int count;

	public DataEntry() {}
	
	public void accept(PacketVisitor packetVisitor) {
		packetVisitor.visitDataEntry(this);
	}

	public String getShortName() {
		return this.shortName;
	}

	public DataEntry(Setting profile, int count) {
		this.shortName = profile.getName();
		this.longName = profile.getValue();
		this.count = count;
	}

	public void handle(WorldListener world) {
		// The cast throws ClassCastException when the listener is not also a PacketVisitor.
		this.accept((PacketVisitor) world);
	}

	/**
	 * 
	 * @param stream
	 * @throws IOException
	 */
	public void write(ForwardingByteBuf stream) throws IOException {
		stream.writeString(this.shortName);
		stream.writeString(this.longName);
		stream.writeByte(this.count);
	}
	
	
	public String getLongName() {
		return this.longName;
	}

	public int getCount() {
		return this.count;
	}

	/**
	 * Fields are read in the order write emits them, with 16 and 32 passed to readString as the
	 * length limits for the two names.
	 */
	public void read(ForwardingByteBuf stream) throws IOException {
		this.shortName = stream.readString(16);
		this.longName = stream.readString(32);
		this.count = stream.readByte();
	}
}
