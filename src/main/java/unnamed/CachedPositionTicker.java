/*
 * Plays a sound source for the current owner, then, after it stops or the owner changes, waits a
 * random number of run calls before playing a new one. The cached source and the cooldown counter
 * carry state between calls.
 */
package unnamed;

import java.util.Random;

public final class CachedPositionTicker implements Callback {

    private final DrawContext host;
    private static final String emptyKey = "";

    private StatusProvider cachedPos;
    /**
     * Counts down once per run call while nothing is cached, so the first source starts after
     * about 100 calls.
     */
    private int cooldown = 100;
    private final Random random;

    @Override
    public void run() {
        final DrawContext.Snapshot snapshot = host.snapshot();
        if (cachedPos != null) {
            if (!snapshot.getOwner().equals(cachedPos.getOwner())) {
                host.getSoundManager().stopSource(cachedPos);
                // An owner change stops the old source and shortens the wait to a random value
                // bounded by half the lower bound.
                cooldown = MathHelper.nextIntInRange(random, 0, snapshot.getLowerBound() / 2);
            }
            if (!host.getSoundManager().isSourcePlaying(cachedPos)) {
                cachedPos = null;
                // The min keeps an already shorter wait, such as the one just set by an owner
                // change, and replaces the Integer.MAX_VALUE left by a start with a fresh random
                // delay.
                cooldown = Math.min(
                        MathHelper.nextIntInRange(random, snapshot.getLowerBound(), snapshot.getUpperBound()),
                        cooldown
                );
            }
        }
        if (cachedPos == null) {
            if (cooldown-- <= 0) {
                cachedPos = ShapeSpec.createDefault(snapshot.getOwner());
                host.getSoundManager().playSource(cachedPos);
                // Integer.MAX_VALUE keeps the counter from ever reaching zero while a source is
                // cached.
                cooldown = Integer.MAX_VALUE;
            }
        }
    }

    public CachedPositionTicker(DrawContext host) {
        random = new Random();
        this.host = host;
    }
}
