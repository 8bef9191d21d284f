/*
 * A single shared list of text lines: the copy-on-write list lets one thread add lines while
 * another iterates without a ConcurrentModificationException. getLines returns the live list, so
 * callers change it directly.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewsFeed {
    private static final NewsFeed instance = new NewsFeed();
    private final List<String> lines = new CopyOnWriteArrayList<String>();

    private NewsFeed() {
    }

    public static NewsFeed getInstance() {
        return instance;
    }

    public List<String> getLines() {
        return this.lines;
    }
}
