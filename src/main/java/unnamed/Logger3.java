/*
 * Logging interface with four message levels, where warn and error can also carry a Throwable.
 */
package unnamed;

public interface Logger3 {
	void trace(String message);
	void debug(String message);
	void info(String message);
	void warn(String message);
	void warn(String message, Throwable ex);
	void error(String message, Throwable ex);
	void error(Throwable ex);
}
