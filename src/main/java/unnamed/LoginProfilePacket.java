/*
 * Carries a GameProfile during login and turns it into a UUID string plus a name on the wire. read
 * takes the same two strings in the same order that write puts them.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.UUID;

public final class LoginProfilePacket extends Packet {

    public void handle(LoginPacketListener listener){
        listener.handleProfile(this);
    }

    public LoginProfilePacket(GameProfile profile) {
        this.profile = profile;
    }

    public LoginProfilePacket() {
    }
    
    public void handle(WorldListener worldListener) {
        // Works only if the listener is also a LoginPacketListener; any other listener makes the
        // cast throw ClassCastException.
        handle((LoginPacketListener)worldListener);
    }
    
    public boolean isUrgent() {
        return true;
    }

    public void read(ForwardingByteBuf buffer) throws IOException {
        // The UUID string is read with a limit of 36 characters and the name with a limit of 16.
        String idText = buffer.readString(36);
        String name = buffer.readString(16);
        UUID uuid = UUID.fromString(idText);
        profile = new GameProfile(uuid, name);
    }
    
    public void write(ForwardingByteBuf buffer) throws IOException {
        UUID id = profile.getId();
        buffer.writeString(id == null ? "" : id.toString());
        buffer.writeString(profile.getName());
    }
    
    private GameProfile profile;

}
