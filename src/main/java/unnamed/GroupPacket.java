/*
 * Carries one team update by name, with kind choosing the parts sent. Kind 0 sends the display
 * texts, rule bits and member names; 2 sends only the texts and bits; 3 and 4 send only names; any
 * other kind sends just name and kind. write and read walk the fields in the same order, and the
 * no-argument constructor builds an empty packet for read to fill.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public final class GroupPacket extends Packet
{
   private String suffix;
   private String prefix;
   private String format;
   private static final String EMPTY_TEXT = "";
   /**
    * Bit 0 holds friendly fire and bit 1 seeing invisible members.
    */
   private int level;
   private String name = "";
   private Collection values;
   private int kind;
   
   public String getFormat() {
      return this.format;
   }
   
   public GroupPacket(final Group arg0, final Collection arg1, final int arg2) {
      super();
      this.prefix = "";
      this.suffix = "";
      this.format = "";
      this.values = new ArrayList();
      // This constructor accepts only kinds 3 and 4 with a non-empty name list; anything else
      // throws IllegalArgumentException.
      if (arg2 != 3 && arg2 != 4) {
         throw new IllegalArgumentException(GameLauncher2.decode(""));
      }
      if (arg1 == null || arg1.isEmpty()) {
         throw new IllegalArgumentException(RotationHelper.decryptString(""));
      }
      this.kind = arg2;
      this.name = arg0.getName();
      this.values.addAll(arg1);
   }
   
   public GroupPacket() {
      super();
      this.prefix = "";
      this.suffix = "";
      this.format = "";
      this.values = new ArrayList();
   }
   
   public int getLevel() {
      return this.level;
   }
   
   @Override
   public void write(final ForwardingByteBuf arg0) throws IOException {
      arg0.writeString(this.name);
      arg0.writeByte(this.kind);
      // These kind checks must match those in read, or the fields after them would be read from
      // the wrong bytes.
      if (this.kind == 0 || this.kind == 2) {
         arg0.writeString(this.prefix);
         arg0.writeString(this.suffix);
         arg0.writeString(this.format);
         arg0.writeByte(this.level);
      }
      if (this.kind == 0 || this.kind == 3 || this.kind == 4) {
         arg0.writeShort(this.values.size());
         for (final Object s : this.values) {
            arg0.writeString((String)s);
         }
      }
   }
   
   public int getKind() {
      return this.kind;
   }
   
   @Override
   public void read(final ForwardingByteBuf arg0) throws IOException {
      // The numbers passed to readString are per-field limits: 16 for the name, 32 for the first
      // text, 16 for the other two and 40 for each member.
      this.name = arg0.readString(16);
      this.kind = arg0.readByte();
      if (this.kind == 0 || this.kind == 2) {
         this.prefix = arg0.readString(32);
         this.suffix = arg0.readString(16);
         this.format = arg0.readString(16);
         this.level = arg0.readByte();
      }
      if (this.kind == 0 || this.kind == 3 || this.kind == 4) {
         // A negative count reads no names; names are appended to values.
         final short size = arg0.readShort();
         for (int i = 0; i < size; ++i) {
            this.values.add(arg0.readString(40));
         }
      }
   }
   
   public Collection getValues() {
      return this.values;
   }
   
   public void acceptVisitor(final PacketVisitor arg0) {
      arg0.visitStringList(this);
   }
   
   public String getSuffix() {
      return this.suffix;
   }
   
   @Override
   public void handle(final WorldListener arg0) {
      // The listener must also be a PacketVisitor, or the cast throws ClassCastException.
      this.acceptVisitor((PacketVisitor)arg0);
   }
   
   public String getName() {
      return this.name;
   }
   
   public GroupPacket(final Group arg0, final int arg1) {
      super();
      this.prefix = "";
      this.suffix = "";
      this.format = "";
      this.values = new ArrayList();
      this.name = arg0.getName();
      this.kind = arg1;
      if (arg1 == 0 || arg1 == 2) {
         // The prefix field carries the team's label, suffix carries its prefix and format carries
         // its suffix.
         this.prefix = arg0.getLabel();
         this.suffix = arg0.getPrefix();
         this.format = arg0.getSuffix();
         // Example: friendly fire off and seeing invisibles on gives 0 | 1 << 1 = 2; both on gives
         // 3.
         this.level = arg0.getX() | arg0.getY() << 1;
      }
      if (arg1 == 0) {
         // Member names are copied only for kind 0; kind 2 sends none.
         this.values.addAll(arg0.getMembers());
      }
   }
   
   public String getPrefix() {
      return this.prefix;
   }
}
