/*
 * A rail cart that carries a TileEntityData holder for a title and a text component, and mirrors
 * both into data watcher slots 23 and 24. refresh and writeAdditional push the title, and the
 * component as JSON, into those slots, and setDataValue reads changed slots back into the holder.
 * A click on the client opens a screen for the holder, and a powered rail state runs its execute
 * with a gap of at least 4 ticks between runs.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

public final class SignEntity extends RailCart
{
    private static final String textKey = "";
    /**
     * Built in each constructor as the same anonymous subclass, bound to this cart's world, entity
     * id and position.
     */
    private final TileEntityData textHolder;
    /**
     * ticksExisted at the last execute; starts at 0.
     */
    private int lastSyncHeight;
    
    @Override
    public int getCartType() {
        return 6;
    }
    
    /**
     * refresh runs after loading so the watcher slots hold the loaded title and component.
     */
    @Override
    public void readAdditional(final CompoundTag tag) {
        super.readAdditional(tag);
        this.textHolder.readFields(tag);
        this.textHolder.refresh();
    }
    
    public SignEntity(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
        this.textHolder = new TileEntityData() {
            private static final String EMPTY = "";
            
            @Override
            public World getWorld() {
                return SignEntity.this.world;
            }
            
            @Override
            public void writeTo(final ByteBuf buf) {
                buf.writeInt(SignEntity.this.getEntityId());
            }
            
            @Override
            public int getHeight() {
                return 1;
            }
            
            @Override
            public void refresh() {
                SignEntity.this.getDataWatcher().setWatchedString(23, this.getTitle());
                SignEntity.this.getDataWatcher().setWatchedString(24, TextComponent.TextComponentAdapter.toJson(this.getComponent()));
            }
            
            @Override
            public BlockPosition2 getPosition() {
                // Floors the cart's coordinates after raising y by 0.5; for example a posY of 64.6
                // gives floor(65.1) = 65.
                return new BlockPosition2(MathHelper.floor(SignEntity.this.posX), MathHelper.floor(SignEntity.this.posY + 0.5), MathHelper.floor(SignEntity.this.posZ));
            }
        };
        this.lastSyncHeight = 0;
    }
    
    @Override
    public boolean interact(final PlayerEntity3 player) {
        // The screen is opened only on the client side of the world.
        if (this.world.isRemote) {
            player.openCommandBlockScreen(this.getTextHolder());
        }
        return super.interact(player);
    }
    
    @Override
    public BlockBase getMaterial() {
        return Blocks.commandBlock;
    }
    
    /**
     * Slot 24 is parsed from JSON into the holder's component. Any Throwable from the parse is
     * caught, and the component then stays as it was.
     */
    @Override
    public void setDataValue(final int key) {
        super.setDataValue(key);
        if (key == 24) {
            try {
                this.textHolder.setComponent(TextComponent.TextComponentAdapter.fromJson(this.getDataWatcher().getWatchedString(24)));
            }
            catch (Throwable t) {}
        }
        else if (key == 23) {
            this.textHolder.setTitle(this.getDataWatcher().getWatchedString(23));
        }
    }
    
    @Override
    public void onRailStateChanged(final int x, final int y, final int z, final boolean powered) {
        // For example, after a run at tick 100 a powered call at tick 103 is skipped and one at
        // tick 104 runs.
        if (powered && this.ticksExisted - this.lastSyncHeight >= 4) {
            this.getTextHolder().execute(this.world);
            this.lastSyncHeight = this.ticksExisted;
        }
    }
    
    public TileEntityData getTextHolder() {
        return this.textHolder;
    }
    
    @Override
    public void writeAdditional(final CompoundTag tag) {
        super.writeAdditional(tag);
        this.textHolder.writeFields(tag);
        // The watcher slots are refreshed from the holder whenever the cart is saved.
        this.getDataWatcher().setWatchedString(23, this.getTextHolder().getTitle());
        this.getDataWatcher().setWatchedString(24, TextComponent.TextComponentAdapter.toJson(this.getTextHolder().getComponent()));
    }
    
    public SignEntity(final World world) {
        super(world);
        this.textHolder = new TileEntityData() {
            private static final String EMPTY = "";
            
            @Override
            public World getWorld() {
                return SignEntity.this.world;
            }
            
            @Override
            public void writeTo(final ByteBuf buf) {
                buf.writeInt(SignEntity.this.getEntityId());
            }
            
            @Override
            public int getHeight() {
                return 1;
            }
            
            @Override
            public void refresh() {
                SignEntity.this.getDataWatcher().setWatchedString(23, this.getTitle());
                SignEntity.this.getDataWatcher().setWatchedString(24, TextComponent.TextComponentAdapter.toJson(this.getComponent()));
            }
            
            @Override
            public BlockPosition2 getPosition() {
                return new BlockPosition2(MathHelper.floor(SignEntity.this.posX), MathHelper.floor(SignEntity.this.posY + 0.5), MathHelper.floor(SignEntity.this.posZ));
            }
        };
        this.lastSyncHeight = 0;
    }
    
    /**
     * Both slots are defined before any sync value arrives, so setDataValue and refresh always
     * find them.
     */
    @Override
    public void initDataValues() {
        super.initDataValues();
        this.getDataWatcher().defineData(23, "");
        this.getDataWatcher().defineData(24, "");
    }
}
