package unnamed;

// The local player's statistics on the client side (the values the server last reported).
public class StatWriter extends StatTracker {
}
