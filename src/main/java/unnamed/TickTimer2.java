/*
 * Combines a millisecond stopwatch with a static list of delayed tasks. Each instance records a
 * start time; hasElapsed reports true and restarts once the delay has passed. scheduleThread and
 * scheduleCallback append a task with its own fresh timer, and runPending, which callers must
 * invoke repeatedly, starts threads or runs callbacks whose delay has passed and marks them done.
 * Done tasks are never removed from the list, only skipped.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TickTimer2
{
    // Each task is {done, delay in ms, timer, thread or callback, is callback}.
    private static List tasks = new CopyOnWriteArrayList();
    public long start;

    public static long now()
    {
        // Converts the monotonic nanosecond clock to milliseconds; 2,500,000,000 ns becomes 2500.
        return System.nanoTime() / 1000000L;
    }

    public boolean hasElapsed(long delay)
    {
        // Restarts on success, so polling with a delay of 1000 yields true at most once per
        // second.
        if (now() - this.start >= delay)
        {
            this.reset();
            return true;
        }
        else
        {
            return false;
        }
    }

    public void reset()
    {
        this.start = now();
    }

    public TickTimer2()
    {
        this.reset();
    }

    public static void runPending()
    {
        // The copy-on-write iterator walks a snapshot, so tasks scheduled from inside a callback
        // are picked up on the next call.
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext())
        {
            Object[] task = (Object[])iterator.next();

            if (!(Boolean)task[0])
            {
                long delay = (Long)task[1];
                TickTimer2 timer = (TickTimer2)task[2];

                if ((Boolean)task[4])
                {
                    Callback callback = (Callback)task[3];

                    if (timer.hasElapsed(delay))
                    {
                        callback.run();
                        // Marked done only after run returns; if the callback throws, the timer
                        // was already reset and the task fires again after another delay.
                        task[0] = true;
                    }
                }
                else
                {
                    Thread thread = (Thread)task[3];

                    if (timer.hasElapsed(delay))
                    {
                        thread.start();
                        task[0] = true;
                    }
                }
            }
        }
    }

    public static void scheduleThread(long delay, Thread thread)
    {
        Object[] task = new Object[] {false, delay, new TickTimer2(), thread, false};
        ((TickTimer2)task[2]).reset();
        tasks.add(task);
    }

    public static void scheduleCallback(long delay, Callback callback)
    {
        Object[] task = new Object[] {false, delay, new TickTimer2(), callback, true};
        ((TickTimer2)task[2]).reset();
        tasks.add(task);
    }
}
