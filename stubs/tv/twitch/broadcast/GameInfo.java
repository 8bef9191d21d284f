// Stand-in for the outside broadcast SDK: an entry of the service's game list.
package tv.twitch.broadcast;

public class GameInfo {
}
