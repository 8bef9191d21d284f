/*
 * Holds deferred resources in insertion order with a counter of tasks still pending, and switches
 * deferred texture and sound loading on or off.
 */
package unnamed;

import java.util.ArrayList;

import org.newdawn.slick.loading.DeferredResource;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.opengl.InternalTextureLoader;
import org.newdawn.slick.util.Log;

/**
 * Singleton first-in, first-out queue of pending tasks.
 */
public final class TaskQueue {
    private static TaskQueue instance = new TaskQueue();

    private ArrayList items = new ArrayList();

    private int pendingCount;

    public static TaskQueue getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance, which drops earlier queued items and the pending count;
     * callers holding the old queue must fetch the new one.
     */
    public static void setEnabled(boolean canRun) {
        instance = new TaskQueue();
        InternalTextureLoader.get().setDeferredLoading(canRun);
        SoundStore.get().setDeferredLoading(canRun);
    }

    /**
     * Reads only the texture loader's flag, which setEnabled keeps equal to the sound store's.
     */
    public static boolean isEnabled() {
        return InternalTextureLoader.get().isDeferredLoading();
    }

    private TaskQueue() {
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getQueueSize() {
        return items.size();
    }

    public void addTask(DeferredResource task) {
        pendingCount++;
        items.add(task);
    }

    /**
     * Taking an item does not lower pendingCount; after adding A and B and polling A, the queue
     * size is 1 but the pending count stays 2 until removeTask(A) runs.
     */
    public DeferredResource poll() {

        if (items.size() == 0) {
            return null;
        }

        DeferredResource task = (DeferredResource) items.remove(0);
        return task;
    }

    public void removeTask(DeferredResource file) {

        Log.info(new StringBuilder(VersionedEntry.xorDecode("")).append(file.getDescription()).toString());
        pendingCount--;

        items.remove(file);
    }
}
