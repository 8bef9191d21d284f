/*
 * Defines the base item type and fills the global item registry. Each item is set up by chained
 * setters that return this, and its behaviour queries return defaults that subclasses override.
 * Many public methods are one-line aliases that lead into a small core (getTitle, getType,
 * setStackSize, getContainerItem, getItemFromBlock), so a change to the core reaches every alias.
 * registerAll must run once the block registry and the BlockIds fields are filled, because its
 * second pass walks BlockBase.REGISTRY and gives each block its item under the block's own numeric
 * id, which getItemFromBlock depends on later.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class Item {
    /**
     * Set by setName. Both getUnlocalizedName overloads append it to a prefix, and getTitle falls
     * back on it when no title is set. It starts as null, so an item never given a name yields the
     * text "null" in those strings, because StringBuilder appends a null String that way.
     */
    private String name;
    private static final String defaultString = "";
    /**
     * The largest stack, 64 until setStackSize changes it. registerAll lowers it to 16 for the
     * bucket and the NameItem and to 1 for several single items; isTool requires exactly 1 here.
     */
    public int stackSize = 64;
    /**
     * A category token written by setType and its aliases setCategory and setCreativeTab. It is
     * null for items never given one, and one registerAll entry sets null explicitly after its
     * title.
     */
    private KeywordToken type;
    public static Random random = new Random();
    /**
     * Public, and read directly by getTitle: when it is null a title is generated, otherwise it is
     * returned as set. registerIcons resolves the icon from whichever of the two results.
     */
    public String title;
    /**
     * Written only by setFoil and read only by isFoil in this class; two registerAll entries call
     * setFoil.
     */
    public boolean shortFlag;
    /**
     * Zero, the default, means the item never wears, because isDamageable needs a value above zero
     * and enabled false at the same time.
     */
    private int maxDamage;
    /**
     * Null unless setEffectName runs. hasEffectName, acceptsStack and isValidArmor all come down
     * to a null test on it through getEffectName.
     */
    private String effectName;
    /**
     * Null until registerIcons runs. The base getIcon returns it for any damage value, so every
     * icon lookup made before icon registration yields null.
     */
    public Icon icon;
    /**
     * The global registry by id and key, shared by all items. registerAll fills it, and getId,
     * getTitle and every lookup alias read it.
     */
    public static final RegistryMap<Item> REGISTRY = new RegistryMap<Item>();
    /**
     * Set by setFlagValue and its alias setHasSubtypes. When true it makes isDamageable false even
     * with a positive max damage; registerAll sets it on the two ColoredItem entries.
     */
    public boolean enabled;
    /**
     * The container item returned by getContainerItem and therefore by getBaseItem. registerAll
     * points ids 326, 327 and 335 at the shared bucket instance.
     */
    private Item parent;
    public static final UUID uuid = UUID.fromString(Messages.decodeString(""));
    public static final UUID DAMAGE_MODIFIER_ID = uuid;
    public static final UUID attackModifierId = uuid;

    public boolean isSpecial() {
        return false;
    }

    /**
     * Registers items in two passes. First, the fixed ids 256 to 408, 417 to 422 and 2256 to 2267
     * each get a new instance whose setter chain runs before the register call, so the object
     * stored is the fully configured one; ids 409 to 416 get nothing from this method. Second, the
     * loop further down gives each block in BlockBase.REGISTRY an item under that block's id.
     * Every call passes the numeric id together with a string key, and both identify the entry
     * afterwards.
     */
    public static void registerAll() {
        REGISTRY.register(256, Messages.decodeString(""), new ShovelItem(ToolMaterial.IRON).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(257, FormatCodes.decodeString(""), new LightOpacityRule(ToolMaterial.IRON).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(258, Messages.decodeString(""), new BlockCostPolicy(ToolMaterial.IRON).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(259, FormatCodes.decodeString(""), new DirectionalBlockPlacer().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(260, Messages.decodeString(""), new SpawnChanceBehavior(4, 0.3F, false).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(261, FormatCodes.decodeString(""), new SettingsGroup().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        // Plain Item entries use no subclass and differ only in name, title, type and, for some,
        // an effect name or the foil flag.
        REGISTRY.register(262, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.COMBAT).setTitle(Messages.decodeString("")));
        REGISTRY.register(263, FormatCodes.decodeString(""), new ItemGroupItem().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(264, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(265, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(266, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        // Tool entries come in material groups. WeaponItem, ShovelItem, LightOpacityRule and
        // BlockCostPolicy are each built with one ToolMaterial, and for most materials the four
        // are registered at consecutive ids.
        REGISTRY.register(267, FormatCodes.decodeString(""), new WeaponItem(ToolMaterial.IRON).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(268, Messages.decodeString(""), new WeaponItem(ToolMaterial.WOOD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(269, FormatCodes.decodeString(""), new ShovelItem(ToolMaterial.WOOD).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(270, Messages.decodeString(""), new LightOpacityRule(ToolMaterial.WOOD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(271, FormatCodes.decodeString(""), new BlockCostPolicy(ToolMaterial.WOOD).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(272, Messages.decodeString(""), new WeaponItem(ToolMaterial.STONE).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(273, FormatCodes.decodeString(""), new ShovelItem(ToolMaterial.STONE).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(274, Messages.decodeString(""), new LightOpacityRule(ToolMaterial.STONE).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(275, FormatCodes.decodeString(""), new BlockCostPolicy(ToolMaterial.STONE).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(276, Messages.decodeString(""), new WeaponItem(ToolMaterial.DIAMOND).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(277, FormatCodes.decodeString(""), new ShovelItem(ToolMaterial.DIAMOND).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(278, Messages.decodeString(""), new LightOpacityRule(ToolMaterial.DIAMOND).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(279, FormatCodes.decodeString(""), new BlockCostPolicy(ToolMaterial.DIAMOND).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(280, Messages.decodeString(""), new Item().setFoil().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(281, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(282, Messages.decodeString(""), new DefaultListEntry(6).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(283, FormatCodes.decodeString(""), new WeaponItem(ToolMaterial.GOLD).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(284, Messages.decodeString(""), new ShovelItem(ToolMaterial.GOLD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(285, FormatCodes.decodeString(""), new LightOpacityRule(ToolMaterial.GOLD).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(286, Messages.decodeString(""), new BlockCostPolicy(ToolMaterial.GOLD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        // ChargeSpreader entries pass a block from BlockIds. Every such block is also in the
        // exclusion set built after these registrations, so the block gets this item instead of a
        // DelegatingTile.
        REGISTRY.register(287, FormatCodes.decodeString(""), new ChargeSpreader(BlockIds.tripwire).setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(288, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(289, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setEffectName(BrewingEffects.GUNPOWDER).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(290, Messages.decodeString(""), new BlockFire(ToolMaterial.WOOD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(291, FormatCodes.decodeString(""), new BlockFire(ToolMaterial.STONE).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(292, Messages.decodeString(""), new BlockFire(ToolMaterial.IRON).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(293, FormatCodes.decodeString(""), new BlockFire(ToolMaterial.DIAMOND).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(294, Messages.decodeString(""), new BlockFire(ToolMaterial.GOLD).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        // BlockPairPlacer entries pair a crop or stem block with farmland, or nether wart with
        // soul sand. The first block of each pair is also in the exclusion set, so it gets no
        // separate block item.
        REGISTRY.register(295, FormatCodes.decodeString(""), new BlockPairPlacer(BlockIds.wheat, BlockIds.farmland).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(296, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(297, FormatCodes.decodeString(""), new SpawnChanceBehavior(5, 0.6F, false).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        // The twenty PowerWireTile entries come in groups of four per material. Within a group the
        // last constructor argument goes 0, 1, 2, 3; the middle argument is fixed for the group
        // and rises from 0 for LEATHER through 1, 2 and 3 to 4 for GOLD.
        REGISTRY.register(298, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.LEATHER, 0, 0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(299, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.LEATHER, 0, 1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(300, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.LEATHER, 0, 2).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(301, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.LEATHER, 0, 3).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(302, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.CHAIN, 1, 0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(303, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.CHAIN, 1, 1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(304, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.CHAIN, 1, 2).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(305, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.CHAIN, 1, 3).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(306, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.IRON, 2, 0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(307, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.IRON, 2, 1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(308, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.IRON, 2, 2).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(309, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.IRON, 2, 3).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(310, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.DIAMOND, 3, 0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(311, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.DIAMOND, 3, 1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(312, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.DIAMOND, 3, 2).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(313, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.DIAMOND, 3, 3).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(314, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.GOLD, 4, 0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(315, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.GOLD, 4, 1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(316, Messages.decodeString(""), new PowerWireTile(ArmorMaterial.GOLD, 4, 2).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(317, FormatCodes.decodeString(""), new PowerWireTile(ArmorMaterial.GOLD, 4, 3).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(318, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(319, FormatCodes.decodeString(""), new SpawnChanceBehavior(3, 0.3F, true).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(320, Messages.decodeString(""), new SpawnChanceBehavior(8, 0.8F, true).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(321, FormatCodes.decodeString(""), new FacingPlacer(TerrainGenerator.class).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        // setAlwaysEdible and setPotionEffect are called on the new PairedTask itself, before any
        // Item setter, because setName and the other setters in this class declare Item as their
        // return type.
        REGISTRY.register(322, Messages.decodeString(""), new PairedTask(4, 1.2F, false).setAlwaysEdible().setPotionEffect(Potion.regeneration.id, 5, 1, 1.0F).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(323, FormatCodes.decodeString(""), new PistonMoveRule().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(324, Messages.decodeString(""), new BridgeGenerator(BlockSettings.sourceMaterial).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        // Kept in a local because ids 326, 327 and 335 pass this same instance to setParent.
        // setParent stores the reference, so their container item is the very object registered
        // under 325.
        Item bucket = new RedstoneWire(Blocks.AIR).setName(FormatCodes.decodeString("")).setStackSize(16).setTitle(Messages.decodeString(""));
        REGISTRY.register(325, FormatCodes.decodeString(""), bucket);
        REGISTRY.register(326, Messages.decodeString(""), new RedstoneWire(BlockIds.flowingWater).setName(FormatCodes.decodeString("")).setParent(bucket).setTitle(Messages.decodeString("")));
        REGISTRY.register(327, FormatCodes.decodeString(""), new RedstoneWire(BlockIds.flowingLava).setName(Messages.decodeString("")).setParent(bucket).setTitle(FormatCodes.decodeString("")));
        // SpreadingEffect entries take 0, 1, 2, 3, 5 and 6 across registerAll; no entry here
        // passes 4.
        REGISTRY.register(328, Messages.decodeString(""), new SpreadingEffect(0).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(329, FormatCodes.decodeString(""), new ConsumeHandler().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(330, Messages.decodeString(""), new BridgeGenerator(BlockSettings.forMaterial).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(331, FormatCodes.decodeString(""), new RedstoneItem().setName(Messages.decodeString("")).setEffectName(BrewingEffects.REDSTONE).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(332, Messages.decodeString(""), new SnowballItem().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(333, FormatCodes.decodeString(""), new ItemBoat().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(334, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(335, FormatCodes.decodeString(""), new ReducingEffect().setName(Messages.decodeString("")).setParent(bucket).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(336, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(337, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(338, Messages.decodeString(""), new ChargeSpreader(BlockIds.reeds).setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(339, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MISC).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(340, Messages.decodeString(""), new BookItem().setName(FormatCodes.decodeString("")).setType(KeywordToken.MISC).setTitle(Messages.decodeString("")));
        REGISTRY.register(341, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MISC).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(342, Messages.decodeString(""), new SpreadingEffect(1).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(343, FormatCodes.decodeString(""), new SpreadingEffect(2).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(344, Messages.decodeString(""), new BlobCollisionHandler().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(345, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.TOOLS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(346, Messages.decodeString(""), new PlaySoundTask().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(347, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.TOOLS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(348, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setEffectName(BrewingEffects.GLOWSTONE).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        // Item's own setters each assign one field and return this, so unless a subclass overrides
        // one, their order in a chain does not change the result. setFlagValue coming last here is
        // therefore equivalent to setting it first.
        REGISTRY.register(349, FormatCodes.decodeString(""), new ColoredItem(false).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")).setFlagValue(true));
        REGISTRY.register(350, Messages.decodeString(""), new ColoredItem(true).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")).setFlagValue(true));
        REGISTRY.register(351, FormatCodes.decodeString(""), new RandomTickRule().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(352, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setFoil().setType(KeywordToken.MISC).setTitle(Messages.decodeString("")));
        REGISTRY.register(353, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setEffectName(BrewingEffects.SUGAR).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(354, Messages.decodeString(""), new ChargeSpreader(BlockIds.cake).setStackSize(1).setName(FormatCodes.decodeString("")).setType(KeywordToken.FOOD).setTitle(Messages.decodeString("")));
        REGISTRY.register(355, FormatCodes.decodeString(""), new DirectionalPlaceRule().setStackSize(1).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(356, Messages.decodeString(""), new ChargeSpreader(BlockIds.unpoweredRepeater).setName(FormatCodes.decodeString("")).setType(KeywordToken.REDSTONE).setTitle(Messages.decodeString("")));
        REGISTRY.register(357, FormatCodes.decodeString(""), new SpawnChanceBehavior(2, 0.1F, false).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(358, Messages.decodeString(""), new MapColorUpdater().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(359, FormatCodes.decodeString(""), new ItemFilterRule().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(360, Messages.decodeString(""), new SpawnChanceBehavior(2, 0.3F, false).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(361, FormatCodes.decodeString(""), new BlockPairPlacer(BlockIds.pumpkinStem, BlockIds.farmland).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(362, Messages.decodeString(""), new BlockPairPlacer(BlockIds.melonStem, BlockIds.farmland).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(363, FormatCodes.decodeString(""), new SpawnChanceBehavior(3, 0.3F, true).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(364, Messages.decodeString(""), new SpawnChanceBehavior(8, 0.8F, true).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(365, FormatCodes.decodeString(""), new SpawnChanceBehavior(2, 0.3F, true).setPotionEffect(Potion.exhaustion.id, 30, 0, 0.3F).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(366, Messages.decodeString(""), new SpawnChanceBehavior(6, 0.6F, true).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(367, FormatCodes.decodeString(""), new SpawnChanceBehavior(4, 0.1F, true).setPotionEffect(Potion.exhaustion.id, 30, 0, 0.8F).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(368, Messages.decodeString(""), new EnderPearlItem().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(369, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(370, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setEffectName("").setType(KeywordToken.BREWING).setTitle(Messages.decodeString("")));
        REGISTRY.register(371, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(372, Messages.decodeString(""), new BlockPairPlacer(BlockIds.netherWart, BlockIds.soulSand).setName(FormatCodes.decodeString("")).setEffectName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(373, Messages.decodeString(""), new TooltipBuilder().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(374, FormatCodes.decodeString(""), new DispenseItemBehavior().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(375, Messages.decodeString(""), new SpawnChanceBehavior(2, 0.8F, false).setPotionEffect(Potion.poison.id, 5, 0, 1.0F).setName(FormatCodes.decodeString("")).setEffectName(BrewingEffects.SPIDER_EYE).setTitle(Messages.decodeString("")));
        REGISTRY.register(376, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setEffectName(BrewingEffects.FERMENTED_SPIDER_EYE).setType(KeywordToken.BREWING).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(377, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setEffectName(BrewingEffects.BLAZE_POWDER).setType(KeywordToken.BREWING).setTitle(Messages.decodeString("")));
        REGISTRY.register(378, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setEffectName(BrewingEffects.MAGMA_CREAM).setType(KeywordToken.BREWING).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(379, Messages.decodeString(""), new ChargeSpreader(BlockIds.brewingStand).setName(FormatCodes.decodeString("")).setType(KeywordToken.BREWING).setTitle(Messages.decodeString("")));
        REGISTRY.register(380, FormatCodes.decodeString(""), new ChargeSpreader(BlockIds.cauldron).setName(Messages.decodeString("")).setType(KeywordToken.BREWING).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(381, Messages.decodeString(""), new BoatItem().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(382, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setEffectName(BrewingEffects.SPECKLED_MELON).setType(KeywordToken.BREWING).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(383, Messages.decodeString(""), new ColorMapProvider().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(384, FormatCodes.decodeString(""), new MeleeAttackTask().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(385, Messages.decodeString(""), new FireChargeItem().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(386, FormatCodes.decodeString(""), new WritableBookItem().setName(Messages.decodeString("")).setType(KeywordToken.MISC).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(387, Messages.decodeString(""), new NameItem().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")).setStackSize(16));
        REGISTRY.register(388, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(389, Messages.decodeString(""), new FacingPlacer(FishingBobber.class).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(390, FormatCodes.decodeString(""), new ChargeSpreader(BlockIds.flowerPot).setName(Messages.decodeString("")).setType(KeywordToken.DECORATIONS).setTitle(FormatCodes.decodeString("")));
        // Unlike the BlockPairPlacer targets, carrots and potatoes are absent from the exclusion
        // set. If they are in BlockBase.REGISTRY, the block loop also builds a DelegatingTile for
        // each under its own id.
        REGISTRY.register(391, Messages.decodeString(""), new DoubleBlockRule(4, 0.6F, BlockIds.carrots, BlockIds.farmland).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(392, FormatCodes.decodeString(""), new DoubleBlockRule(1, 0.3F, BlockIds.potatoes, BlockIds.farmland).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(393, Messages.decodeString(""), new SpawnChanceBehavior(6, 0.6F, false).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(394, FormatCodes.decodeString(""), new SpawnChanceBehavior(2, 0.3F, false).setPotionEffect(Potion.poison.id, 5, 0, 0.6F).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(395, Messages.decodeString(""), new MapItemCreator().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(396, FormatCodes.decodeString(""), new SpawnChanceBehavior(6, 1.2F, false).setName(Messages.decodeString("")).setEffectName(BrewingEffects.GOLDEN_CARROT).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(397, Messages.decodeString(""), new SkullBlock().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(398, FormatCodes.decodeString(""), new GreedyStarNode().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(399, Messages.decodeString(""), new AlwaysValidTask().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(400, FormatCodes.decodeString(""), new SpawnChanceBehavior(8, 0.3F, false).setName(Messages.decodeString("")).setType(KeywordToken.FOOD).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(401, Messages.decodeString(""), new TooltipBuilder2().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(402, FormatCodes.decodeString(""), new ArrowTippedEffect().setName(Messages.decodeString("")).setType(KeywordToken.MISC).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(403, Messages.decodeString(""), new StructureGenerator().setStackSize(1).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(404, FormatCodes.decodeString(""), new ChargeSpreader(BlockIds.unpoweredComparator).setName(Messages.decodeString("")).setType(KeywordToken.REDSTONE).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(405, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(Messages.decodeString("")));
        REGISTRY.register(406, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setType(KeywordToken.MATERIALS).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(407, Messages.decodeString(""), new SpreadingEffect(3).setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        REGISTRY.register(408, FormatCodes.decodeString(""), new SpreadingEffect(5).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(417, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setStackSize(1).setType(KeywordToken.MISC).setTitle(Messages.decodeString("")));
        REGISTRY.register(418, FormatCodes.decodeString(""), new Item().setName(Messages.decodeString("")).setStackSize(1).setType(KeywordToken.MISC).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(419, Messages.decodeString(""), new Item().setName(FormatCodes.decodeString("")).setStackSize(1).setType(KeywordToken.MISC).setTitle(Messages.decodeString("")));
        REGISTRY.register(420, FormatCodes.decodeString(""), new ZapBlock().setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(421, Messages.decodeString(""), new ItemLeash().setName(FormatCodes.decodeString("")).setTitle(Messages.decodeString("")));
        // setType(null) comes after setTitle and leaves this item without a type, the same as
        // never calling setType; getTab then returns null.
        REGISTRY.register(422, FormatCodes.decodeString(""), new SpreadingEffect(6).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")).setType(null));
        // The twelve RecordItem entries use ids 2256 to 2267, well above the other items. Each one
        // passes a string to the RecordItem constructor in addition to its name and title.
        REGISTRY.register(2256, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2257, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2258, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2259, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2260, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2261, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2262, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2263, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2264, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2265, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2266, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        REGISTRY.register(2267, Messages.decodeString(""), new RecordItem(FormatCodes.decodeString("")).setName(Messages.decodeString("")).setTitle(FormatCodes.decodeString("")));
        // Blocks that get no block item of their own
        HashSet set = Sets.newHashSet(new BlockBase[]{Blocks.AIR, BlockIds.brewingStand, BlockIds.bed, BlockIds.netherWart,
                BlockIds.cauldron, BlockIds.flowerPot, BlockIds.wheat, BlockIds.reeds, BlockIds.cake, BlockIds.skull,
                BlockIds.pistonHead, BlockIds.pistonExtension, BlockIds.litRedstoneOre, BlockIds.poweredRepeater,
                BlockIds.pumpkinStem, BlockIds.standingSign, BlockIds.poweredComparator, BlockIds.tripwire,
                BlockIds.litRedstoneLamp, BlockIds.melonStem, BlockIds.unlitRedstoneTorch, BlockIds.unpoweredComparator,
                BlockIds.redstoneWire, BlockIds.wallSign, BlockIds.unpoweredRepeater, BlockIds.ironDoor, BlockIds.woodenDoor});

        // Register a block item for every remaining block, under the block's id and key
        Iterator iterator = BlockBase.REGISTRY.getKeys().iterator();
        // Walks every key of BlockBase.REGISTRY. Each branch below only builds the item; the
        // single register call at the end stores it under BlockBase.getId(block) and the block's
        // key, which is the id getItemFromBlock looks up later.
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            BlockBase block;
            // Declared as DelegatingTile, so each branch's setName result must itself be a
            // DelegatingTile. The item classes in these branches therefore return a DelegatingTile
            // from setName, where Item's own version returns Item.
            DelegatingTile item;
            // The block is fetched inside the first condition, so every later branch compares the
            // same reference. The tests are identity checks against the BlockIds fields and the
            // first match wins; for example the wool block matches the first test and never
            // reaches the exclusion check.
            if ((block = (BlockBase) BlockBase.REGISTRY.getObject(key)) == BlockIds.wool) {
                item = new BlockTile(BlockIds.wool).setName(Messages.decodeString(""));
            } else if (block == BlockIds.stainedHardenedClay) {
                item = new BlockTile(BlockIds.stainedHardenedClay).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.stainedGlass) {
                item = new BlockTile(BlockIds.stainedGlass).setName(Messages.decodeString(""));
            } else if (block == BlockIds.stainedGlassPane) {
                item = new BlockTile(BlockIds.stainedGlassPane).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.carpet) {
                item = new BlockTile(BlockIds.carpet).setName(Messages.decodeString(""));
            } else if (block == BlockIds.dirt) {
                // Blocks with variants get a MultiTextureBlockItem that receives the block twice
                // plus a name array from the block's class, such as SandBlock.TYPES for sand. Dirt
                // alone passes null in place of the array.
                item = new MultiTextureBlockItem(BlockIds.dirt, BlockIds.dirt, null).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.sand) {
                item = new MultiTextureBlockItem(BlockIds.sand, BlockIds.sand, SandBlock.TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.log) {
                item = new MultiTextureBlockItem(BlockIds.log, BlockIds.log, TabGroup.TAB_NAMES).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.log2) {
                item = new MultiTextureBlockItem(BlockIds.log2, BlockIds.log2, NewLogBlock.TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.planks) {
                item = new MultiTextureBlockItem(BlockIds.planks, BlockIds.planks, SubtypeBlock.subtypeNames).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.monsterEgg) {
                item = new MultiTextureBlockItem(BlockIds.monsterEgg, BlockIds.monsterEgg, SilverfishBlock.TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.stonebrick) {
                item = new MultiTextureBlockItem(BlockIds.stonebrick, BlockIds.stonebrick, VariantBlock.NAMES).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.sandstone) {
                item = new MultiTextureBlockItem(BlockIds.sandstone, BlockIds.sandstone, SandstoneBlock.TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.quartzBlock) {
                item = new MultiTextureBlockItem(BlockIds.quartzBlock, BlockIds.quartzBlock, QuartzBlock.TYPES).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.stoneSlab) {
                // Each slab kind receives the same pair of single and double blocks as its second
                // and third arguments. Only the first argument and the trailing flag change: false
                // for the single slab, true for the double.
                item = new BlockSpreadBehavior(BlockIds.stoneSlab, BlockIds.stoneSlab, BlockIds.doubleStoneSlab, false).setName(Messages.decodeString(""));
            } else if (block == BlockIds.doubleStoneSlab) {
                item = new BlockSpreadBehavior(BlockIds.doubleStoneSlab, BlockIds.stoneSlab, BlockIds.doubleStoneSlab, true).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.woodenSlab) {
                item = new BlockSpreadBehavior(BlockIds.woodenSlab, BlockIds.woodenSlab, BlockIds.doubleWoodenSlab, false).setName(Messages.decodeString(""));
            } else if (block == BlockIds.doubleWoodenSlab) {
                item = new BlockSpreadBehavior(BlockIds.doubleWoodenSlab, BlockIds.woodenSlab, BlockIds.doubleWoodenSlab, true).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.sapling) {
                item = new MultiTextureBlockItem(BlockIds.sapling, BlockIds.sapling, SaplingBlock.TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.leaves) {
                item = new DescribedEntry(BlockIds.leaves).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.leaves2) {
                item = new DescribedEntry(BlockIds.leaves2).setName(Messages.decodeString(""));
            } else if (block == BlockIds.vine) {
                // The vine, tall grass, snow layer, lily pad and both piston branches call no
                // setName in this method, so their name field stays as their own constructors
                // leave it.
                item = new ColoredBlockItem(BlockIds.vine, false);
            } else if (block == BlockIds.tallgrass) {
                // Tall grass is the only branch that sets a subtype name array directly, with
                // three entries, through ColoredBlockItem's setSubtypeNames. Its boolean is true
                // where the vine's is false.
                item = new ColoredBlockItem(BlockIds.tallgrass, true).setSubtypeNames(new String[]{FormatCodes.decodeString(""), Messages.decodeString(""), FormatCodes.decodeString("")});
            } else if (block == BlockIds.yellowFlower) {
                item = new MultiTextureBlockItem(BlockIds.yellowFlower, BlockIds.yellowFlower, FlowerPlant.YELLOW_TYPES).setName(Messages.decodeString(""));
            } else if (block == BlockIds.redFlower) {
                item = new MultiTextureBlockItem(BlockIds.redFlower, BlockIds.redFlower, FlowerPlant.RED_TYPES).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.snowLayer) {
                item = new PlaceBlockAction(BlockIds.snowLayer, BlockIds.snowLayer);
            } else if (block == BlockIds.waterlily) {
                item = new CollisionHandler(BlockIds.waterlily);
            } else if (block == BlockIds.piston) {
                item = new CostTile(BlockIds.piston);
            } else if (block == BlockIds.stickyPiston) {
                item = new CostTile(BlockIds.stickyPiston);
            } else if (block == BlockIds.cobblestoneWall) {
                item = new MultiTextureBlockItem(BlockIds.cobblestoneWall, BlockIds.cobblestoneWall, PaneBlock.connectionLabels).setName(Messages.decodeString(""));
            } else if (block == BlockIds.anvil) {
                item = new BlockVariantSub(BlockIds.anvil).setName(FormatCodes.decodeString(""));
            } else if (block == BlockIds.doublePlant) {
                item = new DoublePlantBlockItem(BlockIds.doublePlant, BlockIds.doublePlant, FenceBlock3.iconNames).setName(Messages.decodeString(""));
            } else {
                // The exclusion set is checked only in this final branch. A block that also has a
                // special case above would therefore still get its item, because that branch runs
                // first.
                if (set.contains(block)) {
                    continue;
                }
                // Every remaining block gets the plain DelegatingTile, which is the type isBlock
                // tests for.
                item = new DelegatingTile(block);
            }
            REGISTRY.register(BlockBase.getId(block), key, item);
        }
    }

    /**
     * An unchecked cast of whatever REGISTRY.getById returns. fromId, getItem, getById(int), byId,
     * getByIndex and getItemDefault all end here, and so does getItemFromBlock.
     */
    public static Item getItemById(int id) {
        return (Item) REGISTRY.getById(id);
    }

    public KeywordToken getType() {
        return type;
    }

    public Item setFlagValue(boolean value) {
        enabled = value;
        return this;
    }

    public Item setFoil() {
        shortFlag = true;
        return this;
    }

    public boolean isRotated() {
        return false;
    }

    /**
     * Final, and passes the stack's damage to getIcon. A subclass that varies its icon by damage
     * overrides getIcon(int) and this method follows it; the base getIcon ignores the value.
     */
    public final Icon getIconForStack(ItemStack4 stack) {
        return getIcon(stack.getDamage());
    }

    public boolean onBlockDestroyed(ItemStack4 stack, World world, BlockBase block, int x, int y, int z,
            Mob entity) {
        return false;
    }

    public void onStoppedUsing(ItemStack4 stack, World world, PlayerEntity3 player, int ticks) {
    }

    // Brewing-stand names: whether the item brews (acceptsStack), what it adds (getCapacity), whether it leaves a container.
    public boolean acceptsStack(ItemStack4 stack) {
        return this.hasEffectName(stack);
    }

    public String getCapacity(ItemStack4 stack) {
        return this.getEffectName(stack);
    }

    /**
     * True exactly when getContainerItem is non-null, which by default means setParent was given
     * an item. In registerAll that holds for ids 326, 327 and 335.
     */
    public boolean isSingleUse() {
        return this.getContainerItem() != null;
    }

    /**
     * Tests the overridable getEffectName(stack) rather than the field, so a subclass that returns
     * a name per stack also changes acceptsStack and isValidArmor.
     */
    public boolean hasEffectName(ItemStack4 stack) {
        if (getEffectName(stack) != null) {
            return true;
        }
        return false;
    }

    public Item setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isMultiPass() {
        return false;
    }

    /**
     * Returns title when it is set; otherwise builds one from a prefix, this item's registry id
     * and its name. The id comes from REGISTRY.getId(this), so the fallback depends on the item
     * already being registered. The block loop in registerAll never calls setTitle, so those items
     * reach this fallback unless their own classes set title. getTextureName, getIconString,
     * getIconBase, getKeyPrefix and registerIcons all use the value returned here.
     */
    public String getTitle() {
        if (title == null) {
            return new StringBuilder(FormatCodes.decodeString(""))
                    .append(REGISTRY.getId(this)).append("").append(name).toString();
        }
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A null item returns 0 without consulting the registry; any other item gets its registered
     * id. getItemId, idOf, getIdFromItem and getIntValue all forward here.
     */
    public static int getId(Item item) {
        if (item == null) {
            return 0;
        }
        return REGISTRY.getId(item);
    }

    public boolean interactWithEntity(ItemStack4 stack, PlayerEntity3 player, Mob target) {
        return false;
    }

    /**
     * Both tests must pass: a maximum stack of exactly 1 and isDamageable. For example, maxDamage
     * 250 with stack size 1 and enabled false gives true, while the same item with enabled true,
     * or with stack size 64, gives false.
     */
    public boolean isTool(ItemStack4 stack) {
        if (getMaxStackSize() == 1 && isDamageable()) {
            return true;
        }
        return false;
    }

    /**
     * 16777215 is 0xFFFFFF, with every colour channel at its maximum. The base returns it for any
     * stack and pass, and getColorForPass and getLayerColor forward here.
     */
    public int getColor(ItemStack4 stack, int pass) {
        return 16777215;
    }

    public String getEffectName(ItemStack4 stack) {
        return effectName;
    }

    /**
     * Only enchantment matters in the base: an enchanted stack is RARE and any other stack is
     * COMMON.
     */
    public Rarity getRarity(ItemStack4 stack) {
        if (stack.isEnchanted()) {
            return Rarity.RARE;
        }
        return Rarity.COMMON;
    }

    public Item getParent() {
        return parent;
    }

    /**
     * The base adds no lines to the list it is given.
     */
    public void addInformation(ItemStack4 stack, PlayerEntity3 player, List lines, boolean advanced) {
    }

    /**
     * Builds the prefix plus name without involving any stack; getBaseName forwards here. In the
     * base, the overload that takes a stack builds the same string.
     */
    public String getUnlocalizedName() {
        return new StringBuilder(FormatCodes.decodeString("")).append(name).toString();
    }

    /**
     * Stores the reference itself, and getContainerItem, isSingleUse and hasParent all read it.
     */
    public Item setParent(Item parent) {
        this.parent = parent;
        return this;
    }

    public Item setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Ignores the pass and defers to getIcon(damage), so every pass shows the same icon unless
     * getIcon or this method is overridden.
     */
    public Icon getIconForPass(int damage, int pass) {
        return getIcon(damage);
    }

    /**
     * Translation happens twice. getTranslatedName already returns localised text, and that text
     * with a suffix appended is passed to Localization.translate again; the result is trimmed of
     * surrounding whitespace.
     */
    public String getDisplayName(ItemStack4 stack) {
        return new StringBuilder()
                .append(Localization.translate(new StringBuilder(String.valueOf(getTranslatedName(stack)))
                        .append(Messages.decodeString("")).toString())).toString().trim();
    }

    public boolean hasGlint(ItemStack4 stack) {
        return stack.isEnchanted();
    }

    public boolean canHarvest(BlockBase block) {
        return false;
    }

    /**
     * Returns the given stack unchanged, and onFinishUsing does the same.
     */
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
        return stack;
    }

    public Item setEffectName(String effectName) {
        this.effectName = effectName;
        return this;
    }

    public boolean hasParent() {
        if (parent != null) {
            return true;
        }
        return false;
    }

    /**
     * Relies on registerAll having stored each block's item under BlockBase.getId(block). For a
     * block in registerAll's exclusion set the loop stored nothing there, so the result is
     * whatever holds that id, if anything. The many static aliases below that take a BlockBase all
     * forward here.
     */
    public static Item getItemFromBlock(BlockBase block) {
        return getItemById(BlockBase.getId(block));
    }

    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        return false;
    }

    /**
     * Ignores the stack in the base and gives the same text as the overload without arguments.
     * getTranslatedName calls this one, so a subclass with names per stack overrides it.
     */
    public String getUnlocalizedName(ItemStack4 stack) {
        return new StringBuilder(FormatCodes.decodeString("")).append(name).toString();
    }

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public void onUpdate(ItemStack4 stack, World world, Entity entity, int slot, boolean selected) {
    }

    /**
     * The null branch is reached only when an override of getUnlocalizedName(stack) returns null,
     * since the base always builds a string; in that case it yields an empty name instead of
     * translating.
     */
    public String getTranslatedName(ItemStack4 stack) {
        String fullName;
        if ((fullName = getUnlocalizedName(stack)) == null) {
            return "";
        }
        return Localization.translate(fullName);
    }

    public ItemStack4 onFinishUsing(ItemStack4 stack, World world, PlayerEntity3 player) {
        return stack;
    }

    // Traces 5 blocks along the player's view from eye height
    public RenderSettings findSettings(World world, PlayerEntity3 player, boolean liquids) {
        return this.rayTrace(world, player, liquids);
    }

    /**
     * Runs the same trace as findSettings; getMovingObjectPositionFromPlayer is a third alias for
     * it.
     */
    public RenderSettings findNeighbor(World world, PlayerEntity3 player, boolean liquids) {
        return this.rayTrace(world, player, liquids);
    }

    public RenderSettings getMovingObjectPositionFromPlayer(World world, PlayerEntity3 player, boolean liquids) {
        return this.rayTrace(world, player, liquids);
    }

    /**
     * All three public aliases above run this. Whatever rayTraceBlocks returns, including the
     * result for a miss, is passed back unchanged.
     */
    public RenderSettings rayTrace(World world, PlayerEntity3 player, boolean liquids) {
        // A factor of 1 makes each prev + (current - prev) * factor below reduce to the current
        // value, so the trace uses this tick's rotation and position.
        float partialTicks = 1.0F;
        float pitch = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * partialTicks;
        float yaw = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * partialTicks;
        // Eye position: the y term adds 1.62 to posY and subtracts yOffset. With yOffset 0, a
        // player at y 64 starts the ray at 65.62.
        Vec3 start = Vec3.create(player.prevPosX + (player.posX - player.prevPosX) * partialTicks,
                player.prevPosY + (player.posY - player.prevPosY) * partialTicks + 1.62 - player.yOffset,
                player.prevPosZ + (player.posZ - player.prevPosZ) * partialTicks);
        // 0.017453292 converts degrees to radians (pi / 180), and subtracting pi turns the yaw so
        // that yaw 0 gives yawCos -1 and yawSin about 0.
        float yawCos = MathHelper.cos(-yaw * 0.017453292F - 3.1415927F);
        float yawSin = MathHelper.sin(-yaw * 0.017453292F - 3.1415927F);
        // pitchCos is negated, so with the yaw 0 values dirX is about 0 and dirZ is (-1)(-1) = 1,
        // facing +Z. Pitch 90 gives pitchCos about 0 and pitchSin -1, which points straight down.
        float pitchCos = -MathHelper.cos(-pitch * 0.017453292F);
        float pitchSin = MathHelper.sin(-pitch * 0.017453292F);
        float dirX = yawSin * pitchCos;
        float dirZ = yawCos * pitchCos;
        // The direction has length 1, because pitchCos² times (yawSin² + yawCos²) plus pitchSin²
        // equals 1. The end point is therefore 5 units from the eye, for example start plus (0, 0,
        // 5) when looking level along +Z; liquids goes to rayTraceBlocks together with its
        // negation.
        double reach = 5.0;
        return world.rayTraceBlocks(start, start.addVector(dirX * reach, pitchSin * reach, dirZ * reach), liquids,
                !liquids, false);
    }

    public int getMetadata(int damage) {
        return 0;
    }

    public int getPlaceDamage() {
        return 0;
    }

    /**
     * Builds a new empty HashMultimap on each call, so a caller that adds to it changes nothing
     * else; the base item carries no modifiers.
     */
    public Multimap getAttributeModifiers() {
        return HashMultimap.create();
    }

    /**
     * Adds one stack of the item argument, which need not be this, with count 1 and damage 0. The
     * tab is ignored, so the base lists the item for whatever tab is asked.
     */
    public void getSubItems(Item item, KeywordToken tab, List list) {
        list.add(new ItemStack4(item, 1, 0));
    }

    public Icon getIcon(int damage) {
        return icon;
    }

    public Item setType(KeywordToken type) {
        this.type = type;
        return this;
    }

    public boolean canCombine(ItemStack4 stack, ItemStack4 material) {
        return false;
    }

    /**
     * Has no range check, so 0 or a negative value is stored as given.
     */
    public Item setStackSize(int stackSize) {
        this.stackSize = stackSize;
        return this;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    // Whether two worn stacks of this item can be joined into one (RuleTable): items that wear out.
    public boolean isStackable() {
        return this.isDamageable();
    }

    // Whether the item gets a broken-items statistic (KeywordTables): items that wear out.
    public boolean isContinuous() {
        return this.isDamageable();
    }

    /**
     * For example, maxDamage 250 with enabled false is damageable. setFlagValue(true) or
     * setHasSubtypes(true) turns that off despite the 250, and maxDamage 0 is never damageable.
     * isStackable, isContinuous and isTool all build on this result.
     */
    public boolean isDamageable() {
        if (maxDamage > 0 && !enabled) {
            return true;
        }
        return false;
    }

    public boolean canBeUsed(ItemStack4 stack) {
        return true;
    }

    public boolean hitEntity(ItemStack4 stack, Mob target, Mob attacker) {
        return false;
    }

    /**
     * Resolves the icon by getTitle, so the title, or the generated fallback, is the key the
     * Resolver receives. Until this runs, icon and every icon getter here give null.
     */
    public void registerIcons(Resolver register) {
        icon = register.resolve(getTitle());
    }

    public int getMaxUseDuration(ItemStack4 stack) {
        return 0;
    }

    public boolean canEditBlocks() {
        return true;
    }

    public EffectCategory getItemUseAction(ItemStack4 stack) {
        return EffectCategory.NONE;
    }

    public float getStrVsBlock(ItemStack4 stack, BlockBase block) {
        return 1.0F;
    }

    public int getPassCount() {
        return 1;
    }

    /**
     * Returns whatever stack.getTagCompound() gives, with no data of the item's own added.
     */
    public NbtTag getHolderTag(ItemStack4 stack) {
        return stack.getTagCompound();
    }

    public boolean shouldShareTag() {
        return true;
    }

    public void onCrafted(ItemStack4 stack, World world, PlayerEntity3 player) {
    }

    public boolean isFoil() {
        return shortFlag;
    }

    /**
     * Reads stackSize, so setStackSize and both setMaxStack aliases change its result.
     */
    public int getMaxStackSize() {
        return stackSize;
    }

    public static int getItemId(Item item) {
        return getId(item);
    }

    public int getRepairCost() {
        return 0;
    }

    /**
     * From here on, every static method that takes a BlockBase is another name for
     * getItemFromBlock. This includes the getItemById and getById overloads that share their names
     * with the int versions; Java chooses between them by argument type.
     */
    public static Item lookup(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item fromToken(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item fromKeyword(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item of(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item findByKeyword(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item fromBlock(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item forBlock(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item getKeyByType(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item itemOf(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item getItemFor(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item createDefault(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item create(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item getItemByToken(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item factory(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item getItemById(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item getById(BlockBase block) {
        return getItemFromBlock(block);
    }

    public static Item fromId(int id) {
        return getItemById(id);
    }

    public static Item getItem(int id) {
        return getItemById(id);
    }

    public static Item getById(int id) {
        return getItemById(id);
    }

    public static Item byId(int id) {
        return getItemById(id);
    }

    public static Item getByIndex(int id) {
        return getItemById(id);
    }

    public static Item getItemDefault(int id) {
        return getItemById(id);
    }

    public static int idOf(Item item) {
        return getId(item);
    }

    public static int getIdFromItem(Item item) {
        return getId(item);
    }

    public static int getIntValue(Item item) {
        return getId(item);
    }

    public boolean hasMultipleRenderPasses() {
        return this.isMultiPass();
    }

    public KeywordToken getTab() {
        return this.getType();
    }

    public int getColorForPass(ItemStack4 stack, int pass) {
        return this.getColor(stack, pass);
    }

    public int getLayerColor(ItemStack4 stack, int pass) {
        return this.getColor(stack, pass);
    }

    public boolean isFull3D() {
        return this.isRotated();
    }

    /**
     * Both report 0 in the base, so overriding getRepairCost also changes getEnchantability.
     */
    public int getEnchantability() {
        return this.getRepairCost();
    }

    /**
     * True for DelegatingTile and its subclasses. That covers every item made in registerAll's
     * block loop, since each of that loop's items is held as a DelegatingTile.
     */
    public boolean isBlock() {
        return this instanceof DelegatingTile;
    }

    /**
     * Two steps down to getParent: getBaseItem calls getContainerItem, which returns the parent.
     * Overriding getContainerItem therefore changes getBaseItem and isSingleUse together.
     */
    public Item getBaseItem() {
        return this.getContainerItem();
    }

    // Whether the container item left after crafting goes to the player's inventory (else it stays in the grid).
    public boolean canStackWith(ItemStack4 stack) {
        return true;
    }

    public boolean isValidArmor(ItemStack4 stack) {
        return this.hasEffectName(stack);
    }

    public Item getContainerItem() {
        return this.getParent();
    }

    /**
     * Writes the same enabled field as setFlagValue, so marking an item as having subtypes also
     * makes isDamageable false.
     */
    public Item setHasSubtypes(boolean value) {
        return this.setFlagValue(value);
    }

    /**
     * setCategory and setCreativeTab both write type, just as setMaxStackSize and setMaxStack both
     * write stackSize.
     */
    public Item setCategory(KeywordToken type) {
        return this.setType(type);
    }

    public Item setMaxStackSize(int size) {
        return this.setStackSize(size);
    }

    public Item setMaxStack(int size) {
        return this.setStackSize(size);
    }

    // The texture sheet the item's icon is on: 0 blocks, 1 items.
    public int getTextureCount() {
        return 1;
    }

    public Item setCreativeTab(KeywordToken tab) {
        return this.setType(tab);
    }

    public String getBaseName() {
        return this.getUnlocalizedName();
    }

    /**
     * getIconBase, getIconString, getTextureName and getKeyPrefix all end at getTitle. Overriding
     * getTextureName changes the first two, but not getKeyPrefix, which calls getTitle directly.
     */
    public String getIconBase() {
        return this.getTextureName();
    }

    public String getIconString() {
        return this.getTextureName();
    }

    public String getTextureName() {
        return this.getTitle();
    }

    public String getKeyPrefix() {
        return this.getTitle();
    }

    // The packet with the extra data of such an item for its holder (none for plain items; maps override it).
    public Packet createEntity(ItemStack4 stack, World world, PlayerEntity3 player) {
        return null;
    }

    // Items whose holders are sent extra data while carrying them (maps): ServerPlayer asks isComplex().
    private boolean needsUpdate;

    /**
     * No registerAll entry calls this. isComplex therefore stays false for every item registered
     * there unless a subclass calls this setter or overrides isComplex.
     */
    public Item setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
        return this;
    }

    public boolean isComplex() {
        return this.needsUpdate;
    }

    /**
     * Forwards to canCombine, which is false in the base, so no item can be repaired with any
     * material unless a subclass overrides one of the two.
     */
    public boolean canRepair(ItemStack4 stack, ItemStack4 material) {
        return this.canCombine(stack, material);
    }
}
