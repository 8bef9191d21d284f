/*
 * Declares a controller lifecycle: initialisation from a ControllerContext, start, stop and a
 * running check.
 */
package unnamed;

public interface Controller {
	void init(ControllerContext ctx);
	void start();
	void stop();
	boolean isRunning();
}
