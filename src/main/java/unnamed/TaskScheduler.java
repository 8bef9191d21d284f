/*
 * Decides each tick which registered components run. Components are registered with a delay and
 * kept in entries; active holds the subset currently running. On periodic ticks canRun weighs each
 * entry against the active ones by delay, interruptibility and bit mask, and newly eligible
 * components get execute. Every tick, active components that stop reporting ready are stopped, and
 * all active ones get update. unregister stops an active component before removing it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TaskScheduler {
   private int interval;
   /**
    * Entries in registration order; nothing stops the same component from appearing in several
    * entries.
    */
   private List entries = new ArrayList();
   /**
    * Only ever filled from entries, and cleared of removed entries by unregister, so it stays a
    * subset of entries.
    */
   private List active;
   private int counter;
   private static final Logger handler;
   private final Profiler profiler;
   private static final String emptyText = "";

   public void tick() {
      ArrayList started;
      TaskScheduler.ScheduledEntry entry;
      refresh: {
         started = new ArrayList();
         // Every interval-th tick all entries are re-evaluated; otherwise only active entries that are no longer ready get stopped.
         if(this.counter++ % this.interval == 0) {
            Iterator iterator = this.entries.iterator();

            while(true) {
               if(!iterator.hasNext()) {
                  break refresh;
               }

               entry = (TaskScheduler.ScheduledEntry)iterator.next();
               // A stopped entry falls through to the check below and may be started again in the
               // same pass.
               if(this.active.contains(entry)) {
                  if(this.canRun(entry) && this.isAlive(entry)) {
                     continue;
                  }

                  entry.component.stop();
                  this.active.remove(entry);
               }

               if(this.canRun(entry) && entry.component.checkReady()) {
                  // Started entries are collected so execute runs after the pass rather than
                  // inside the iteration.
                  started.add(entry);
                  this.active.add(entry);
               }
            }
         }

         Iterator activeIterator = this.active.iterator();

         while(activeIterator.hasNext()) {
            TaskScheduler.ScheduledEntry activeEntry = (TaskScheduler.ScheduledEntry)activeIterator.next();
            // This sweep runs on every tick, not only on full passes.
            if(!activeEntry.component.isReady()) {
               activeEntry.component.stop();
               activeIterator.remove();
            }
         }
      }

      this.profiler.push(LabelText.decodeXor(""));
      Iterator startedIterator = started.iterator();

      // Each execute call sits in its own profiler section named after the component's class,
      // nested in the outer section pushed above.
      while(startedIterator.hasNext()) {
         entry = (TaskScheduler.ScheduledEntry)startedIterator.next();
         this.profiler.push(entry.component.getClass().getSimpleName());
         entry.component.execute();
         this.profiler.pop();
      }

      this.profiler.pop();
      this.profiler.push(Text2.decodeXor(""));
      Iterator updateIterator = this.active.iterator();

      // update runs on every tick for each entry still active, including entries started this
      // tick.
      while(updateIterator.hasNext()) {
         TaskScheduler.ScheduledEntry activeEntry = (TaskScheduler.ScheduledEntry)updateIterator.next();
         activeEntry.component.update();
      }

      this.profiler.pop();
   }

   // An entry may run unless an active entry of lower or equal delay is incompatible with it,
   // or an active entry of higher delay cannot be interrupted.
   private boolean canRun(TaskScheduler.ScheduledEntry entry) {
      this.profiler.push(LabelText.decodeXor(""));
      Iterator iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         TaskScheduler.ScheduledEntry other = (TaskScheduler.ScheduledEntry)iterator.next();
         if(other != entry) {
            // For example, an entry with delay 2 is blocked by an active entry with delay 1 whose
            // mask overlaps its own. It is also blocked by an active entry with delay 5 that is
            // not interruptible.
            if(entry.delay >= other.delay) {
               if(this.active.contains(other) && !this.compatible(entry, other)) {
                  // Each early return pops first, so push and pop stay balanced.
                  this.profiler.pop();
                  return false;
               }
            } else if(this.active.contains(other) && !other.component.isInterruptible()) {
               this.profiler.pop();
               return false;
            }
         }
      }

      this.profiler.pop();
      return true;
   }

   public TaskScheduler(Profiler profiler) {
      this.active = new ArrayList();
      this.interval = 3;
      this.profiler = profiler;
   }

   public void register(int delay, AbstractComponent component) {
      // The priority argument of addGoal, addTask and add ends up here as the entry's delay.
      this.entries.add(new TaskScheduler.ScheduledEntry(delay, component));
   }

   public void addGoal(int priority, AbstractComponent component) {
      this.register(priority, component);
   }

   public void addTask(int priority, AbstractComponent component) {
      this.register(priority, component);
   }

   public void add(int priority, AbstractComponent component) {
      this.register(priority, component);
   }

   public void removeGoal(AbstractComponent component) {
      this.unregister(component);
   }

   public void removeTask(AbstractComponent component) {
      this.unregister(component);
   }

   public void unregister(AbstractComponent component) {
      // Matching is by reference, and every matching entry is removed. Iterator.remove avoids
      // changing the list while it is being iterated.
      Iterator iterator = this.entries.iterator();

      while(true) {
         TaskScheduler.ScheduledEntry entry;
         AbstractComponent entryComponent;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            entry = (TaskScheduler.ScheduledEntry)iterator.next();
            entryComponent = entry.component;
         } while(entryComponent != component);

         if(this.active.contains(entry)) {
            entryComponent.stop();
            this.active.remove(entry);
         }

         iterator.remove();
      }
   }

   static {
      handler = LogManager.getLogger();
   }

   private boolean isAlive(TaskScheduler.ScheduledEntry entry) {
      this.profiler.push(Text2.decodeXor(""));
      boolean ready = entry.component.isReady();
      this.profiler.pop();
      return ready;
   }

   // Two entries are compatible when their masks share no bits.
   private boolean compatible(TaskScheduler.ScheduledEntry first, TaskScheduler.ScheduledEntry second) {
      // For example, masks 0b01 and 0b10 are compatible, while 0b011 and 0b110 share bit 0b010 and
      // are not.
      return (first.component.getMask() & second.component.getMask()) == 0;
   }

   /**
    * equals is not overridden, so active.contains and active.remove compare entries by identity.
    */
   private static final class ScheduledEntry {
      public AbstractComponent component;
      private static final String emptyText = "";
      public int delay;

      ScheduledEntry(int delay, AbstractComponent component) {
         this.delay = delay;
         this.component = component;
      }
   }
}
