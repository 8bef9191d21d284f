/*
 * Counts down from the given number of seconds on its own thread, lowering the count once per
 * second, and sets the expired flag when the count reaches zero; with 10 seconds, the flag is set
 * after ten one-second sleeps.
 */
package unnamed;

public final class CountdownThread extends Thread {
    private int secondsLeft = 0;

    private boolean expired = false;

    public int getSecondsLeft() {
        return secondsLeft;
    }

    public boolean isExpired() {
        return expired;
    }

    public CountdownThread(int seconds) {
        super(ThreadNames.decodeString(""));
        secondsLeft = seconds;
    }

    @Override
    public void run() {

        try {
            boolean process = true;

            while (isAlive() && process) {
                if (secondsLeft <= 0) {
                    expired = true;
                    process = false;
                    interrupt();
                    continue;
                }

                secondsLeft--;


                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        interrupt();
    }
}
