/*
 * A plant block whose sub-block name list is TYPES, an array holding one null entry.
 */
package unnamed;

// The second leaf block, for the kinds of the second log block.
public class NewLeavesBlock extends PlantBase {

    public static final String[] TYPES = new String[] {null};

    public NewLeavesBlock() {
        super();
    }

    @Override
    public String[] getSubBlockNames() {
        return TYPES;
    }
}
