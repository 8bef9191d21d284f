/*
 * Callback contract with one method that takes a sender, a resource, an integer multiplier, a
 * condition string and varargs.
 */
package unnamed;

public interface FormattedLogSink
{
	void log(TreeContainer sender, Resource2 info, int multiplier, String condition, Object... args);
}
