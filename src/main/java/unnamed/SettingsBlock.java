/*
 * Material settings that report no solid base, no solidity and no side connection, and
 * setPublicFlag runs on construction.
 */
package unnamed;

public final class SettingsBlock extends BlockSettings
{

    private static final String EMPTY = "";

    public SettingsBlock(MapColor behavior) {
        super(behavior);
        setPublicFlag();
    }

    @Override
    public boolean isSolidBase()
    {
        return false;
    }

    @Override
    public boolean isSolid()
    {
        return false;
    }

    @Override
    public boolean canConnectSides()
    {
        return false;
    }

}
