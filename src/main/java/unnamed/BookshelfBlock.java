/*
 * A block of sourceMaterial, the WOOD-colored material, that applies CHAR_KEYWORD through setConst
 * when constructed.
 */
package unnamed;

public class BookshelfBlock extends BlockBase {

    public BookshelfBlock() {
        super(BlockSettings.sourceMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
