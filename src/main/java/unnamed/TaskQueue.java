package unnamed;

import java.util.ArrayList;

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

    public static void setEnabled(boolean canRun) {
        instance = new TaskQueue();
        TextureAllocator.getInstance().setEnabled(canRun);
        AsyncLoader.getInstance().setEnabled(canRun);
    }

    public static boolean isEnabled() {
        return TextureAllocator.getInstance().isEnabled();
    }

    private TaskQueue() {
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getQueueSize() {
        return items.size();
    }

    public void addTask(Task task) {
        pendingCount++;
        items.add(task);
    }

    public Task poll() {

        if (items.size() == 0) {
            return null;
        }

        Task task = (Task) items.remove(0);
        return task;
    }

    public void removeTask(Task file) {

        ErrorLog.log(new StringBuilder(VersionedEntry.xorDecode("")).append(file.getName()).toString());
        pendingCount--;

        items.remove(file);
    }
}
