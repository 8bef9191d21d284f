/*
 * Carries an entity's spawn state over the network. The entity constructor scales positions,
 * angles and velocities into integers, write sends them in a fixed order with the entity's watched
 * data, and read takes them back in that same order. Positions are fixed point at 1/32, angles are
 * bytes with 256 steps per turn, and velocities are clamped to ±3.9 and stored at 1/8000. describe
 * divides those factors back out.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class PacketData extends Packet {
   private int yCoord;
   private TagCompound children;
   private int xPos;
   private int zPos;
   private int yaw;
   private int pitch;
   private byte roll;
   private static final String EMPTY_KEY = "";
   private int xVel;
   private int id;
   private int type;
   private byte rotX;
   private byte rotY;
   private List childList;

   public int getXPos() {
      return this.xPos;
   }

   public byte getRotX() {
      return this.rotX;
   }

   public byte getRoll() {
      return this.roll;
   }

   public int getYaw() {
      return this.yaw;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.id = buf.readVarInt();
      // Masking with 255 turns the signed byte into 0..255, matching the & 255 in write.
      this.type = buf.readByte() & 255;
      this.xPos = buf.readInt();
      this.yaw = buf.readInt();
      this.pitch = buf.readInt();
      this.rotY = buf.readByte();
      this.rotX = buf.readByte();
      this.roll = buf.readByte();
      this.xVel = buf.readShort();
      this.zPos = buf.readShort();
      this.yCoord = buf.readShort();
      // The watched data comes back as a list, which getChildren then returns directly.
      this.childList = TagCompound.readList(buf);
   }

   public byte getRotY() {
      return this.rotY;
   }

   public PacketData() {
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public List getChildren() {
      if (this.childList == null) {
         // A packet built from an entity holds only children, so the list is built on the first
         // call and kept.
         this.childList = this.children.getAll();
      }

      return this.childList;
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeVarInt(this.id);
      buf.writeByte(this.type & 255);
      buf.writeInt(this.xPos);
      buf.writeInt(this.yaw);
      buf.writeInt(this.pitch);
      buf.writeByte(this.rotY);
      buf.writeByte(this.rotX);
      buf.writeByte(this.roll);
      buf.writeShort(this.xVel);
      buf.writeShort(this.zPos);
      buf.writeShort(this.yCoord);
      this.children.writeAll(buf);
   }

   public int getPitch() {
      return this.pitch;
   }

   @Override
   public String describe() {
      return String.format(SequenceBuilder.decodeString(""), this.id, this.type, (float)this.xPos / 32.0F, (float)this.yaw / 32.0F, (float)this.pitch / 32.0F, (float)this.xVel / 8000.0F, (float)this.zPos / 8000.0F, (float)this.yCoord / 8000.0F);
   }

   public int getType() {
      return this.type;
   }

   public int getYVel() {
      return this.xVel;
   }

   public PacketData(Entity mob) {
      this.id = mob.getId();
      this.type = (byte)EntityRegistry.getIdOf(mob);
      // For example, x = 10.5 gives floor(336.0) = 336; floor rounds negatives down, so -0.51
      // gives -17 where a plain cast would give -16.
      this.xPos = MathHelper.floor(mob.posX * 32.0D);
      // yaw holds posY and pitch holds posZ, both scaled the same way as x.
      this.yaw = MathHelper.floor(mob.posY * 32.0D);
      this.pitch = MathHelper.floor(mob.posZ * 32.0D);
      // An angle of 90 degrees gives 90 * 256 / 360 = 64; the byte cast wraps, so 270 degrees
      // gives 192, which is stored as -64.
      this.rotY = (byte)((int)(mob.rotationYaw * 256.0F / 360.0F));
      this.rotX = (byte)((int)(mob.rotationPitch * 256.0F / 360.0F));
      this.roll = (byte)((int)(mob.getHeadYaw() * 256.0F / 360.0F));
      // The clamp keeps each scaled velocity inside a short: 3.9 * 8000 = 31200 stays below 32767,
      // while an unclamped 5.0 would give 40000 and wrap when written with writeShort.
      double maxVel = 3.9D;
      double vX = mob.motionX;
      double vY = mob.motionY;
      double vZ = mob.motionZ;
      if (vX < -maxVel) {
         vX = -maxVel;
      }

      if (vY < -maxVel) {
         vY = -maxVel;
      }

      if (vZ < -maxVel) {
         vZ = -maxVel;
      }

      if (vX > maxVel) {
         vX = maxVel;
      }

      if (vY > maxVel) {
         vY = maxVel;
      }

      if (vZ > maxVel) {
         vZ = maxVel;
      }

      // The velocities go into xVel, zPos and yCoord in x, y, z order, the same order in which
      // write sends them.
      this.xVel = (int)(vX * 8000.0D);
      this.zPos = (int)(vY * 8000.0D);
      this.yCoord = (int)(vZ * 8000.0D);
      this.children = mob.getDataWatcher();
   }

   @Override
   public void handle(WorldListener handler) {
      // The handler must also be a PacketVisitor, or the cast throws ClassCastException.
      this.accept((PacketVisitor)handler);
   }

   public int getZVel() {
      return this.zPos;
   }

   public int getId() {
      return this.id;
   }

   public int getZPos() {
      return this.yCoord;
   }
}
