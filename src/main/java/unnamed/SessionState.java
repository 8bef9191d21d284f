/*
 * Names two session states, LIVE and OFFLINE, carrying no data.
 */
package unnamed;

public enum SessionState {
   LIVE,
   OFFLINE;
}
