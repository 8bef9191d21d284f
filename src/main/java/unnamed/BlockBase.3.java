package unnamed;

import java.util.Iterator;

public class BlockBase {
    public static final RegistryMap SHAPE_FACTORY = new RegistryMapImpl(
            Wrapper.decodeString(""));

    public static final BlockKind nullBlock;

    public static final BlockKind breakBlock;

    public static final BlockKind elseBlock;

    public static final BlockKind ifBlock;

    public static final BlockKind longBlock;

    public static final BlockKind tryBlock;

    public static final BlockKind gotoBlock;

    public static final BlockKind catchBlock;

    public static final BlockKind byteBlock;

    public static final BlockKind volatileBlock;

    public static final BlockKind caseBlock;

    public static final BlockKind continueBlock;

    public BlockKind material;

    public String className;

    public boolean doFlag;

    public boolean charFlag;

    public double maxY;

    public final BlockSettings owner;

    public boolean forFlag;

    public int lightOpacity;

    public int falseLevel;

    public boolean enabled = true;

    // Registers every block definition, then sets each entry's doFlag.
    public static void initEntries() {
        BlockBase cobblestone, planks, sandstone, brick, farmland, pumpkin, stoneBrick, melon,
                netherBrick, quartz;
        SHAPE_FACTORY.register(0, Wrapper.decodeString(""), new PlainBlock().setDisplayName(MessageStrings
                        .decodeMessage("")));
        SHAPE_FACTORY.register(1,
                Wrapper.decodeString(""), (new BlockVariant())
                        .setEnum(1.5F).setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(2,
                MessageStrings.decodeMessage(""), (new GrassBlock())
                        .setEnum(0.6F).setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(3,
                Wrapper.decodeString(""),
                (new FireBlockVariant()).setEnum(0.5F).setMaterial(byteBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        cobblestone = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F)
                .setResistance(10.0F)
                .setMaterial(longBlock)
                .setDisplayName(MessageStrings
                        .decodeMessage(""))
                .setConst(ConstantID.IO_KEYWORD_ID)
                .setClass(Wrapper
                        .decodeString(""));
        SHAPE_FACTORY.register(4,
                MessageStrings.decodeMessage(""),
                cobblestone);
        planks = (new PlanksBlock()).setEnum(2.0F).setResistance(5.0F)
                .setMaterial(volatileBlock)
                .setDisplayName(Wrapper.decodeString(""))
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(5,
                Wrapper.decodeString(""), planks);
        SHAPE_FACTORY.register(6,
                MessageStrings.decodeMessage(""), (new SaplingBlock())
                        .setEnum(0.0F).setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(7,
                Wrapper.decodeString(""),
                (new BlockBase(BlockSettings.nullMaterial)).setUnbreakable()
                        .setResistance(6000000.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setConst(ConstantID.IO_KEYWORD_ID)
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(8,
                MessageStrings.decodeMessage(
                        ""),
                (new FlowingFluidBlock(BlockSettings.falseMaterial)).setEnum(100.0F)
                        .setLevel(3)
                        .setDisplayName("")
                        .setSolid().setClass(""));
        SHAPE_FACTORY.register(9,
                "",
                (new StillFluidBlock(BlockSettings.falseMaterial)).setEnum(100.0F)
                        .setLevel(3)
                        .setDisplayName("")
                        .setSolid().setClass(""));
        SHAPE_FACTORY.register(10,
                Wrapper.decodeString(""),
                (new FlowingFluidBlock(BlockSettings.charMaterial)).setEnum(100.0F)
                        .setPackage(1.0F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(""));
        SHAPE_FACTORY.register(11,
                Wrapper.decodeString(""),
                (new StillFluidBlock(BlockSettings.charMaterial)).setEnum(100.0F)
                        .setPackage(1.0F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(""));
        SHAPE_FACTORY.register(12,
                Wrapper.decodeString(""),
                (new SandBlock()).setEnum(0.5F)
                        .setMaterial(tryBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(13,
                MessageStrings.decodeMessage(""),
                (new GravelBlock()).setEnum(0.6F)
                        .setMaterial(byteBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(14,
                Wrapper.decodeString(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(15,
                MessageStrings.decodeMessage(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(16,
                Wrapper.decodeString(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(17,
                MessageStrings.decodeMessage(""),
                (new LogBlock()).setDisplayName(Wrapper
                        .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(18,
                Wrapper.decodeString(""),
                (new LeavesBlock()).setDisplayName(MessageStrings
                        .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(19,
                MessageStrings.decodeMessage(""),
                (new SpongeBlock()).setEnum(0.6F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(20,
                Wrapper.decodeString(""),
                (new GlassBlock(BlockSettings.byteMaterial, false)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(21,
                MessageStrings.decodeMessage(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(22,
                Wrapper.decodeString(""),
                (new StorageBlock(StorageKind.leafMaterial)).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setConst(ConstantID.IO_KEYWORD_ID)
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(23,
                MessageStrings.decodeMessage(""),
                (new DispenserBlock()).setEnum(3.5F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        sandstone = (new SandstoneBlock())
                .setMaterial(longBlock).setEnum(0.8F)
                .setDisplayName(Wrapper.decodeString(""))
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(24,
                Wrapper.decodeString(""),
                sandstone);
        SHAPE_FACTORY.register(25,
                MessageStrings.decodeMessage(""),
                (new NoteBlock()).setEnum(0.8F)
                        .setDisplayName(Wrapper.decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(26,
                Wrapper.decodeString(""),
                (new BedBlock()).setEnum(0.2F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(27,
                MessageStrings.decodeMessage(""),
                (new PoweredRailBlock()).setEnum(0.7F)
                        .setMaterial(elseBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(28,
                Wrapper.decodeString(""),
                (new DetectorRailBlock()).setEnum(0.7F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(29,
                MessageStrings.decodeMessage(""),
                (new PistonBlock(true)).setDisplayName(Wrapper
                        .decodeString("")));
        SHAPE_FACTORY.register(30,
                MessageStrings.decodeMessage(""),
                (new SpecialBlock()).setLevel(1).setEnum(4.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(31,
                Wrapper.decodeString(""), (new TallGrassBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(32,
                Wrapper.decodeString(""), (new DeadBushBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(33,
                MessageStrings.decodeMessage(""),
                (new PistonBlock(false)).setDisplayName(Wrapper
                        .decodeString("")));
        SHAPE_FACTORY.register(34,
                MessageStrings.decodeMessage(""),
                new PistonExtensionBlock());
        SHAPE_FACTORY.register(35,
                Wrapper.decodeString(""),
                (new ColoredBlock(BlockSettings.shortMaterial)).setEnum(0.8F)
                        .setMaterial(ifBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(36,
                MessageStrings.decodeMessage(""),
                new PistonMovingBlock());
        SHAPE_FACTORY.register(37,
                Wrapper.decodeString(""),
                (new FlowerBlock(0)).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(38,
                MessageStrings.decodeMessage(""),
                (new FlowerBlock(1)).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(39,
                Wrapper.decodeString(""),
                (new MushroomBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setPackage(0.125F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(40,
                MessageStrings.decodeMessage(""),
                (new MushroomBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(41,
                Wrapper.decodeString(""),
                (new StorageBlock(StorageKind.gotoMaterial)).setEnum(3.0F)
                        .setResistance(10.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(42,
                MessageStrings.decodeMessage(""),
                (new StorageBlock(StorageKind.wideFlag)).setEnum(5.0F)
                        .setResistance(10.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(43,
                Wrapper.decodeString(""),
                (new StoneSlabBlock(true)).setEnum(2.0F)
                        .setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(44,
                Wrapper.decodeString(""),
                (new StoneSlabBlock(false)).setEnum(2.0F)
                        .setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        brick = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
                .setMaterial(longBlock)
                .setDisplayName(Wrapper.decodeString(""))
                .setConst(ConstantID.IO_KEYWORD_ID)
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(45,
                Wrapper.decodeString(""),
                brick);
        SHAPE_FACTORY.register(46,
                MessageStrings.decodeMessage(""),
                (new TntBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(47,
                Wrapper.decodeString(""),
                (new BookshelfBlock()).setEnum(1.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(48,
                MessageStrings.decodeMessage(""),
                (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper.decodeString(""))
                        .setConst(ConstantID.IO_KEYWORD_ID)
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(49,
                Wrapper.decodeString(""),
                (new ObsidianBlock()).setEnum(50.0F).setResistance(2000.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(50,
                MessageStrings.decodeMessage(""),
                (new TorchBlock()).setEnum(0.0F).setPackage(0.9375F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(51,
                Wrapper.decodeString(""),
                (new FireBlock()).setEnum(0.0F).setPackage(1.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(52,
                MessageStrings.decodeMessage(""),
                (new SpawnerBlock()).setEnum(5.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setSolid()
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(53,
                Wrapper.decodeString(""),
                new StairsBlock(planks, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(54,
                Wrapper.decodeString(""),
                (new ChestBlock(0)).setEnum(2.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(55,
                Wrapper.decodeString(""),
                (new RedstoneWireBlock()).setEnum(0.0F)
                        .setMaterial(gotoBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(56,
                MessageStrings.decodeMessage(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(57,
                Wrapper.decodeString(""),
                (new StorageBlock(StorageKind.baseMaterial)).setEnum(5.0F)
                        .setResistance(10.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(58,
                MessageStrings.decodeMessage(""),
                (new WorkbenchBlock()).setEnum(2.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(59,
                Wrapper.decodeString(""),
                (new CropsBlock()).setDisplayName(MessageStrings
                        .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        farmland = (new FarmlandBlock()).setEnum(0.6F)
                .setMaterial(byteBlock)
                .setDisplayName(MessageStrings
                        .decodeMessage(""))
                .setClass(Wrapper.decodeString(""));
        SHAPE_FACTORY.register(60,
                MessageStrings.decodeMessage(""),
                farmland);
        SHAPE_FACTORY.register(61,
                Wrapper.decodeString(""),
                (new FurnaceBlock(false)).setEnum(3.5F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setConst(ConstantID.DO_KEYWORD_ID));
        SHAPE_FACTORY.register(62,
                Wrapper.decodeString(""),
                (new FurnaceBlock(true)).setEnum(3.5F)
                        .setMaterial(longBlock)
                        .setPackage(0.875F)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(63,
                Wrapper.decodeString(""),
                (new SignBlock(SignEntity.class, true)).setEnum(1.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")).setSolid());
        SHAPE_FACTORY.register(64,
                Wrapper.decodeString(""),
                (new DoorBlock(BlockSettings.sourceMaterial)).setEnum(3.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")).setSolid()
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(65,
                "",
                (new LadderBlock()).setEnum(0.4F)
                        .setMaterial(continueBlock)
                        .setDisplayName("")
                        .setClass(""));
        SHAPE_FACTORY.register(66,
                MessageStrings.decodeMessage(""),
                (new RailBlock()).setEnum(0.7F)
                        .setMaterial(elseBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(67,
                Wrapper.decodeString(""),
                new StairsBlock(cobblestone, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(68,
                Wrapper.decodeString(""),
                (new SignBlock(SignEntity.class, false)).setEnum(1.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")).setSolid());
        SHAPE_FACTORY.register(69,
                Wrapper.decodeString(""),
                (new LeverBlock()).setEnum(0.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(70,
                MessageStrings.decodeMessage(""),
                (new PressurePlateBlock(Wrapper.decodeString(""), BlockSettings.nullMaterial,
                        SlotOption.charOption)).setEnum(0.5F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(71,
                Wrapper.decodeString(""),
                (new DoorBlock(BlockSettings.forMaterial)).setEnum(5.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid()
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(72,
                MessageStrings.decodeMessage(""),
                (new PressurePlateBlock(Wrapper.decodeString(""), BlockSettings.sourceMaterial,
                        SlotOption.defaultOption)).setEnum(0.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(73,
                Wrapper.decodeString(""),
                (new RedstoneOreBlock(false)).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setConst(ConstantID.IO_KEYWORD_ID)
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(74,
                MessageStrings.decodeMessage(""),
                (new RedstoneOreBlock(true)).setPackage(0.625F)
                        .setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(75,
                Wrapper.decodeString(""),
                (new RedstoneTorchBlock(false)).setEnum(0.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(76,
                MessageStrings.decodeMessage(""),
                (new RedstoneTorchBlock(true)).setEnum(0.0F)
                        .setPackage(0.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setConst(ConstantID.TRY_KEYWORD_ID)
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(77,
                Wrapper.decodeString(""),
                (new ButtonBlock()).setEnum(0.5F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(78,
                Wrapper.decodeString(""),
                (new SnowLayerBlock()).setEnum(0.1F)
                        .setMaterial(nullBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setLevel(0)
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(79,
                MessageStrings.decodeMessage(""),
                (new IceBlock()).setEnum(0.5F)
                        .setLevel(3)
                        .setMaterial(catchBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(80,
                Wrapper.decodeString(""),
                (new SnowBlock()).setEnum(0.2F)
                        .setMaterial(nullBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(81,
                MessageStrings.decodeMessage(""),
                (new CactusBlock()).setEnum(0.4F)
                        .setMaterial(ifBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(82,
                Wrapper.decodeString(""),
                (new ClayBlock()).setEnum(0.6F)
                        .setMaterial(byteBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(83,
                MessageStrings.decodeMessage(""),
                (new ReedBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setSolid()
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(84,
                Wrapper.decodeString(""),
                (new JukeboxBlock()).setEnum(2.0F)
                        .setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(85,
                MessageStrings.decodeMessage(""),
                (new FenceBlock(Wrapper.decodeString(""), BlockSettings.sourceMaterial)).setEnum(2.0F)
                        .setResistance(5.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        pumpkin = (new PumpkinBlock(false)).setEnum(1.0F).setMaterial(volatileBlock)
                .setDisplayName(Wrapper.decodeString(""))
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(86,
                Wrapper.decodeString(""),
                pumpkin);
        SHAPE_FACTORY.register(87,
                MessageStrings.decodeMessage(""),
                (new NetherrackBlock()).setEnum(0.4F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(88,
                Wrapper.decodeString(""),
                (new SoulSandBlock()).setEnum(0.5F)
                        .setMaterial(tryBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(89,
                MessageStrings.decodeMessage(""),
                (new GlowstoneBlock(BlockSettings.byteMaterial)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setPackage(1.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(90,
                Wrapper.decodeString(""),
                (new PortalBlock()).setEnum(-1.0F)
                        .setMaterial(catchBlock)
                        .setPackage(0.75F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(91,
                MessageStrings.decodeMessage(""),
                (new PumpkinBlock(true)).setEnum(1.0F)
                        .setMaterial(volatileBlock)
                        .setPackage(1.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(92,
                Wrapper.decodeString(""),
                (new CakeBlock()).setEnum(0.5F)
                        .setMaterial(ifBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(93,
                MessageStrings.decodeMessage(""),
                (new RepeaterBlock(false)).setEnum(0.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setSolid()
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(94,
                Wrapper.decodeString(""),
                (new RepeaterBlock(true)).setEnum(0.0F)
                        .setPackage(0.625F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid()
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(95,
                MessageStrings.decodeMessage(""),
                (new StainedGlassBlock(BlockSettings.byteMaterial)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(96,
                Wrapper.decodeString(""),
                (new TrapdoorBlock(BlockSettings.sourceMaterial)).setEnum(3.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(97,
                MessageStrings.decodeMessage(""),
                (new SilverfishBlock()).setEnum(0.75F)
                        .setDisplayName(Wrapper
                                .decodeString("")));
        stoneBrick = (new StoneBrickBlock()).setEnum(1.5F)
                .setResistance(10.0F)
                .setMaterial(longBlock)
                .setDisplayName(MessageStrings
                        .decodeMessage(""))
                .setClass(Wrapper.decodeString(""));
        SHAPE_FACTORY.register(98,
                MessageStrings.decodeMessage(""),
                stoneBrick);
        SHAPE_FACTORY.register(99,
                Wrapper.decodeString(""),
                (new HugeMushroomBlock(BlockSettings.sourceMaterial, 0)).setEnum(0.2F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(100,
                MessageStrings.decodeMessage(""),
                (new HugeMushroomBlock(BlockSettings.sourceMaterial, 1)).setEnum(0.2F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(101,
                Wrapper.decodeString(""),
                (new PaneBlock(MessageStrings
                        .decodeMessage(""),
                        Wrapper.decodeString(""),
                        BlockSettings.forMaterial, true)).setEnum(5.0F)
                        .setResistance(10.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(102,
                Wrapper.decodeString(""),
                (new PaneBlock(MessageStrings
                        .decodeMessage(""),
                        Wrapper
                                .decodeString(""),
                        BlockSettings.byteMaterial, false)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")));
        melon = (new MelonBlock()).setEnum(1.0F).setMaterial(volatileBlock)
                .setDisplayName(Wrapper.decodeString(""))
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(103,
                Wrapper.decodeString(""),
                melon);
        SHAPE_FACTORY.register(104,
                MessageStrings.decodeMessage(""),
                (new StemBlock(pumpkin)).setEnum(0.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(105,
                Wrapper.decodeString(""),
                (new StemBlock(melon)).setEnum(0.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(106,
                MessageStrings.decodeMessage(""),
                (new VineBlock()).setEnum(0.2F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(107,
                Wrapper.decodeString(""),
                (new FenceGateBlock()).setEnum(2.0F)
                        .setResistance(5.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(108,
                Wrapper.decodeString(""),
                new StairsBlock(brick, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(109,
                Wrapper.decodeString(""),
                new StairsBlock(stoneBrick, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(110,
                Wrapper.decodeString(""),
                (new MyceliumBlock()).setEnum(0.6F)
                        .setMaterial(breakBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(111,
                MessageStrings.decodeMessage(""),
                (new LilyPadBlock()).setEnum(0.0F)
                        .setMaterial(breakBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        netherBrick = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F)
                .setResistance(10.0F)
                .setMaterial(longBlock)
                .setDisplayName(Wrapper
                        .decodeString(""))
                .setConst(ConstantID.IO_KEYWORD_ID)
                .setClass(MessageStrings
                        .decodeMessage(""));
        SHAPE_FACTORY.register(112,
                Wrapper.decodeString(""),
                netherBrick);
        SHAPE_FACTORY.register(113,
                MessageStrings.decodeMessage(""),
                (new FenceBlock(Wrapper.decodeString(""),
                        BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(114,
                Wrapper.decodeString(""),
                new StairsBlock(netherBrick, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(115,
                Wrapper.decodeString(""),
                (new NetherWartBlock())
                        .setDisplayName(MessageStrings
                                .decodeMessage("")
                        )
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(116,
                MessageStrings.decodeMessage(""),
                (new EnchantmentTableBlock()).setEnum(5.0F)
                        .setResistance(2000.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(117,
                Wrapper.decodeString(""),
                (new BrewingStandBlock()).setEnum(0.5F)
                        .setPackage(0.125F)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(118,
                MessageStrings.decodeMessage(""),
                (new CauldronBlock()).setEnum(2.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(119,
                Wrapper.decodeString(""),
                (new EndPortalBlock(BlockSettings.strictfpMaterial)).setEnum(-1.0F)
                        .setResistance(6000000.0F)
        );
        SHAPE_FACTORY.register(120,
                MessageStrings.decodeMessage(""),
                (new EndPortalFrameBlock()).setMaterial(catchBlock)
                        .setPackage(0.125F)
                        .setEnum(-1.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setResistance(6E6F)
                        .setConst(ConstantID.DO_KEYWORD_ID)
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(121,
                Wrapper.decodeString(""),
                (new BlockBase(BlockSettings.nullMaterial)).setEnum(3.0F)
                        .setResistance(15.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setConst(ConstantID.IO_KEYWORD_ID)
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(122,
                MessageStrings.decodeMessage(""),
                (new DragonEggBlock()).setEnum(3.0F)
                        .setResistance(15.0F)
                        .setMaterial(longBlock)
                        .setPackage(0.125F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(123,
                Wrapper.decodeString(""),
                (new RedstoneLampBlock(false)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setConst(ConstantID.TRY_KEYWORD_ID)
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(124,
                MessageStrings.decodeMessage(""),
                (new RedstoneLampBlock(true)).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(125,
                Wrapper.decodeString(""),
                (new WoodSlabBlock(true)).setEnum(2.0F)
                        .setResistance(5.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")
                        )
        );
        SHAPE_FACTORY.register(126,
                Wrapper.decodeString(""),
                (new WoodSlabBlock(false)).setEnum(2.0F)
                        .setResistance(5.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage("")
                        )
        );
        SHAPE_FACTORY.register(127,
                Wrapper.decodeString(""),
                (new CocoaBlock()).setEnum(0.2F)
                        .setResistance(5.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(128,
                MessageStrings.decodeMessage(""),
                new StairsBlock(sandstone, 0)
                        .setDisplayName(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(129,
                MessageStrings.decodeMessage(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(130,
                Wrapper.decodeString(""),
                (new EnderChestBlock()).setEnum(22.5F)
                        .setResistance(1000.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setPackage(0.5F));
        SHAPE_FACTORY.register(131,
                Wrapper.decodeString(
                        ""),
                (new TripwireHookBlock())
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper.decodeString(""))
        );
        SHAPE_FACTORY.register(132,
                MessageStrings.decodeMessage(""),
                (new TripwireBlock()).setDisplayName(Wrapper
                        .decodeString(""))
                        .setClass(MessageStrings.decodeMessage("")));
        SHAPE_FACTORY.register(133,
                Wrapper.decodeString(""),
                (new StorageBlock(StorageKind.packageMaterial)).setEnum(5.0F)
                        .setResistance(10.0F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString
                                        (""))
        );
        SHAPE_FACTORY.register(134,
                MessageStrings.decodeMessage(""),
                new StairsBlock(planks, 1)
                        .setDisplayName(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(135,
                MessageStrings.decodeMessage(""),
                new StairsBlock(planks, 2)
                        .setDisplayName(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(136,
                MessageStrings.decodeMessage(""),
                new StairsBlock(planks, 3)
                        .setDisplayName(Wrapper
                                .decodeString("")));
        SHAPE_FACTORY.register(137,
                MessageStrings.decodeMessage(""),
                (new CommandBlock()).setUnbreakable().setResistance
                        (6000000.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(138,
                Wrapper.decodeString(""),
                (new BeaconBlock())
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setPackage(1.0F)
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(139,
                MessageStrings.decodeMessage(""),
                new WallBlock(cobblestone)
                        .setDisplayName(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(140,
                MessageStrings.decodeMessage(""),
                (new FlowerPotBlock()).setEnum(0.0F)
                        .setMaterial(gotoBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(141,
                Wrapper.decodeString(""),
                (new CarrotBlock())
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(142,
                MessageStrings.decodeMessage(""),
                (new PotatoBlock()).setDisplayName(Wrapper
                        .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(143,
                Wrapper.decodeString(""),
                (new WoodButtonBlock()).setEnum(0.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(144,
                Wrapper.decodeString(""),
                (new SkullBlock()).setEnum(1.0F)
                        .setMaterial(longBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(145,
                MessageStrings.decodeMessage(""),
                (new AnvilBlock()).setEnum(5.0F)
                        .setMaterial(caseBlock)
                        .setResistance(2000.0F)
                        .setDisplayName(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(146,
                MessageStrings.decodeMessage(""),
                (new ChestBlock(1)).setEnum(2.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(147,
                MessageStrings.decodeMessage(""),
                (new WeightedPressurePlateBlock(Wrapper.decodeString(""),
                        BlockSettings.forMaterial, 15)).setEnum
                        (0.5F)
                        .setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(148,
                Wrapper.decodeString(""),
                (new WeightedPressurePlateBlock(MessageStrings
                        .decodeMessage(""),
                        BlockSettings.forMaterial, 150)).setEnum
                        (0.5F)
                        .setMaterial
                                (volatileBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
        );
        SHAPE_FACTORY.register(149,
                MessageStrings.decodeMessage(""),
                (new ComparatorBlock(false)).setEnum(0.0F)
                        .setMaterial
                                (volatileBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setSolid().setClass
                                (MessageStrings
                                        .decodeMessage(""))
        );
        SHAPE_FACTORY.register(150,
                Wrapper.decodeString(""),
                ((new ComparatorBlock(true)).setEnum
                        (0.0F))
                        .setPackage(0.625F).setMaterial(volatileBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setSolid().setClass
                                (Wrapper
                                        .decodeString(""))
        );
        SHAPE_FACTORY.register(151,
                MessageStrings.decodeMessage(""),
                (new DaylightDetectorBlock()).setEnum(0.2F)
                        .setMaterial(volatileBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage(""))
        );
        SHAPE_FACTORY.register(152,
                Wrapper.decodeString
                        (""),
                (new PoweredBlock(StorageKind.charMaterial)).setEnum(5.0F)
                        .setResistance(10.0F)
                        .setMaterial
                                (elseBlock)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
                        .setClass
                                (Wrapper
                                        .decodeString(""))
        );
        SHAPE_FACTORY.register(153,
                MessageStrings.decodeMessage(""),
                (new OreBlock()).setEnum(3.0F)
                        .setResistance(5.0F)
                        .setMaterial
                                (longBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage("")));
        SHAPE_FACTORY.register(154,
                Wrapper.decodeString(""),
                (new HopperBlock()).setEnum(3.0F)
                        .setResistance(8.0F)
                        .setMaterial(volatileBlock)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
                        .setClass
                                (Wrapper
                                        .decodeString(""))
        );
        quartz = (new QuartzBlock()).setMaterial(longBlock).setEnum(0.8F)
                .setDisplayName(MessageStrings
                        .decodeMessage(""))
                .setClass(Wrapper
                        .decodeString(""));
        SHAPE_FACTORY.register(155,
                MessageStrings.decodeMessage(""),
                quartz);
        SHAPE_FACTORY.register(156,
                Wrapper.decodeString(""),
                new StairsBlock(quartz, 0)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
        );
        SHAPE_FACTORY.register(157,
                Wrapper.decodeString(""),
                (new PoweredRailBlock()).setEnum(0.7F)
                        .setMaterial(elseBlock)
                        .setDisplayName(MessageStrings
                                .decodeMessage(""))
                        .setClass(Wrapper
                                .decodeString(""))
        );
        SHAPE_FACTORY.register(158,
                MessageStrings.decodeMessage(""),
                (new DropperBlock()).setEnum(3.5F)
                        .setMaterial(longBlock)
                        .setDisplayName(Wrapper
                                .decodeString(""))
                        .setClass(MessageStrings
                                .decodeMessage("")));
        SHAPE_FACTORY.register(159,
                Wrapper.decodeString(""),
                (new ColoredBlock(BlockSettings.nullMaterial)).setEnum(1.25F)
                        .setResistance(7.0F)
                        .setMaterial
                                (longBlock)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
                        .setClass
                                (Wrapper
                                        .decodeString(""))
        );
        SHAPE_FACTORY.register(160,
                MessageStrings.decodeMessage
                        (""),
                (new StainedPaneBlock()).setEnum(0.3F)
                        .setMaterial(catchBlock)
                        .setDisplayName
                                (Wrapper.decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage(""))
        );
        SHAPE_FACTORY.register(161,
                Wrapper.decodeString(""),
                (new NewLeavesBlock()).setDisplayName
                        (MessageStrings
                                .decodeMessage(""))
                        .setClass
                                (Wrapper
                                        .decodeString("")));
        SHAPE_FACTORY.register(162,
                MessageStrings.decodeMessage(""),
                (new NewLogBlock()).setDisplayName
                        (Wrapper
                                .decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage("")));
        SHAPE_FACTORY.register(163,
                Wrapper.decodeString(""),
                new StairsBlock(planks, 4)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
        );
        SHAPE_FACTORY.register(164,
                Wrapper.decodeString(""),
                new StairsBlock(planks, 5)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
        );
        SHAPE_FACTORY.register(170,
                Wrapper.decodeString(""),
                (new HayBlock()).setEnum(0.5F)
                        .setMaterial
                                (breakBlock)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
                        .setConst
                                (ConstantID.IO_KEYWORD_ID)
                        .setClass
                                (Wrapper
                                        .decodeString(""))
        );
        SHAPE_FACTORY.register(171,
                MessageStrings.decodeMessage(""),
                (new CarpetBlock()).setEnum(0.1F)
                        .setMaterial
                                (ifBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setLevel(0));
        SHAPE_FACTORY.register(172,
                MessageStrings.decodeMessage(""),
                (new HardenedClayBlock()).setEnum(1.25F)
                        .setResistance(7.0F)
                        .setMaterial
                                (longBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage("")));
        SHAPE_FACTORY.register(173,
                Wrapper.decodeString(""),
                (new BlockBase(BlockSettings.nullMaterial)).setEnum(5.0F)
                        .setResistance
                                (10.0F)
                        .setMaterial
                                (longBlock)
                        .setDisplayName
                                (MessageStrings
                                        .decodeMessage(""))
                        .setConst
                                (ConstantID.IO_KEYWORD_ID)
                        .setClass
                                (Wrapper
                                        .decodeString("")));
        SHAPE_FACTORY.register(174,
                MessageStrings.decodeMessage(""),
                (new PackedIceBlock()).setEnum(0.5F)
                        .setMaterial
                                (catchBlock)
                        .setDisplayName
                                (Wrapper
                                        .decodeString(""))
                        .setClass
                                (MessageStrings
                                        .decodeMessage("")));
        SHAPE_FACTORY.register(175,
                Wrapper.decodeString(""),
                new DoublePlantBlock());
        Iterator iterator = SHAPE_FACTORY.iterator();
        Iterator entries = iterator;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            BlockBase entry;
            if ((entry = (BlockBase) entries.next()).owner == BlockSettings.className) {
                iterator = entries;
                entry.doFlag = false;
            } else {
                boolean flag = false;
                boolean typeTen = entry.getRenderType() == 10;
                boolean isSpecial = entry instanceof SpecialBlock;
                boolean isFarmland = entry == farmland;
                boolean forFlag = entry.forFlag;
                boolean noFalseLevel = entry.falseLevel == 0;
                if (!(typeTen || isSpecial || isFarmland || forFlag || noFalseLevel))
                    flag = false;
                else
                    flag = true;
                entry.doFlag = flag;
            }
            entries = iterator;
        } while (true);
    }
}
