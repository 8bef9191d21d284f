package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModuleRegistry2 implements Marker2, Iterable {
   private static ModuleRegistry2 instance;
   private List entries = new ArrayList();
   private List flagged;
   private List pending;
   private List allEntries;
   public ClientModule secondaryItem;
   public ClientModule secondQuaternaryItem;
   public ClientModule primaryItem;
   public ClientModule firstQuaternaryItem;
   public ClientModule unboundItem;
   public ClientModule keyBoundItem;
   public ClientModule thirdQuaternaryItem;
   public ClientModule defaultActiveItem;

   @Override
   public Iterator iterator() {
      Iterator iterator = new Iterator() {
         private int index = 0;

         public boolean hasNext() {
            return ModuleRegistry2.this.getEntries().size() > this.index ? true : false;
         }

         public ClientModule next() {
            List entries = ModuleRegistry2.this.getEntries();
            int current = this.index++;
            Object entry = entries.get(current);
            return (ClientModule)entry;
         }

         public void remove() {
         }
      };
      return iterator;
   }

   // Toggles every item whose key binding matches the event's value
   @Experimental
   public void dispatchEvent(IntStorage event) {
      Iterator iterator = this.getEntries().iterator();
      Iterator current = iterator;

      while(iterator.hasNext()) {
         ClientModule item;
         if ((item = (ClientModule)current.next()).getLevel() > 0) {
            if (event.getValue() == item.getLevel()) {
               item.toggle();
            }
         }

         iterator = current;
      }

   }

   public static ModuleRegistry2 getInstance() {
      if (instance == null) {
         instance = new ModuleRegistry2();
      }

      return instance;
   }

   public List getEntries() {
      return this.entries;
   }

   public void addItem(SettingValue setting) {
      this.addItem(setting, false);
   }

   public ModuleRegistry2() {
      this.allEntries = new ArrayList();
      this.pending = new ArrayList();
      this.flagged = new ArrayList();
   }

   public List getAllEntries() {
      return this.allEntries;
   }

   public ClientModule getItemOfClass(Class type) {
      Iterator iterator = this.getEntries().iterator();
      Iterator current = iterator;

      while(iterator.hasNext()) {
         ClientModule item;
         if ((item = (ClientModule)current.next()).getClass() == type) {
            return item;
         }

         iterator = current;
      }

      return null;
   }

   public void initialize() {
      EventBus.getInstance().register(this);
      this.entries.clear();
      this.allEntries.clear();
      this.pending.clear();
      this.flagged.clear();
      this.entries.add(new BuiltinItem01());
      this.entries.add(new BuiltinItem02());
      this.entries.add(new BuiltinItem03());
      this.entries.add(new BuiltinItem04());
      this.entries.add(new BuiltinItem05());
      this.entries.add(new BuiltinItem06());
      this.entries.add(new BuiltinItem07());
      this.entries.add(new BuiltinItem08());
      this.entries.add(new BuiltinItem09());
      this.entries.add(new BuiltinItem10());
      this.entries.add(new BuiltinItem11());
      this.entries.add(new BuiltinItem12());
      this.entries.add(new BuiltinItem13());
      this.entries.add(new BuiltinItem14());
      this.entries.add(new BuiltinItem15());
      this.entries.add(new BuiltinItem16());
      this.entries.add(new BuiltinItem17());
      this.entries.add(new BuiltinItem18());
      ClientModule item = new ClientModule(AbstractRegistry.decryptString(""), 22, SoundType.PRIMARY, false) {
      };
      this.keyBoundItem = item;
      this.entries.add(this.keyBoundItem);
      this.entries.add(new BuiltinItem19());
      this.entries.add(new BuiltinItem20());
      this.entries.add(new BuiltinItem21());
      this.entries.add(new BuiltinItem22());
      this.entries.add(new BuiltinItem23());
      this.entries.add(new BuiltinItem24());
      this.entries.add(new BuiltinItem25());
      this.entries.add(new BuiltinItem26());
      this.entries.add(new BuiltinItem27());
      this.entries.add(new BuiltinItem28());
      this.entries.add(new BuiltinItem29());
      this.entries.add(new BuiltinItem30());
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.SECONDARY) {
      };
      this.secondaryItem = item;
      this.entries.add(this.secondaryItem);
      this.entries.add(new BuiltinItem31());
      this.entries.add(new BuiltinItem32());
      this.entries.add(new BuiltinItem33());
      this.entries.add(new BuiltinItem34());
      this.entries.add(new BuiltinItem35());
      this.entries.add(new BuiltinItem36());
      this.entries.add(new BuiltinItem37());
      item = new ClientModule(AbstractRegistry.decryptString(""), -1, SoundType.TERTIARY, false) {
      };
      this.unboundItem = item;
      this.entries.add(this.unboundItem);
      this.entries.add(new BuiltinItem38());
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.QUATERNARY) {
         {
            this.setActive(true);
         }
      };
      this.defaultActiveItem = item;
      this.entries.add(this.defaultActiveItem);
      item = new ClientModule(AbstractRegistry.decryptString(""), SoundType.QUATERNARY) {
      };
      this.firstQuaternaryItem = item;
      this.entries.add(this.firstQuaternaryItem);
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.QUATERNARY) {
      };
      this.secondQuaternaryItem = item;
      this.entries.add(this.secondQuaternaryItem);
      item = new ClientModule(AbstractRegistry.decryptString(""), SoundType.QUATERNARY) {
      };
      this.thirdQuaternaryItem = item;
      this.entries.add(this.thirdQuaternaryItem);
      this.entries.add(new BuiltinItem39());
      this.entries.add(new BuiltinItem40());
      this.entries.add(new BuiltinItem41());
      this.entries.add(new BuiltinItem42());
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.PRIMARY) {
      };
      this.primaryItem = item;
      this.entries.add(this.primaryItem);
      this.entries.add(new BuiltinItem43());
      this.entries.add(new BuiltinItem44());
      this.entries.add(new BuiltinItem45());
      this.entries.add(new BuiltinItem46());
      this.entries.add(new BuiltinItem47());
      this.entries.add(new BuiltinItem48());
      this.entries.add(new BuiltinItem49());
   }

   public void addItem(SettingValue setting, boolean flag) {
      this.pending.add(setting);
      if (flag) {
         this.flagged.add(setting);
      }

   }

   public SettingValue findEntryByName(String name) {
      Iterator iterator = this.pending.iterator();
      Iterator current = iterator;

      while(iterator.hasNext()) {
         SettingValue setting;
         String entryName = (setting = (SettingValue)current.next()).getName().trim().toLowerCase();
         String wanted = name.trim().toLowerCase();
         if (entryName.equalsIgnoreCase(wanted)) {
            return setting;
         }

         iterator = current;
      }

      return null;
   }

   public List getPending() {
      return this.pending;
   }

   public List getFlagged() {
      return this.flagged;
   }
}
