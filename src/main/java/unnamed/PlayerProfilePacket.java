/*
 * A login packet that carries only a player name as a profile with a null id, and hands itself to
 * the handler's login-start method. read takes at most 16 characters, and write sends just the
 * name.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.IOException;

public final class PlayerProfilePacket extends Packet {

	private GameProfile profile;
	private static final String emptyText = "";

	public void handleWith(PacketObserver handler) {
		handler.onLoginStart(this);
	}

	public PlayerProfilePacket() {
		super();
	}

	@Override
	public void accept(WorldListener listener) {
		// The listener must be a PacketObserver, or the cast fails.
		handleWith((PacketObserver) listener);
	}

	@Override
	public void read(ForwardingByteBuf buffer) throws IOException {
		profile = new GameProfile(null, buffer.readString(16));
	}

	public GameProfile getProfile() {
		return profile;
	}

	@Override
	public void write(ForwardingByteBuf buffer) throws IOException {
		buffer.writeString(profile.getName());
	}

	public PlayerProfilePacket(GameProfile profile) {
		super();
		this.profile = profile;
	}

	public PlayerProfilePacket(String name) {
		this(new GameProfile(null, name));
	}
}
