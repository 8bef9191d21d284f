package unnamed;

// A tag carrying a name; the creature base offers no name to give, so it is a plain item.
public class NameTagItem extends Item {

    public NameTagItem() {
        this.setType(KeywordToken.TOOLS);
    }
}
