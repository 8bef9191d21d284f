/*
 * Single callback reporting a stream state together with the event that changed it.
 */
package unnamed;

public interface PublishStateListener
{
    void onPublishStateChanged(StreamState state, StreamEvent event);
}
