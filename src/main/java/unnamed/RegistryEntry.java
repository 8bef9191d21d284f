/*
 * Names a registry entry that adds itself to StatRegistry.entries under its name as soon as it is
 * built. It is never hidden and reports sort order 0 whatever list it is given.
 */
package unnamed;

import java.util.List;

public class RegistryEntry implements StatRegistry
{
    private final String registryName;
    private static final String unusedName = "";

    public RegistryEntry(String parString1)
    {
        this.registryName = parString1;
        StatRegistry.entries.put(parString1, this);
    }

    @Override
    public String getRegistryName()
    {
        return this.registryName;
    }

    @Override
    public boolean isHidden()
    {
        return false;
    }

    @Override
    public int getSortOrder(List parList)
    {
        return 0;
    }
}
