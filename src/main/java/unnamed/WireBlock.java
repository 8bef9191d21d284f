/*
 * A block that stores items in a TileEntityItems tile entity and, when its trigger bit is set,
 * releases them one slot at a time. Placement records a facing taken from the placer in the low
 * three metadata bits, and onBlockAdded then resets that facing from which neighbours report
 * isFinal. A change in isBlockSolid at the block or the one above sets bit 8 and schedules a tick,
 * and the tick passes the first occupied slot to the ValueMapper that registry returns for that
 * item. onNeighborChange scatters every remaining stack as item entities.
 */
package unnamed;

import java.util.Random;
import javax.vecmath.Point3d;

public class WireBlock extends AbstractSolidTile {

    public Icon sideIcon;
    public Icon frontIcon;
    public Icon topIcon;
    public Random random = new Random();
    /**
     * Shared by all instances; orDefault supplies the fallback mapper for items with no entry, and
     * transferItemFromSource skips a slot only when the result is ValueMapper.EMPTY.
     */
    public static final DefaultWrapper registry = new DefaultWrapper(new ItemSpawner());
    private static final String EMPTY_STRING = "";

    /**
     * Runs only on the server. Later checks overwrite earlier ones, so a west/east pair decides
     * over a north/south pair; with all four neighbours final, or none, the value stays 3.
     */
    private void updateConnectionShape(World world, int x, int y, int z) {
        if (!world.isRemote) {
            BlockBase blockNorth = world.getBlock(x, y, z - 1);
            BlockBase blockSouth = world.getBlock(x, y, z + 1);
            BlockBase blockWest = world.getBlock(x - 1, y, z);
            BlockBase blockEast = world.getBlock(x + 1, y, z);
            int meta = 3;
            if (blockNorth.isFinal() && !blockSouth.isFinal()) {
                meta = 3;
            }
            if (blockSouth.isFinal() && !blockNorth.isFinal()) {
                meta = 2;
            }
            if (blockWest.isFinal() && !blockEast.isFinal()) {
                meta = 5;
            }
            if (blockEast.isFinal() && !blockWest.isFinal()) {
                meta = 4;
            }
            world.setBlockMetadata(x, y, z, meta, 2);
        }
    }

    /**
     * Metadata 3 gives frontIcon on side 3, topIcon on sides 0 and 1, and blockState on the other
     * sides; metadata 0 or 1 gives sideIcon on the matching side and topIcon on every other side.
     */
    @Override
    public Icon getIcon(int side, int meta) {
        // Masking with 7 drops the trigger bit 8, so a triggered block draws the same as an idle
        // one.
        int direction = meta & 7;
        if (side == direction) {
            if (direction != 1 && direction != 0) {
                return frontIcon;
            } else {
                return sideIcon;
            }
        }
        if (direction != 1 && direction != 0) {
            if (side != 1 && side != 0) {
                return blockState;
            } else {
                return topIcon;
            }
        }
        return topIcon;
    }

    public ValueMapper getMapper(ItemStack4 stack) {
        return (ValueMapper) registry.orDefault(stack.getItem());
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
        TileEntityItems inventory;
        if ((inventory = (TileEntityItems) world.getTileEntity(x, y, z)) != null) {
            int next;
            // Reads the slot through next, which the loop copies into slot after each pass, so
            // both always hold the same index.
            for (int slot = next = 0; slot < inventory.getSize(); slot = next) {
                ItemStack4 stack;
                if ((stack = inventory.getStackInSlot(next)) != null) {
                    ItemStack4 remaining = stack;
                    // Each offset falls in 0.1 to 0.9, so all portions from one slot appear inside
                    // the block's cell.
                    float offsetX = random.nextFloat() * 0.8F + 0.1F;
                    float offsetY = random.nextFloat() * 0.8F + 0.1F;
                    float offsetZ = random.nextFloat() * 0.8F + 0.1F;
                    // Drop the slot's contents as item entities in random-sized portions
                    while (remaining.stackSize > 0) {
                        int count;
                        // Portions are 10 to 30 items, clamped to what is left; a 64 stack might
                        // split as 25, 30, then 9.
                        if ((count = random.nextInt(21) + 10) > stack.stackSize) {
                            count = stack.stackSize;
                        }
                        stack.stackSize -= count;
                        ItemEntity item = new ItemEntity(world, x + offsetX, y + offsetY, z + offsetZ,
                                new ItemStack4(stack.getItem(), count, stack.getItemDamage()));
                        if (stack.hasTagCompound()) {
                            // The tag is copied so each dropped portion gets its own compound
                            // rather than sharing the source stack's.
                            item.getItem().setTagCompound((CompoundTag) stack.getTagCompound().copy());
                        }
                        float speed = 0.05F;
                        remaining = stack;
                        item.motionX = (float) random.nextGaussian() * speed;
                        // The extra 0.2 gives each portion an upward push on top of the Gaussian
                        // scatter.
                        item.motionY = (float) random.nextGaussian() * speed + 0.2F;
                        item.motionZ = (float) random.nextGaussian() * speed;
                        world.spawnEntity(item);
                    }
                }
                next++;
            }
            // Neighbours are told of the change only when a tile entity was found and emptied.
            world.notifyNeighbors(x, y, z, block);
        }
        super.onNeighborChange(world, x, y, z, block, meta);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new TileEntityItems();
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
        // Stores the facing from the placer with update flag 2; onBlockAdded may later overwrite
        // it.
        world.setBlockMetadata(x, y, z, PistonBlock3.getPistonFacingFromEntity(world, x, y, z, placer), 2);
        if (stack.hasCustomName()) {
            ((TileEntityItems) world.getTileEntity(x, y, z)).setCustomName(stack.getCustomName());
        }
    }

    @Override
    public int getWeakPower(World world, int x, int y, int z, int side) {
        // The weak power output is the comparator level of the stored inventory, so a fuller block
        // reports a higher value.
        return Container.calculateComparatorLevel((GameView) world.getTileEntity(x, y, z));
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }

    @Override
    public void registerIcons(Resolver resolver) {
        blockState = resolver.resolve(SelfCheck.decodeString(EMPTY_STRING));
        topIcon = resolver.resolve(GameWindow.decodeString(EMPTY_STRING));
        frontIcon = resolver.resolve(getDisplayName() + SelfCheck.decodeString(EMPTY_STRING));
        sideIcon = resolver.resolve(getDisplayName() + GameWindow.decodeString(EMPTY_STRING));
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        TileEntityItems inventory;
        // The client returns true without opening anything; only the server opens the inventory
        // for the player.
        if (world.isRemote) {
            return true;
        }
        if ((inventory = (TileEntityItems) world.getTileEntity(x, y, z)) != null) {
            player.openInventory(inventory);
        }
        return true;
    }

    public void transferItemFromSource(World world, int x, int y, int z) {
        BlockPosition pos;
        TileEntityItems inventory;
        // The inventory is read through a BlockPosition so the same pos object can be passed on to
        // the mapper.
        if ((inventory = (TileEntityItems) (pos = new BlockPosition(world, x, y, z)).getBlockState()) != null) {
            int slot;
            // A negative index means no occupied slot, so only the sound/effect is played and no
            // item moves.
            if ((slot = inventory.getFirstOccupiedSlot()) < 0) {
                world.playAuxSfx(1001, x, y, z, 0);
                return;
            }
            ItemStack4 stack = inventory.getStackInSlot(slot);
            ValueMapper mapper;
            if ((mapper = this.getMapper(stack)) != ValueMapper.EMPTY) {
                ItemStack4 mapped = mapper.map(pos, stack);
                // A mapped stack of size zero clears the slot instead of leaving an empty stack
                // behind.
                inventory.setInventorySlotContents(slot, mapped.stackSize == 0 ? null : mapped);
            }
        }
    }

    /**
     * Only the low three bits name the facing; bit 8 is ignored.
     */
    public static Direction getDirectionFromMeta(int meta) {
        return Direction.getByIndex(meta & 7);
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random rand) {
        if (!world.isRemote) {
            this.transferItemFromSource(world, x, y, z);
        }
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);
        this.updateConnectionShape(world, x, y, z);
    }

    public static Point3d getFlowVector(TerrainSampler2 sampler) {
        Direction direction = getDirectionFromMeta(sampler.getMeta());
        // Each coordinate moves 0.7 along the facing's step, so a step of (1, 0, 0) from x 4 gives
        // x 4.7 with y and z unchanged.
        double x = sampler.getX() + 0.7 * direction.getStepX();
        double y = sampler.getY() + 0.7 * direction.getStepY();
        double z = sampler.getZ() + 0.7 * direction.getStepZ();
        return new Point3d(x, y, z);
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block) {
        boolean flag;
        int meta;
        // True when isBlockSolid holds for this block or the one directly above.
        flag = world.isBlockSolid(x, y, z) || world.isBlockSolid(x, y + 1, z);
        // Bit 8 of the metadata marks the triggered state
        boolean flag2 = ((meta = world.getBlockMetadata(x, y, z)) & 8) != 0;
        // Acting only on the edge from unset to set means a steady condition schedules one tick,
        // not one per neighbour change.
        if (flag && !flag2) {
            world.scheduleBlockUpdate(x, y, z, this, this.getFireSpreadSpeed(world));
            // The delay is getFireSpreadSpeed, which is 4 ticks here; flag 4 updates the metadata
            // without the neighbour notification that flag 2 would send.
            world.setBlockMetadata(x, y, z, meta | 8, 4);
            return;
        }
        // Clearing the bit once the condition ends lets the next rising edge schedule a new tick.
        if (!flag && flag2) {
            world.setBlockMetadata(x, y, z, meta & ~8, 4);
        }
    }

    @Override
    public int getFireSpreadSpeed(World world) {
        // Used as the delay in ticks between the trigger and transferItemFromSource.
        return 4;
    }

    public WireBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.TRY_KEYWORD);
    }
}
