/*
 * A block with four variants named by TAB_NAMES. Each variant registers two icons: one for the
 * plain name and one for the name with an added suffix. getSubBlocks lists metadata 0 to 3, one
 * per name.
 */
package unnamed;

import java.util.List;

public final class TabGroup extends BlockBase2
{

    public static final String TAB_NAMES[];

    private static final String EMPTY = "";

    static 
    {
        TAB_NAMES = (new String[] {
            ComponentRegistry.decodeString(""), GlRenderer.decodeString(""),
            ComponentRegistry.decodeString(""), GlRenderer.decodeString("")
        });
    }
    

    @Override
    public void registerIcons(Resolver iconregister) {
        // The arrays are sized to TAB_NAMES, so each index lines up with one variant name.
        variantsA = new Icon[TAB_NAMES.length];
        variantsB = new Icon[TAB_NAMES.length];
        
        for (int i = 0; i < variantsA.length; i++) {
            variantsA[i] = iconregister.registerIcon((new StringBuilder())
                    .append(getPrefix()).append("").append(TAB_NAMES[i])
                    .toString());
            // The second icon appends a suffix to the same name, giving two icons per variant.
            variantsB[i] = iconregister.registerIcon((new StringBuilder())
                    .append(getPrefix()).append("").append(TAB_NAMES[i])
                    .append(ComponentRegistry.decodeString("")).toString());
        }
    }


    @Override
    public void getSubBlocks(Item item, KeywordToken creativetabs,
            List list) {
        // Metadata values 0 to 3 are hardcoded and match the four entries of TAB_NAMES.
        list.add(new ItemStack4(item, 1, 0));
        list.add(new ItemStack4(item, 1, 1));
        list.add(new ItemStack4(item, 1, 2));
        list.add(new ItemStack4(item, 1, 3));
    }

}
