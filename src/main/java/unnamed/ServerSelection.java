/*
 * Tests the servers synchronously on the calling thread: run loops on testNext, which measures one
 * server through session and then advances index. A cancel call is seen by isDone only before the
 * next server starts. progress reads 0 while measureUploadKbps runs and 1 after it, and getServer
 * returns null once isDone is true.
 */
package unnamed;

import tv.twitch.broadcast.IngestServer;

// A test of the ingest servers, one after the other: each server's upload rate is measured through the stream
// session and kept on the server (0 kbps = the test failed). getFirstIndex() is the server under test, the ones
// before it are done.
public final class ServerSelection {
    private final StreamSession session;
    private final IngestServer[] servers;
    /**
     * Only grows, by one per tested server, so the entries before it already hold their measured
     * rate.
     */
    private int index;
    private float progress;
    private boolean cancelled;

    public ServerSelection(StreamSession session, IngestServer[] servers) {
        this.session = session;
        this.servers = servers;
    }

    // Tests the next server; false once all are done or the test was cancelled
    public boolean testNext() {
        if (this.isDone()) {
            return false;
        }
        IngestServer server = this.servers[this.index];
        this.progress = 0.0F;
        server.bitrateKbps = this.session.measureUploadKbps(server);
        this.progress = 1.0F;
        ++this.index;
        return true;
    }

    public void run() {
        while (this.testNext()) {
        }
    }

    public IngestServer getServer() {
        return this.isDone() ? null : this.servers[this.index];
    }

    public float getProgress() {
        return this.progress;
    }

    public int getFirstIndex() {
        return this.index;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isDone() {
        return this.cancelled || this.index >= this.servers.length;
    }
}
