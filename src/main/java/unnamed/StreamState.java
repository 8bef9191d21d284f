/*
 * Callback contract with one hook, onAttached, which receives a BroadcastListener.
 */
package unnamed;

public interface StreamState
{
    void onAttached(BroadcastListener listener);
}
