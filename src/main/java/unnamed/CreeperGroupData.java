/*
 * Carries the spawn rolls handed through onSpawn: the powered and chargeable flags and the mob
 * that created them.
 */
package unnamed;

public final class CreeperGroupData implements SpawnData
{

    public boolean chargeable;
    public boolean powered;
    public final Creeper creeper;
    private static final String emptyString = "";

    /**
     * arg1 becomes powered and arg2 becomes chargeable; the false assignments before them are
     * overwritten.
     */
    private CreeperGroupData(Creeper arg0, boolean arg1, boolean arg2)
    {
        creeper = arg0;
        powered = false;
        chargeable = false;
        powered = arg1;
        chargeable = arg2;
    }

    /**
     * Forwards the first three arguments and ignores arg3.
     */
    public CreeperGroupData(Creeper arg0, boolean arg1, boolean arg2, Object arg3) 
    {
        this(arg0, arg1, arg2);
    }
}
