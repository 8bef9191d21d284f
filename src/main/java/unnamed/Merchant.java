package unnamed;

// A trader that a player deals with (the villager): it keeps the player it is trading with and its offers
// (the trader members proper are ChunkListener's).
public interface Merchant extends ChunkListener {
}
