package unnamed;

import java.util.List;

public interface Resource2 extends Comparable {
	public abstract boolean accepts(TreeContainer container);

	public abstract boolean matchesArgs(String[] args, int index);

	public abstract List getList();

	public abstract List getListFor(TreeContainer container, String[] args);

	public abstract String getName();

	public abstract String getLabelFor(TreeContainer container);

	public abstract void apply(TreeContainer container, String[] args);
}
