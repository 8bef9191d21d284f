/*
 * Carries one player's spawn data as a packet: id, profile with signed properties, position as
 * fixed-point ints at 32 units per block, rotation packed into bytes, a short taken from the held
 * item, and a metadata list. The player constructor fills the fields from a live player and read
 * fills them from a buffer. write emits them in the order read consumes them, so the two must
 * change together.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class PlayerInfo extends Packet {
   private int x;
   private List effects;
   private int z;
   private TagCompound metadataCodec;
   private int y;
   private int latency;
   private int entityId;
   private GameProfile profile;
   private byte yaw;
   private byte pitch;
   private static final String EMPTY = "";

   public int getLatency() {
      return this.latency;
   }
   public byte getPitch() {
      return this.pitch;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.entityId = buf.readVarInt();
      // A canonical UUID string is 36 characters; the name is capped at 16.
      UUID uuid = UUID.fromString(buf.readString(36));
      this.profile = new GameProfile(uuid, buf.readString(16));
      // Each property arrives as a name, value and signature triple, and the name also serves as
      // the map key.
      int length = buf.readVarInt();

      for(int i = 0; i < length; ++i) {
         String key = buf.readString(32767);
         String val = buf.readString(32767);
         String sig = buf.readString(32767);
         this.profile.getProperties().put(key, new Property(key, val, sig));
      }

      this.x = buf.readInt();
      this.y = buf.readInt();
      this.z = buf.readInt();
      this.yaw = buf.readByte();
      this.pitch = buf.readByte();
      this.latency = buf.readShort();
      this.effects = TagCompound.readList(buf);
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeVarInt(this.entityId);
      UUID uuid = this.profile.getId();
      // A profile without an id writes an empty string in place of the UUID.
      buf.writeString(uuid == null ? "" : uuid.toString());
      buf.writeString(this.profile.getName());
      buf.writeVarInt(this.profile.getProperties().size());

      for (Property property : this.profile.getProperties().values()) {
         buf.writeString(property.getName());
         buf.writeString(property.getValue());
         buf.writeString(property.getSignature());
      }

      buf.writeInt(this.x);
      buf.writeInt(this.y);
      buf.writeInt(this.z);
      buf.writeByte(this.yaw);
      buf.writeByte(this.pitch);
      buf.writeShort(this.latency);
      this.metadataCodec.writeAll(buf);
   }

   public List getEffects() {
      // Once this list is set, later calls return the cached list rather than asking the metadata
      // source again.
      if (this.effects == null) {
         this.effects = this.metadataCodec.getAll();
      }

      return this.effects;
   }

   public int getY() {
      return this.y;
   }

   public int getEntityId() {
      return this.entityId;
   }

   public PlayerInfo() {
   }

   public byte getYaw() {
      return this.yaw;
   }

   @Override
   public String describe() {
      return String.format(ChunkPosition.decrypt(""), this.entityId, this.profile, (float) this.x / 32.0F, (float) this.y / 32.0F, (float) this.z / 32.0F, this.latency);
   }

   public GameProfile getProfile() {
      return this.profile;
   }

   public int getZ() {
      return this.z;
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public int getX() {
      return this.x;
   }

   @Override
   public void dispatch(WorldListener listener) {
      // The listener must also implement PacketVisitor or this cast throws ClassCastException.
      this.accept((PacketVisitor) listener);
   }

   public PlayerInfo(PlayerEntity3 player) {
      this.entityId = player.getEntityId();
      this.profile = player.getGameProfile();
      // Example: posX 10.5 becomes floor(336.0) = 336, and describe divides by 32 to show 10.5
      // again.
      this.x = MathHelper.floor(player.posX * 32.0D);
      this.y = MathHelper.floor(player.posY * 32.0D);
      this.z = MathHelper.floor(player.posZ * 32.0D);
      // Degrees map onto 256 steps: 90 gives 64, and 270 gives 192, which the byte cast wraps to
      // -64.
      this.yaw = (byte) ((int) (player.rotationYaw * 256.0F / 360.0F));
      this.pitch = (byte) ((int) (player.rotationPitch * 256.0F / 360.0F));
      ItemStack4 item = player.inventory.getScreenStack();
      // Holds the id of the item from getScreenStack, or 0 when that returns null.
      this.latency = item == null ? 0 : Item.getId(item.getItem());
      this.metadataCodec = player.getDataWatcher();
   }
}
