/*
 * Handles a tuned note block whose StateCycleTile holds the pitch and the last seen redstone
 * state. Right-clicks on the server step the pitch and then play, left-clicks play without
 * changing pitch, and redstone plays on a rising edge. The actual sound and particle come from
 * onBlockEventReceived, which turns the event's metadata into a pitch and its block value into a
 * sound name. The tile entity may be null, and then the server-side interactions do nothing.
 */
package unnamed;

public final class NoteBlockHandler extends AbstractSolidTile {
    private static final String EMPTY_STRING;

    static {
        EMPTY_STRING = "";
    }

    public NoteBlockHandler() {
        super(BlockSettings.sourceMaterial);
        this.setConst(KeywordToken.TRY_KEYWORD);
    }

    @Override
    public TileEntityBase createTileEntity(final World world, final int metadata) {
        return new StateCycleTile();
    }

    @Override
    public boolean canConnect(final World world, int x, final int y, int z, final PlayerEntity3 player, final int orientation, final float wx, final float wy, final float wz) {
        // Client side returns true without acting, so the pitch changes only once, on the server.
        if (world.isRemote) {
            return true;
        }
        final StateCycleTile tileEntity = (StateCycleTile)world.getTileEntity(x, y, z);
        if (tileEntity != null) {
            // Pitch is changed before triggering so the note that plays already uses the new
            // value.
            tileEntity.changePitch();
            tileEntity.triggerNote(world, x, y, z);
        }
        return true;
    }

    @Override
    public void onBlockClicked(final World world, final int x, final int y, final int z, final PlayerEntity3 player) {
        if (!world.isRemote) {
            final StateCycleTile tileEntity = (StateCycleTile)world.getTileEntity(x, y, z);
            if (tileEntity != null) {
                tileEntity.triggerNote(world, x, y, z);
            }
        }
    }

    // Plays the note only on a rising redstone edge
    @Override
    public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase block) {
        final boolean power = world.isBlockPowered(x, y, z);
        final StateCycleTile tileEntity;
        // Storing the new state even when power drops means a steady signal triggers once, and the
        // next trigger needs power to go off and on again.
        if ((tileEntity = (StateCycleTile)world.getTileEntity(x, y, z)) != null && tileEntity.enabled != power) {
            if (power) {
                tileEntity.triggerNote(world, x, y, z);
            }
            tileEntity.enabled = power;
        }
    }

    @Override
    public boolean onBlockEventReceived(final World world, final int x, final int y, final int z, final int block, final int metadata) {
        // Pitch doubles every 12 steps: metadata 12 gives 1.0, 24 gives 2.0, and 0 gives 0.5.
        final float f = (float)Math.pow(2.0, (metadata - 12) / 12.0);
        String s = NoteStrings.decodeXor(NoteBlockHandler.EMPTY_STRING);
        // The checks run in sequence and the last match wins; a block value outside 1 to 4 keeps
        // the default chosen above.
        if (block == 1) {
            s = SoundStrings.decodeXor(NoteBlockHandler.EMPTY_STRING);
        }
        if (block == 2) {
            s = NoteStrings.decodeXor(NoteBlockHandler.EMPTY_STRING);
        }
        if (block == 3) {
            s = SoundStrings.decodeXor(NoteBlockHandler.EMPTY_STRING);
        }
        if (block == 4) {
            s = NoteStrings.decodeXor(NoteBlockHandler.EMPTY_STRING);
        }
        world.playSound(x + 0.5, y + 0.5, z + 0.5, new StringBuilder(SoundStrings.decodeXor(NoteBlockHandler.EMPTY_STRING)).append(s).toString(), 3.0f, f);
        // Particle colour input is metadata / 24, so metadata 12 passes 0.5.
        world.spawnParticle(NoteStrings.decodeXor(NoteBlockHandler.EMPTY_STRING), x + 0.5, y + 1.2, z + 0.5, metadata / 24.0, 0.0, 0.0);
        return true;
    }
}
