/*
 * A block built from the gotoMaterial settings, with no other behaviour.
 */
package unnamed;

public class HayBlock extends BlockBase {

    public HayBlock() {
        super(BlockSettings.gotoMaterial);
    }
}
