/*
 * A plant block built on SproutBlock that turns on random ticking when constructed.
 */
package unnamed;

// A small mushroom: a plant block.
public class MushroomBlock extends SproutBlock {

    public MushroomBlock() {
        super();
        this.randomlyTicking = true;
    }
}
