/*
 * Empty abstract base that implements Adapter and adds nothing beyond a no-argument constructor.
 */
package unnamed;

public abstract class AbstractAdapter implements Adapter
{
    private static final String EMPTY = "";

    public AbstractAdapter()
    {
    }
}
