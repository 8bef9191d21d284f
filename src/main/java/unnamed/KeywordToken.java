/*
 * Defines twelve fixed keyword tokens as anonymous subclasses, each built with an ordinal and a
 * label and registered by its own constructor into a shared table. Each instance supplies an Item
 * through makeValue, which typeOf wraps once in a cached ItemStack4 along with the arity. Chained
 * builder calls run during static initialisation and adjust four settings: operand kinds, text,
 * the trailing flag and the flagged flag. collectInto then gathers sub-items from Item.REGISTRY
 * and adds token entries whose kind matches the operands. Many later fields are aliases that point
 * at the same instances.
 */
package unnamed;

import java.util.List;

public abstract class KeywordToken
{
    // must be initialised before the tokens below, whose constructors register themselves here
    public static final KeywordToken[] keywordTable = new KeywordToken[12];
    /**
     * Each instance passes a distinct ordinal from 0 to 11, which is also its slot in
     * keywordTable. Reusing an ordinal would overwrite the earlier entry, and an ordinal of 12 or
     * more throws ArrayIndexOutOfBoundsException during class initialisation.
     */
    public static final KeywordToken CHAR_KEYWORD = new KeywordToken(0, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return Item.fromKeyword(KeywordTokens.tokY);
        }
    };
    public static final KeywordToken DO_KEYWORD = new KeywordToken(1, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return Item.fromKeyword(KeywordTokens.throwKeyword);
        }
        
        // Overrides the default arity of 0, and typeOf passes this value as the third ItemStack4
        // constructor argument.
        @Override
        public int arity() {
            return 5;
        }
    };
    public static final KeywordToken TRY_KEYWORD = new KeywordToken(2, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.synchronizedKeyword;
        }
    };
    public static final KeywordToken CASE_KEYWORD = new KeywordToken(3, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return Item.fromKeyword(KeywordTokens.tokOUpper);
        }
    };
    public static final KeywordToken CONST_KEYWORD = new KeywordToken(4, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.thisKeyword;
        }
    }.withOperands(TokenKind.SUPER);
    public static final KeywordToken NEW_KEYWORD = new KeywordToken(5, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.transientKeyword;
        }
    }.withText(TextureRegionLevel.decodeString(""));
    public static final KeywordToken FOR_KEYWORD = new KeywordToken(6, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.shortKeyword;
        }
    };
    public static final KeywordToken CLASS_KEYWORD = new KeywordToken(7, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.classKeywordItem;
        }
    }.withOperands(TokenKind.FALSE, TokenKind.CONST, TokenKind.name);
    public static final KeywordToken IF_KEYWORD = new KeywordToken(8, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.ifKeywordItem;
        }
    }.withOperands(TokenKind.NEW, TokenKind.BYTE, TokenKind.CHAR, TokenKind.level, TokenKind.GOTO, TokenKind.THIS, TokenKind.DO);
    public static final KeywordToken LONG_KEYWORD = new KeywordToken(9, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.longKeywordItem;
        }
    };
    public static final KeywordToken VOID_KEYWORD = new KeywordToken(10, PlayerProfile.decodeString("")) {
        @Override
        public Item makeValue() {
            return KeywordTokens2.voidKeywordItem;
        }
    };
    public static final KeywordToken SUPER_KEYWORD = new KeywordToken(11, TextureRegionLevel.decodeString("")) {
        @Override
        public Item makeValue() {
            return Item.fromKeyword(KeywordTokens.constKeyword);
        }
    }.withText(PlayerProfile.decodeString("")).clearTrailing().clearFlagged();
    /**
     * These aliases hold the same instances rather than copies, so comparing with == matches
     * either name.
     */
    public static final KeywordToken DECORATIONS = DO_KEYWORD;
    public static final KeywordToken REDSTONE = TRY_KEYWORD;
    public static final KeywordToken MISC = CONST_KEYWORD;
    public static final KeywordToken FOOD = FOR_KEYWORD;
    public static final KeywordToken TOOLS = CLASS_KEYWORD;
    public static final KeywordToken COMBAT = IF_KEYWORD;
    public static final KeywordToken BREWING = LONG_KEYWORD;
    public static final KeywordToken MATERIALS = VOID_KEYWORD;
    /**
     * Filled lazily by typeOf on its first call and never reset afterwards.
     */
    private ItemStack4 cachedType;
    private final int ordinal;
    private TokenKind[] operands;
    private String text = "";
    private boolean needsTrailing = true;
    private boolean flagged;
    private final String label;
    private static final String EMPTY_TEXT = "";
    
    public String getLabel() {
        return this.label;
    }
    
    /**
     * True for ordinals 0 to 5. rank() folds ordinals 6 to 11 back onto 0 to 5, so ordinal 8 gives
     * rank 2 and isLowRank false.
     */
    public boolean isLowRank() {
        return this.ordinal < 6;
    }
    
    public KeywordToken clearTrailing() {
        this.needsTrailing = false;
        return this;
    }
    
    public abstract Item makeValue();
    
    /**
     * Appends sub-items first, then operand entries, so the list ends with the operand entries
     * after any registry items.
     */
    public void collectInto(final List list) {
        for (final Item item : Item.REGISTRY) {
            if (item != null && item.getType() == this) {
                item.getSubItems(item, this, list);
            }
        }
        // operands stays null unless withOperands was called, so most tokens skip this step.
        if (this.getOperands() != null) {
            this.addOperandsTo(list, this.getOperands());
        }
    }
    
    /**
     * flagged starts true here, and clearFlagged is the only member that unsets it.
     */
    public KeywordToken(final int ordinal, final String label) {
        this.flagged = true;
        this.ordinal = ordinal;
        this.label = label;
        KeywordToken.keywordTable[ordinal] = this;
    }
    
    /**
     * A linear scan, where a null operand array means no kind matches.
     */
    public boolean hasOperand(final TokenKind kind) {
        if (this.operands == null) {
            return false;
        }
        TokenKind[] values;
        for (int length = (values = this.operands).length, i = 0; i < length; ++i) {
            if (values[i] == kind) {
                return true;
            }
        }
        return false;
    }
    
    public KeywordToken clearFlagged() {
        this.flagged = false;
        return this;
    }
    
    /**
     * makeValue runs only once per instance, and later calls return that same cached stack.
     */
    public ItemStack4 typeOf() {
        if (this.cachedType == null) {
            this.cachedType = new ItemStack4(this.makeValue(), 1, this.arity());
        }
        return this.cachedType;
    }
    
    /**
     * Skips null registry slots and tokens with a null kind. With an empty filter nothing is
     * added, and each match is wrapped in an IndexedEntry sized by token.getSize().
     */
    public void addOperandsTo(final List list, final TokenKind... filter) {
        Token[] registry;
        for (int length = (registry = Token.registry).length, i = 0; i < length; ++i) {
            final Token token = registry[i];
            if (token != null && token.kind != null) {
                boolean include = false;
                // The !include test stops the scan at the first matching kind, so a token is added
                // at most once even if the filter repeats a kind.
                for (int j = 0; j < filter.length && !include; ++j) {
                    if (token.kind == filter[j]) {
                        include = true;
                    }
                }
                if (include) {
                    list.add(KeywordTokens2.entryItem.toTokenEntry(new IndexedEntry(token, token.getSize())));
                }
            }
        }
    }
    
    public KeywordToken withText(final String s) {
        this.text = s;
        return this;
    }
    
    public boolean isShort() {
        return this.needsTrailing;
    }
    
    public boolean isFlagged() {
        return this.flagged;
    }
    
    public int rank() {
        return this.ordinal % 6;
    }
    
    public TokenKind[] getOperands() {
        return this.operands;
    }
    
    public int getOrdinal() {
        return this.ordinal;
    }
    
    public KeywordToken withOperands(final TokenKind... operands) {
        this.operands = operands;
        return this;
    }
    
    public String getText() {
        return this.text;
    }
    
    public int arity() {
        return 0;
    }
    
    /**
     * Prefixes the label with a decoded string, so an empty label yields just that prefix.
     */
    public String toDisplayString() {
        return TextureRegionLevel.decodeString("") + this.getLabel();
    }
    public static final KeywordToken BLOCKS = CHAR_KEYWORD;
    public static final KeywordToken blockToken = CHAR_KEYWORD;
    public static final KeywordToken PLANT = DECORATIONS;
    public static final KeywordToken pistonTab = REDSTONE;
    public static final KeywordToken defaultTab = MISC;
    public static final KeywordToken BRITTLE = defaultTab;
    public static final KeywordToken ITEM_KEYWORD = defaultTab;
    public static final KeywordToken searchTab = NEW_KEYWORD;
    public static final KeywordToken inventoryTab = SUPER_KEYWORD;
    public static final KeywordToken emptyLabel = CHAR_KEYWORD;
    /**
     * tabArray refers to the keywordTable array itself rather than a copy, so changes made through
     * either name show in both.
     */
    public static final KeywordToken[] tabArray = keywordTable;

    /**
     * The methods from here on are alternate names that forward to the accessors above and return
     * the same results.
     */
    public int getIndex() {
        return this.getOrdinal();
    }

    public boolean hasLabel() {
        return this.isFlagged();
    }

    public String getTabLabel() {
        return this.getText();
    }

    public boolean hasScrollbar() {
        return this.isShort();
    }

    public ItemStack4 getIcon() {
        return this.typeOf();
    }

    public void fillItems(final List list) {
        this.collectInto(list);
    }

    public boolean matches(final TokenKind kind) {
        return this.hasOperand(kind);
    }
}
