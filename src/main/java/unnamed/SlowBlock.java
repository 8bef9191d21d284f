package unnamed;

public final class SlowBlock extends BlockBase {

    private static final String EMPTY = "";

    public SlowBlock() {
        super(BlockSettings.sandMaterial);
        setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return BoundingBox.create(x, y, z, x + 1, y + 1 - 0.125F, z + 1);
    }

    @Override
    public void onEntityCollided(World world, int x, int y, int z, Entity entity) {

        if (!ModuleRegistry2.getInstance().getItemOfClass(NoSlowFeature.class).isActive()) {
            entity.motionX *= 0.4D;
            entity.motionZ *= 0.4D;
        }
    }
}
