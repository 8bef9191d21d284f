/*
 * Base for client features that can be switched on and off. Each instance has a name, a key
 * number, a category and a list of components. toggle flips the active flag, and onToggle then
 * registers or unregisters the module on the event bus and adds it to or removes it from the
 * registry's shared entry list, before calling the hooks subclasses override. A module is listed
 * only while it is both active and visible, and visibility changes keep the list in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ClientModule implements Marker2 {
   /**
    * All four fields refer to the same DrawContext instance, fetched when the module is built.
    */
   protected final DrawContext timer = DrawContext.getInstance();
   protected final DrawContext client = this.timer;
   protected final DrawContext mc = this.timer;
   protected final DrawContext drawContext = this.timer;
   private final String name;
   private final SoundType owner;
   private final List components = new ArrayList();
   /**
    * Key number from the constructor; -1 when none is given.
    */
   private int level;
   private boolean active;
   private boolean visible;
   private boolean persistent;

   /**
    * The shorter constructors default persistent to true. A new module starts inactive and not
    * visible, and no hook runs at construction.
    */
   public ClientModule(String name, int key, SoundType category, boolean persistent) {
      this.name = name;
      this.level = key;
      this.owner = category;
      this.persistent = persistent;
   }

   public ClientModule(String name, int key, SoundType category) {
      this(name, key, category, true);
   }

   public ClientModule(String name, SoundType category) {
      this(name, -1, category, true);
   }

   public String getName() {
      return this.name;
   }

   public SoundType getOwner() {
      return this.owner;
   }

   public int getLevel() {
      return this.level;
   }

   public void setLevel(int key) {
      this.level = key;
   }

   public boolean isActive() {
      return this.active;
   }

   public boolean isEnabled() {
      return this.active;
   }

   public boolean isDisabled() {
      return !this.active;
   }

   public void setActive(boolean active) {
      // Toggles only on a real change, so setting the current state again fires no hooks.
      if (this.active != active) {
         this.toggle();
      }
   }

   public void setEnabled(boolean enabled) {
      this.setActive(enabled);
   }

   public void toggle() {
      this.active = !this.active;
      this.onToggle();
   }

   public void onToggle() {
      List shown = ModuleRegistry2.getInstance().getAllEntries();
      if (this.active) {
         EventBus.getInstance().register(this);
         // The contains check keeps the module from being listed twice.
         if (this.visible && !shown.contains(this)) {
            shown.add(this);
         }
         this.onActivated();
      } else {
         // Removal is unconditional; removing an absent module leaves the list unchanged.
         EventBus.getInstance().unregister(this);
         shown.remove(this);
         this.onDeactivated();
      }
   }

   public void onActivated() {
   }

   public void onDeactivated() {
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
      List shown = ModuleRegistry2.getInstance().getAllEntries();
      // Hiding removes the entry at once. Showing adds it only while active; otherwise onToggle
      // adds it on activation.
      if (visible && this.active && !shown.contains(this)) {
         shown.add(this);
      } else if (!visible) {
         shown.remove(this);
      }
   }

   public void setHidden(boolean hidden) {
      this.setVisible(!hidden);
   }

   public boolean isPersistent() {
      return this.persistent;
   }

   public void setPersistent(boolean persistent) {
      this.persistent = persistent;
   }

   public void addComponent(LoggableComponent component) {
      this.components.add(component);
   }

   public void registerComponent(LoggableComponent component) {
      this.addComponent(component);
   }

   public void addCommand(LoggableComponent component) {
      this.addComponent(component);
   }

   public List getComponents() {
      // Returns the live list, so changes callers make affect this module.
      return this.components;
   }
}
