/*
 * Item form of a PlantBase block: the damage value picks one of the block's words for the display
 * name and a color through the block's word index, and the icon comes from the block's icon
 * lookup.
 */
package unnamed;

public final class DescribedEntry extends DelegatingTile {

    private static final String EMPTY_STRING = "";
    private final PlantBase     words;

    public DescribedEntry(final PlantBase arg0) {
        super(arg0);
        this.words = arg0;
        this.setMaxDamage(0);
        this.setFlagValue(true);
    }

    public DescribedEntry(final BlockBase block) {
        // The cast throws ClassCastException unless the block is a PlantBase.
        this((PlantBase) block);
    }
    
    @Override
    public Icon getIcon(final int arg0) {
        return this.words.getIconAt(0, arg0);
    }
    
    @Override
    public int getMetadata(final int arg0) {
        // Sets bit 2 on the given value: 1 becomes 5, and 4 stays 4.
        return arg0 | 0x4;
    }
    
    @Override
    public int getColor(final ItemStack4 arg0, final int arg1) {
        return this.words.getWordIndex(arg0.getItemDamage());
    }
    
    @Override
    public String getDisplayName(final ItemStack4 arg0) {
        int i = arg0.getItemDamage();
        // Damage outside the word array falls back to index 0, so with three words a damage of 7
        // shows word 0.
        if(i < 0 || i >= this.words.getWords().length) {
            i = 0;
        }
        return String.valueOf(super.getBaseName()) + IntBounds.decodeText("") + this.words.getWords()[i];
    }
    
}
