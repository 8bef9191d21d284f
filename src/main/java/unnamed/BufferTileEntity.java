package unnamed;

public final class BufferTileEntity extends ClientModule {
    public BufferTileEntity() {
        super(CacheLoader2.decode(""), 46, SoundType.bufferType);
        setVisible(true);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (!isActive()) {
            timer.world.provider.bind(timer.world);
        }
    }

    @Experimental
    public void fillRandomMatrix(StateHolder event) {
        int i = 0;
        while (i < 16) {
            timer.world.provider.lightmap[i++] = parameter.getFloatValue();
        }
    }

    private float[] matrixBuffer = new float[16];
    private SettingValue parameter = new SettingValue(StringDecoderC.decode(""), SettingType.DOUBLE, 1F, 0.10000000149011612, 1.0);
}
