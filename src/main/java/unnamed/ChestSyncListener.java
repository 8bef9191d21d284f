/*
 * Declares callbacks keyed by three integer coordinates, some with a fourth integer, plus a
 * single-integer callback, on top of the input-receiver contract it extends.
 */
package unnamed;

import org.newdawn.slick.ControlledInputReciever;

public abstract interface ChestSyncListener extends ControlledInputReciever {

    public abstract void onBlockChanged(int i, int j, int k);

    public abstract void notifyBlockUpdate(int i, int j, int k, int l);

    public abstract void notifyNeighbor(int i, int j, int k, int l);

    public abstract void onStateChanged(int i);

    public abstract void onBlockEvent(int i, int j, int k, int l);

    public abstract void onBlockLoad(int i, int j, int k);
}
