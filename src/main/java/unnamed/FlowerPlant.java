package unnamed;

// A flower; the registration makes one block for each flower kind.
public class FlowerPlant extends SproutBlock {

    public static final String[] YELLOW_TYPES = new String[] {null};
    public static final String[] RED_TYPES = new String[] {null};
    public final int flowerKind;

    public FlowerPlant(int flowerKind) {
        super();
        this.flowerKind = flowerKind;
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
