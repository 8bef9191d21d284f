/*
 * Saves and restores the state of a ServerRegistry as tag trees. writeData writes four entries:
 * the servers (name, type name, value), the bindings (name, type name, count), the groups (name,
 * label, color, weight, x, y, member list) and up to three named slots. readData rebuilds them in
 * a fixed order, because bindings and slots look servers up by name. If readData runs before a
 * registry is set, the tag is kept in pendingData, and setRoot replays it once the registry
 * arrives. All keys are decoded at runtime through PartState and CompressedTagIo.
 */
package unnamed;

import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProfileStore extends ClusterBase {
   /**
    * The registry being saved or loaded; it is null until setRoot is called.
    */
   private ServerRegistry root;
   /**
    * Holds a tag that readData received while root was null. setRoot replays it, and since the
    * field is never cleared, each later setRoot call replays the same tag again.
    */
   private CompoundTag pendingData;
   private static final Logger LOG = LogManager.getLogger();
   private static final String EMPTY = "";

   /**
    * Writes one compound per group, and each compound holds the group's member names as a list of
    * string tags.
    */
   public ListTag buildEntryList() {
      ListTag entries = new ListTag();
      Iterator groupIterator = this.root.getGroups().iterator();

      while(groupIterator.hasNext()) {
         Group g = (Group)groupIterator.next();
         CompoundTag groupTag = new CompoundTag();
         groupTag.putString(PartState.decodeString(""), g.getName());
         groupTag.putString(CompressedTagIo.decodeName(""), g.getLabel());
         groupTag.putString(PartState.decodeString(""), g.getColor());
         groupTag.putString(CompressedTagIo.decodeName(""), g.getWeight());
         groupTag.putInt(PartState.decodeString(""), g.getX());
         groupTag.putInt(CompressedTagIo.decodeName(""), g.getY());
         ListTag tags = new ListTag();
         Iterator memberIterator = g.getMembers().iterator();

         while(memberIterator.hasNext()) {
            String tag = (String)memberIterator.next();
            tags.add(new StringTag(tag));
         }

         groupTag.put(PartState.decodeString(""), tags);
         entries.add(groupTag);
      }

      return entries;
   }

   /**
    * Recreates each server, with its type taken from StatRegistry.stats by the saved type name,
    * and then restores its value. This has to run before readEntries and readSlots, which call
    * getServer by name.
    */
   public void loadEntries(ListTag list) {
      for(int i = 0; i < list.size(); ++i) {
         CompoundTag tag = list.getCompound(i);
         StatRegistry t = (StatRegistry)StatRegistry.stats.get(tag.getString(CompressedTagIo.decodeName("")));
         Setting s = this.root.addServer(tag.getString(PartState.decodeString("")), t);
         s.setValue(tag.getString(CompressedTagIo.decodeName("")));
      }

   }

   public void writeSlots(CompoundTag tag) {
      CompoundTag slots = new CompoundTag();
      boolean any = false;

      // The registry has exactly three slots, indexed 0 to 2. Each key is a decoded prefix with
      // the index appended.
      for(int i = 0; i < 3; ++i) {
         Setting s = this.root.getSlot(i);
         if (s != null) {
            slots.putString(PartState.decodeString("") + i, s.getName());
            any = true;
         }
      }

      // The slots compound is written only when at least one slot is filled. readData checks that
      // it exists before reading it.
      if (any) {
         tag.put(CompressedTagIo.decodeName(""), slots);
      }

   }

   @Override
   public void writeData(CompoundTag tag) {
      // With no registry there is nothing to save, so only a warning is logged and the tag is left
      // unchanged.
      if (this.root == null) {
         LOG.warn(PartState.decodeString(""));
      } else {
         tag.put(CompressedTagIo.decodeName(""), this.buildSlotList());
         tag.put(PartState.decodeString(""), this.buildBoxList());
         tag.put(CompressedTagIo.decodeName(""), this.buildEntryList());
         this.writeSlots(tag);
      }
   }

   public ProfileStore() {
      this(PartState.decodeString(""));
   }

   /**
    * Registers each string in the list as an alias of the group's name.
    */
   public void putList(Group group, ListTag list) {
      for(int i = 0; i < list.size(); ++i) {
         this.root.aliasGroup(list.getString(i), group.getName());
      }

   }

   public void readChildren(ListTag list) {
      for(int i = 0; i < list.size(); ++i) {
         CompoundTag tag = list.getCompound(i);
         Group g = this.root.addGroup(tag.getString(CompressedTagIo.decodeName("")));
         g.setLabel(tag.getString(PartState.decodeString("")));
         g.setColor(tag.getString(CompressedTagIo.decodeName("")));
         g.setWeight(tag.getString(PartState.decodeString("")));
         // The coordinates are optional. They are read only when hasType reports code 99 for the
         // key; otherwise the group keeps its existing x and y.
         if (tag.hasType(CompressedTagIo.decodeName(""), 99)) {
            g.setX(tag.getInt(PartState.decodeString("")));
         }

         if (tag.hasType(CompressedTagIo.decodeName(""), 99)) {
            g.setY(tag.getInt(PartState.decodeString("")));
         }

         // The member list is read with element type 8, the same code readSlots checks before it
         // reads slot names.
         this.putList(g, tag.getList(CompressedTagIo.decodeName(""), 8));
      }

   }

   @Override
   public void readData(CompoundTag tag) {
      if (this.root == null) {
         this.pendingData = tag;
      } else {
         // Servers are loaded first, then the bindings that point to them, then the slots and
         // groups, which are both optional.
         this.loadEntries(tag.getList(PartState.decodeString(""), 10));
         this.readEntries(tag.getList(CompressedTagIo.decodeName(""), 10));
         if (tag.hasType(PartState.decodeString(""), 10)) {
            this.readSlots(tag.getCompound(CompressedTagIo.decodeName("")));
         }

         if (tag.hasType(PartState.decodeString(""), 9)) {
            this.readChildren(tag.getList(CompressedTagIo.decodeName(""), 10));
         }

      }
   }

   public void readEntries(ListTag list) {
      for(int i = 0; i < list.size(); ++i) {
         CompoundTag tag = list.getCompound(i);
         Setting s = this.root.getServer(tag.getString(PartState.decodeString("")));
         ItemStack3 b = this.root.getOrCreateBinding(tag.getString(CompressedTagIo.decodeName("")), s);
         // The count was written as a long and is cast back to int here, so a saved count outside
         // int range comes back truncated.
         b.setCountRaw((int)tag.getLong(PartState.decodeString("")));
      }

   }

   public ListTag buildSlotList() {
      ListTag slots = new ListTag();
      Iterator serverIterator = this.root.getServers().iterator();

      while(serverIterator.hasNext()) {
         Setting s = (Setting)serverIterator.next();
         CompoundTag tag = new CompoundTag();
         tag.putString(PartState.decodeString(""), s.getName());
         tag.putString(CompressedTagIo.decodeName(""), s.getType().getName());
         tag.putString(PartState.decodeString(""), s.getValue());
         slots.add(tag);
      }

      return slots;
   }

   public ListTag buildBoxList() {
      ListTag bindings = new ListTag();
      Iterator bindingIterator = this.root.getAllBindings().iterator();

      while(bindingIterator.hasNext()) {
         ItemStack3 b = (ItemStack3)bindingIterator.next();
         CompoundTag tag = new CompoundTag();
         tag.putString(CompressedTagIo.decodeName(""), b.getName());
         tag.putString(PartState.decodeString(""), b.getType().getName());
         tag.putLong(CompressedTagIo.decodeName(""), b.getCount());
         bindings.add(tag);
      }

      return bindings;
   }

   public ProfileStore(String id) {
      super(id);
   }

   /**
    * Only the slot keys of string type are restored. Slots with no key are left as they were.
    */
   public void readSlots(CompoundTag tag) {
      for(int i = 0; i < 3; ++i) {
         if (tag.hasType(CompressedTagIo.decodeName("") + i, 8)) {
            String n = tag.getString(PartState.decodeString("") + i);
            Setting s = this.root.getServer(n);
            this.root.setSlot(i, s);
         }
      }

   }

   /**
    * Setting the registry is the point at which deferred loading happens: a tag queued by an
    * earlier readData call is applied now.
    */
   public void setRoot(ServerRegistry data) {
      this.root = data;
      if (this.pendingData != null) {
         this.readData(this.pendingData);
      }

   }
}
