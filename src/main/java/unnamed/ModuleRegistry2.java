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
      this.entries.add(new AnimationModule());
      this.entries.add(new BufferTileEntity());
      this.entries.add(new CommandHandler3());
      this.entries.add(new DefaultEntry());
      this.entries.add(new FleeGoal());
      this.entries.add(new HighlightRenderer());
      this.entries.add(new KeyboardMovement());
      this.entries.add(new NameTagModule());
      this.entries.add(new PositionTrail());
      this.entries.add(new RightClickHandler());
      this.entries.add(new SanitizeTextCommand());
      this.entries.add(new ScaleToggleAction());
      this.entries.add(new SealedBlock());
      this.entries.add(new SelectionBoxTileEntity());
      this.entries.add(new SlotSelector());
      this.entries.add(new SlotSelector2());
      this.entries.add(new StreakTrigger());
      this.entries.add(new TimerModule());
      ClientModule item = new ClientModule(AbstractRegistry.decryptString(""), 22, SoundType.PRIMARY, false) {
         @Override
         public void toggle() {
            ModuleManager.getInstance().fireEvent();
         }
      };
      this.keyBoundItem = item;
      this.entries.add(this.keyBoundItem);
      this.entries.add(new TrajectoryPreview());
      this.entries.add(new VoxelMesh());
      this.entries.add(new XRay());
      this.entries.add(new ModuleType());
      this.entries.add(new ConfigValue());
      this.entries.add(new SliderModule());
      this.entries.add(new ConfigurableItem());
      this.entries.add(new NoSlowFeature());
      this.entries.add(new FullbrightModule());
      this.entries.add(new RainbowLightmapModule());
      this.entries.add(new Flight());
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.SECONDARY) {
      };
      this.secondaryItem = item;
      this.entries.add(this.secondaryItem);
      item = new ClientModule(AbstractRegistry.decryptString(""), -1, SoundType.TERTIARY, false) {
         @Override
         public void toggle() {
            this.mc.displayScreen(new OptionsScreen3(this.mc.currentScreen));
         }
      };
      this.unboundItem = item;
      this.entries.add(this.unboundItem);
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
      item = new ClientModule(RenderStrings.decryptString(""), SoundType.PRIMARY) {
      };
      this.primaryItem = item;
      this.entries.add(this.primaryItem);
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
