/*
 * Abstract block base whose static helper keeps only the low two bits of a rotation, 0 to 3.
 */
package unnamed;

public abstract class FacingBlockBase extends BlockBase
{
	public static int getRotationIndex(int rotation) {
		return rotation&0x3;
		}

    public FacingBlockBase(final BlockSettings info) {
        super(info);
    }
    
    private static final String EMPTY = "";
	}
