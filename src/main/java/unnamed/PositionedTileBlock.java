/*
 * A tile entity that owns an anonymous TileEntityData bound to its own coordinates and world, so
 * the data object answers position, world and buffer queries from this tile's x, y and z. A title
 * change on the data triggers this tile's tick(). NBT reads and writes handle the base fields
 * first and then the data's fields. getRenderer packs that same NBT into a TileEntityPacket.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

public final class PositionedTileBlock extends TileEntityBase {
    private final TileEntityData data = new TileEntityData() {
        @Override
        public void setTitle(String title) {
            super.setTitle(title);
            // The title is stored by the base class before tick() runs, so tick() sees the new
            // value.
            PositionedTileBlock.this.tick();
        }

        @Override
        public void refresh() {
            // Refreshing marks this tile's block position for update in its own world.
            PositionedTileBlock.this.getWorldObj().markBlockForUpdate(PositionedTileBlock.this.x, PositionedTileBlock.this.y, PositionedTileBlock.this.z);
        }

        @Override
        public BlockPosition2 createBlockPos() {
            return new BlockPosition2(PositionedTileBlock.this.x, PositionedTileBlock.this.y, PositionedTileBlock.this.z);
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void writeToBuffer(ByteBuf buf) {
            // Coordinates go out as three ints in x, y, z order, and any reader of this buffer
            // must take them in that order.
            buf.writeInt(PositionedTileBlock.this.x);
            buf.writeInt(PositionedTileBlock.this.y);
            buf.writeInt(PositionedTileBlock.this.z);
        }

        @Override
        public World getWorld() {
            return PositionedTileBlock.this.getWorldObj();
        }
    };

    @Override
    public Packet getRenderer() {
        CompoundTag nbt = new CompoundTag();
        // The packet carries the full NBT from writeToNbt, base fields plus the data's fields.
        this.writeToNbt(nbt);
        return new TileEntityPacket(this.x, this.y, this.z, 2, nbt);
    }

    public TileEntityData getTileData() {
        return this.data;
    }

    @Override
    public void writeToNbt(CompoundTag nbt) {
        super.writeToNbt(nbt);
        this.data.writeFields(nbt);
    }

    @Override
    public void readFromNbt(CompoundTag nbt) {
        super.readFromNbt(nbt);
        this.data.readFields(nbt);
    }
}
