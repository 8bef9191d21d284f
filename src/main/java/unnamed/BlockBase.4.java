package unnamed;
import java.util.Random;

public class BlockBase {

    public static final Material defaultMaterial;
    public final BlockSettings owner;
    public Material material;
    public double minX,
            minY,
            minZ,
            maxX,
            maxY,
            maxZ;
    public float resistance;
    public float slipperiness;
    public float particleGravity;
    public int lightEmission;
    public int lightOpacity;
    private String displayName;
    public boolean enabled = true;
    public boolean opaque;
    public boolean forFlag;
    public boolean doFlag;
    public boolean charFlag;
    public boolean randomlyTicking;
    public Icon blockState;
    private KeywordToken blockProperties;

    public boolean isLoopingAt(World world, int i1, int j1, int k1) {
        return world.getTerrainAt(i1, j1, k1).owner.isLooping();
    }

    public final double getMinZ() {
        return minZ;
    }

    public void onEntityCollided(World world, int i1, int j1, int k1, Mob e, ItemStack4 itemStack2) {
    }

    public final double getMinX() {
        return minX;
    }

    public final void setBlockBounds(float f, float f1, float f2, float f3, float f4, float f5) {
        minX = f;
        minY = f1;
        minZ = f2;
        maxX = f3;
        maxY = f4;
        maxZ = f5;
    }

    public int quantityDropped(final int fortune, final Random random) {
        return countDropped(random);
    }

    public boolean isReplaceable() {
        return false;
    }

    public void registerIcon(Resolver resolver) {
        blockState = resolver.resolve(getDisplayName());
    }

    public int getLightEmission() {
        return lightEmission;
    }

    private boolean isInXYRange(Vec3 vec3) {
        if (vec3 == null) return false;
        return vec3.x >= minX && vec3.x <= this.maxX
                && vec3.y >= this.minY && vec3.y <= this.maxY;
    }

    public boolean isCharFlag() {
        return charFlag;
    }

    public void spawnAsEntity(final World world, final int x, final int y, final int z, final ItemStack4 itemStack) {
        if (!world.isRemote && world.getStatsRegistry().hasTag(MessageStrings.getMessage(""))) {
            float rate = 0.7F;
            double widthX = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
            double widthY = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
            double widthZ = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
            ItemEntity entity2 = new ItemEntity(world, x + widthX, y + widthY, z + widthZ, itemStack);
            entity2.pickupDelay = 10;

            world.spawnEntity(entity2);
        }
    }

    public boolean isDoFlag() {
        return doFlag;
    }

    public void harvestBlock(World world, PlayerEntity3 playerEntity, int i1, int j1, int k1, int l1) {
        playerEntity.addStat(ChunkKeyParser.blockIds[getShapeOf(this)], 1);
        playerEntity.addExhaustion(0.025F);
        if (shouldDropSelf() && EnchantmentHelper.hasSilkTouch(playerEntity)) {
            ItemStack4 itemStack;
            if ((itemStack = this.getItemStack(l1)) != null)
                this.spawnAsEntity(world, i1, j1, k1, itemStack);
        } else {
            this.dropBlockAsItem(world, i1, j1, k1, l1, EnchantmentHelper.getProtectionLevel(playerEntity));
        }
    }

    public boolean isModuleEnabled() {
        if (ModuleRegistry2.getRegistry().getItemOfClass(ModuleType.class).isDisabled())
            return false;
        return true;
    }

    public float getAmbientOcclusionLightValue() {
        if (isSolidRenderable()) {
            return 0.2F;
        }

        return 1.0F;
    }

    public int getLightOpacity() {
        return lightOpacity;
    }

    public String getNameOverride() {
        return null;
    }

    public int getLightValue(BlockAccess blockAccess, int i1, int j1, int k1) {
        BlockBase block = blockAccess.getTerrainAt(i1, j1, k1);
        int i = blockAccess.getLightLevel(i1, j1, k1,
                block.getLightEmission());
        // Connectable blocks that report no light take the value of the block below
        if (i == 0 && block instanceof ConnectableBlock) {
            --j1;
            block = blockAccess.getTerrainAt(i1, j1, k1);
            i = blockAccess.getLightLevel(i1, j1, k1, block.getLightEmission());
        }

        return i;
    }

    public void onBlockDestroyedBy(World world, int i1, int j1, int k1, PlayerEntity3 entityPlayer2) {
    }

    public String getLocalizedName() {
        return new StringBuilder(Wrapper.decodeString("")).append(this.displayName).toString();
    }

    public KeywordToken getBlockProperties() {
        return blockProperties;
    }

    public void onBlockPlaced(World world, int i1, int j1, int k1, int l1) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRenderColor() {
        return 16777215;
    }

    public void initialize() {
    }

    public ItemStack4 getItemStack(int damageValue) {
        GameItem item = GameItem.getItemFromBlock(this);
        int metadata = 0;
        if (item != null && item.isEnabled()) {
            metadata = damageValue;
        }

        return new ItemStack4(item, 1, metadata);
    }

    public int getBlockColor(BlockAccess blockAccess, int x, int y, int z) {
        return 16777215;
    }

    public static BlockBase fromItem(GameItem item) {
        return fromId(GameItem.getBlockId(item));
    }

    public final void dropBlockAsItem(World world, int x, int y, int z, int damageValue, int fortune) {
        dropBlockAsItemWithChance(world, x, y, z, damageValue, 1.0F, fortune);
    }

    public void onBlockDestroyed(World world, int x, int y, int z, int damageValue) {
    }

    public GameItem getItemDropped(final int damageValue, final Random random, final int fortune) {
        return GameItem.getItemFromBlock(this);
    }

    public void onBlockHarvested(final World world, final int x, final int y, final int z, final Entity2 entity) {
    }

    public boolean canPlaceAt(BlockAccess blockAccess, int x, int y, int z) {
        return !this.owner.isSolidBase();
    }

    public boolean shouldDropSelf() {
        return (this.isModuleEnabled() && !this.randomlyTicking);
    }

    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int damageValue, float chance, int fortune) {
        if (!world.isRemote) {
            int quantity = this.quantityDropped(fortune, world.random);

            for (int index = 0; index < quantity; ++index) {
                if (world.random.nextFloat() <= chance) {
                    GameItem item = this.getItemDropped(damageValue, world.random, fortune);
                    if (item != null) {
                        this.spawnAsEntity(world, x, y, z, new ItemStack4(item, 1, this.getMetaMasked(damageValue)));
                    }
                }
            }

        }
    }

    public BoundingBox getCollisionBox(World world, int x, int y, int z) {
        return BoundingBox.create(x + minX, y + minY, z + minZ, x + maxX,
                y + maxY, z + maxZ);
    }

    public boolean isForFlag() {
        return forFlag;
    }

    private boolean isInYZRange(Vec3 vec3) {
        if (vec3 == null) return false;
        return vec3.y >= this.minY && vec3.y <= this.maxY
                && vec3.z >= this.minZ && vec3.z <= this.maxZ;
    }

    public BlockBase(BlockSettings settings) {
        material = defaultMaterial;
        particleGravity = 1.0F;
        slipperiness = 0.6F;
        owner = settings;
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        opaque = isOpaqueCube();
        lightOpacity = isOpaqueCube() ? 255 : 0;
        forFlag = !settings.isBlocking();
    }

    public Icon getIcon(int side, int meta) {
        return blockState;
    }

    public BlockBase setLightOpacity(int opacity) {
        lightOpacity = opacity;
        return this;
    }

    public void onBlockRemoved(World world, int x, int y, int z, int metadata) {
    }

    public BlockBase setResistance(float value) {
        resistance = value * 3.0F;
        return this;
    }

    public RayTraceResult collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
        updateBounds(world, x, y, z);
        // Work in block-local coordinates
        start = start.add(-x, -y, -z);
        end = end.add(-x, -y, -z);
        Vec3 atMinX = start.intersectAtX(end, minX);
        Vec3 atMaxX = start.intersectAtX(end, maxX);
        Vec3 atMinY = start.intersectAtY(end, minY);
        Vec3 atMaxY = start.intersectAtY(end, maxY);
        Vec3 atMinZ = start.intersectAtZ(end, minZ);
        Vec3 atMaxZ = start.intersectAtZ(end, maxZ);
        if (!isInYZRange(atMinX)) {
            atMinX = null;
        }
        if (!isInYZRange(atMaxX)) {
            atMaxX = null;
        }
        if (!isInXZRange(atMinY)) {
            atMinY = null;
        }
        if (!isInXZRange(atMaxY)) {
            atMaxY = null;
        }
        if (!isInXYRange(atMinZ)) {
            atMinZ = null;
        }
        if (!isInXYRange(atMaxZ)) {
            atMaxZ = null;
        }
        // Pick the hit closest to the start of the ray
        Vec3 closest = null;
        if (atMinX != null && (closest == null || start.squaredDistance(atMinX) < start.squaredDistance(closest))) {
            closest = atMinX;
        }
        if (atMaxX != null && (closest == null || start.squaredDistance(atMaxX) < start.squaredDistance(closest))) {
            closest = atMaxX;
        }
        if (atMinY != null && (closest == null || start.squaredDistance(atMinY) < start.squaredDistance(closest))) {
            closest = atMinY;
        }
        if (atMaxY != null && (closest == null || start.squaredDistance(atMaxY) < start.squaredDistance(closest))) {
            closest = atMaxY;
        }
        if (atMinZ != null && (closest == null || start.squaredDistance(atMinZ) < start.squaredDistance(closest))) {
            closest = atMinZ;
        }
        if (atMaxZ != null && (closest == null || start.squaredDistance(atMaxZ) < start.squaredDistance(closest))) {
            closest = atMaxZ;
        }
        if (closest == null) {
            return null;
        }
        // Face index of the hit side
        int side = -1;
        if (closest == atMinX) {
            side = 4;
        }
        if (closest == atMaxX) {
            side = 5;
        }
        if (closest == atMinY) {
            side = 0;
        }
        if (closest == atMaxY) {
            side = 1;
        }
        if (closest == atMinZ) {
            side = 2;
        }
        if (closest == atMaxZ) {
            side = 3;
        }
        return new RayTraceResult(x, y, z, side, closest.add(x, y, z));
    }

    public static boolean isSameBlock(BlockBase first, BlockBase second) {
        if (first != null && second != null) {
            if (first == second) {
                return true;
            }
            return first.isSameAs(second);
        }
        return false;
    }

    public void randomTick(World world, int x, int y, int z, Random random) {
    }

    public boolean isSolidRenderable() {
        return this.owner.isSolidBase() && this.isModuleEnabled();
    }

    public void onBlockClicked(final World world, final int x, final int y, final int z, final BlockEvent event) {
    }

    public boolean canBeHarvested() {
        return (this.owner.isHarvestable() && this.isModuleEnabled() && !this.isAir());
    }

    public void onBlockBurst(final World world, final int x, final int y, final int z, final int meta, final PlayerEntity3 entityPlayer) {
    }

    public boolean isLoopingOn(World world, int i1, int j1, int k1, int l1) {
        return this.isLoopingAt(world, i1, j1, k1);
    }
}
