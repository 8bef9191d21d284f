/*
 * Stores the chest kind number in a public field, after passing the same number to the superclass
 * constructor, and then sets a keyword constant.
 */
package unnamed;

// A chest; its kind is handed to the chest tile entity it creates (see LinkMarker).
public class ChestBlock extends LinkMarker {

    public final int chestType;

    public ChestBlock(int chestType) {
        super(chestType);
        this.chestType = chestType;
        this.setConst(KeywordToken.DO_KEYWORD);
    }
}
