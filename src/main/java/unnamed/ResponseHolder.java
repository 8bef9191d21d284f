/*
 * Carries one result string between threads; being volatile, a write by one thread is seen by
 * later reads on another.
 */
package unnamed;

public final class ResponseHolder {
    public volatile String result;
}
