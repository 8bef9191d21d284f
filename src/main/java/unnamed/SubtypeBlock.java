package unnamed;

import java.util.List;

public final class SubtypeBlock extends BlockBase {
    public static final String subtypeNames[] = {StringDecoderA.decode(""), StringDecoderB.decode(""), StringDecoderA.decode(""), StringDecoderB.decode(""), StringDecoderA.decode(""), StringDecoderB.decode("")};
    private static final String EMPTY_STRING = "";

    @Override
    public void registerIcons(Resolver register) {
        this.icons = new Icon[subtypeNames.length];
        for (int i = 0; i < this.icons.length; i++) {
            this.icons[i] = register.resolve(getDisplayName() + "" + subtypeNames[i]);
        }
    }

    @Override
    public void getSubBlocks(Item item, KeywordToken tab, List subitems) {
        subitems.add(new ItemStack4(item, 1, 0));
        subitems.add(new ItemStack4(item, 1, 1));
        subitems.add(new ItemStack4(item, 1, 2));
        subitems.add(new ItemStack4(item, 1, 3));
        subitems.add(new ItemStack4(item, 1, 4));
        subitems.add(new ItemStack4(item, 1, 5));
    }

    @Override
    public int damageDropped(int metadata) {
        return metadata;
    }

    @Override
    public Icon getIcon(int side, int metadata) {
        if (metadata < 0 || metadata >= this.icons.length) {
            metadata = 0;
        }
        return this.icons[metadata];
    }

    public SubtypeBlock() {
        super(Blocks.sourceMaterial);
        setCreativeTab(KeywordToken.BLOCKS);
    }

    private Icon[] icons;
}
