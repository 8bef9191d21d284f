/*
 * Keeps a thread parked in long sleeps while the draw context's running flag is set. An interrupt
 * wakes it to recheck the flag, and the thread ends once the flag is false.
 */
package unnamed;

public final class SleepLoopThread extends Thread {

    private static final String EMPTY = "";

    public final DrawContext drawContext;

    @Override
    public void run() {
        while (this.drawContext.running) {
            try {
                Thread.sleep(Integer.MAX_VALUE);
            } catch (InterruptedException ignored) {}
        }
    }

    public SleepLoopThread(DrawContext context, String name) {
        super(name);
        this.drawContext = context;
    }
}
