/*
 * A contract for a named, comparable entry with aliases. It checks whether a TreeContainer may use
 * it, gives a label, returns a list for given args and applies args to the container.
 */
package unnamed;

import java.util.List;

public interface Resource2 extends Comparable {
	public abstract boolean canUse(TreeContainer container);

	public abstract boolean hasArgument(String[] args, int index);

	public abstract List getAliases();

	public abstract List getListFor(TreeContainer container, String[] args);

	public abstract String getName();

	public abstract String getLabelFor(TreeContainer container);

	public abstract void apply(TreeContainer container, String[] args);
}
