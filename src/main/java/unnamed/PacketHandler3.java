package unnamed;

public interface PacketHandler3 extends DefaultBase {

	void onLongPacket(LongPacket packet);

	void onEmptyPacket(EmptyPacket packet);

}
