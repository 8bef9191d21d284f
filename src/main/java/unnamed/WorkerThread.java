/*
 * Runs one background thread, started when INSTANCE is created at minimum priority, that loops
 * forever. On each pass it calls writeNext on every queued Condition and drops any that return
 * false. flush blocks the caller until processedCount reaches submittedCount. While it waits, the
 * 10 ms pause after each task is skipped so the queue drains faster.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

   public final class WorkerThread implements Runnable {
      public static final WorkerThread INSTANCE = new WorkerThread();
      private static final String EMPTY = "";
      private volatile boolean flushing;
      private volatile long processedCount;
      private List tasks = Collections.synchronizedList(new ArrayList());
      private volatile long submittedCount;


      @Override
      public void run() {
         while(true) {
            this.processTasks();
         }
      }

      private void processTasks() {
         for(int i = 0; i < this.tasks.size(); ++i) {
            // A task stays queued while writeNext returns true. The i-- after removal keeps the
            // element that shifts into slot i from being skipped.
            if(!((Condition)this.tasks.get(i)).writeNext()) {
               this.tasks.remove(i--);
               ++this.processedCount;
            }

            try {
               Thread.sleep(this.flushing?0L:10L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         // An empty queue sleeps 25 ms per pass instead of spinning.
         if(this.tasks.isEmpty()) {
            try {
               Thread.sleep(25L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

         }
      }

      public void submit(Condition task) {
         // A task already queued is ignored, so it is counted only once against processedCount.
         if(!this.tasks.contains(task)) {
            ++this.submittedCount;
            this.tasks.add(task);
         }

      }

      private WorkerThread() {
         Thread thread = new Thread(this, TextDecoder.decodeString(""));
         thread.setPriority(1);
         thread.start();
      }

      /**
       * The caller waits in 10 ms steps. It returns only when every submitted task has been
       * removed, and it keeps waiting as long as some task still returns true.
       */
      public void flush() throws InterruptedException {
         this.flushing = true;

         while(this.submittedCount != this.processedCount) {
            Thread.sleep(10L);
         }

         this.flushing = false;
      }

}
