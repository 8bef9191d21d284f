/*
 * Defines a block with six states, each named by an entry of stateNames. It borrows its icons from
 * another block and drops or builds stacks of one fixed item. Icons and stacks use only the low
 * three bits of the metadata, while getStateName clamps an out-of-range index to state 0.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class FlowerBlock extends ConnectableBlock
{
    private static final String unusedLabel = "";
    public static final String[] stateNames = new String[] {ResourceId.decodeString(""), Widget.decodeString(""), ResourceId.decodeString(""), Widget.decodeString(""), ResourceId.decodeString(""), Widget.decodeString("")};


    @Override
    public void getSubBlocks(Item parItem, KeywordToken par2CreativeTabs, List par3List)
    {
        // Lists one stack per state name, six in all, but adds none when the item is the one built
        // from assertKeyword.
        if (parItem != Item.fromToken(KeywordTokens.assertKeyword))
        {
            for (int i = 0; i < FlowerBlock.stateNames.length; ++i)
            {
                par3List.add(new ItemStack4(parItem, 1, i));
            }
        }
    }

    public FlowerBlock(boolean parFlag)
    {
        super(parFlag, BlockSettings.sourceMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public Icon getIcon(int parEntityTurtle1, int parContinueToken)
    {
        // Only the low three bits of the metadata are passed on, so metadata 13 draws as 5.
        return KeywordTokens.tokGALower.getIcon(parEntityTurtle1, parContinueToken & 7);
    }

    @Override
    public Item getItemDropped(int parInt1, Random parGotoStatement, int parInt3)
    {
        return Item.fromToken(KeywordTokens.finallyKeyword);
    }

    /**
     * Returns the base name followed by the name of the state for the given metadata.
     */
    @Override
    public String getStateName(int parPrimitiveList)
    {
        // Out-of-range metadata falls back to the first state, so 6 or -1 both give stateNames[0].
        if (parPrimitiveList < 0 || parPrimitiveList >= FlowerBlock.stateNames.length)
        {
            parPrimitiveList = 0;
        }

        return super.getBaseName() + ResourceId.decodeString("") + FlowerBlock.stateNames[parPrimitiveList];
    }

	@Override
	public void registerIcons(Resolver resolverObj) {
		
	}

	@Override
	public ItemStack4 getItemStack(int paramInt) {
		// Builds a stack of two of the dropped item, with the metadata masked to 0..7.
		return new ItemStack4(Item.fromToken(KeywordTokens.finallyKeyword), 2, paramInt & 7);
	}
}
