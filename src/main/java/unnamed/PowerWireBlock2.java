/*
 * Models a thin block with no collision box whose metadata bits record whether it is triggered
 * (bit 1), has nothing solid below (bit 2) and carries a flag from a held item (bit 8). Collisions
 * and scheduled ticks call updatePowerState, which sets or clears bit 1 depending on non-solid
 * entities inside the block's bounds. When bit 1 changes, the block scans two directions for a
 * tokPLower endpoint and passes it the distance and this block's metadata. While triggered, the
 * block keeps rescheduling itself to check again.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class PowerWireBlock2 extends BlockBase {
	private static final String CLASS_ID = "CL_00000328";

	/**
	 * For dir 0 and 1, walks cells 1 through 41 away, taking the x step from DZ and the z step
	 * from DX; a tokPLower found 3 cells away whose low two metadata bits equal wireFaces[dir]
	 * gets distance 3.
	 */
	private void updateWireNeighbors(World world, int x, int y, int z, int meta) {
		for (int dir = 0; dir < 2; dir++) {
			for (int distance = 1; distance < 42; distance++) {
				int nx = x + LookupTables.DZ[dir] * distance;
				int nz = z + LookupTables.DX[dir] * distance;
				BlockBase block;

				if ((block = world.getBlockAt(nx, y, nz)) == KeywordTokens.tokPLower) {
					if ((world.getBlockMetadata(nx, y, nz) & 3) == LookupTables.wireFaces[dir]) {
						((RedstoneWire2) KeywordTokens.tokPLower).propagatePower(world, nx, y, nz, false,
							world.getBlockMetadata(nx, y, nz), true, distance, meta);
					}
					// Any tokPLower ends the walk in this direction, whether or not its face
					// matches.
					break;
				}
				else if (block != KeywordTokens.tokFC) {
					// Only tokFC cells let the walk continue; any other block stops it.
					break;
				}
			}
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
		// Without bit 2 the shape is 3/32 tall; with bit 2 alone it is 16/32; with bits 2 and 4 it
		// spans 2/32 to 5/32.
		int meta = world.getBlockMetadata(x, y, z);
		boolean connected = (meta & 4) == 4;
		boolean connected2 = (meta & 2) == 2;

		if (!connected2) {
			setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 3.0F / 32.0F, 1.0F);
		}
		else {
			if (!connected) {
				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 16.0F / 32.0F, 1.0F);
			}
			else {
				setBlockBounds(0.0F, 2.0F / 32.0F, 0.0F, 1.0F, 5.0F / 32.0F, 1.0F);
			}
		}
	}

	@Override
	public BoundingBox getBoundingBox(World world, int x, int y, int z) {
		// No collision box is returned for this block.
		return null;
	}

	@Override
	public int getLightOpacity() {
		return 1;
	}

	@Override
	public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor, int neighborX) {
		// The passed value, with bit 1 forced on, becomes the metadata handed to the scan.
		this.updateWireNeighbors(world, x, y, z, neighborX | 1);
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
		int meta = world.getBlockMetadata(x, y, z);
		boolean connected = (meta & 2) == 2;
		// Bit 2 should equal "nothing solid below"; on a mismatch it is toggled and neighbors are
		// notified.
		boolean connected2 = !World.isSolidBelow(world, x, y - 1, z);

		if (connected != connected2) {
			this.updateConnections(world, x, y, z, meta, 0);
			world.notifyNeighborsOfChange(x, y, z);
		}
	}

	@Override
	public void onBlockAdded(World world, int x, int y, int z) {
		// A new block starts untriggered, with bit 2 set only when it has no support.
		int meta = !World.isSolidBelow(world, x, y - 1, z) ? 2 : 0;

		world.setBlockMetadata(x, y, z, meta, 3);
		this.updateWireNeighbors(world, x, y, z, meta);
	}

	/**
	 * How many world ticks before ticking
	 */
	@Override
	public int getTickRate() {
		return 30;
	}

	@Override
	public void updateTick(World world, int x, int y, int z, Random random) {
		if (!world.isRemote) {
			// Only a triggered block re-checks on a tick, so the chain of ticks ends once
			// updatePowerState clears bit 1.
			if ((world.getBlockMetadata(x, y, z) & 1) == 1) {
				this.updatePowerState(world, x, y, z);
			}
		}
	}

	@Override
	public Item getDropItem(World world, int x, int y, int z) {
		return KeywordTokens2.none;
	}

	@Override
	public Item getItemDropped(int side, Random random, int meta) {
		return KeywordTokens2.none;
	}

	@Override
	public void onEntityCollided(World world, int x, int y, int z, Entity neighbor) {
		if (!world.isRemote) {
			// Only an untriggered block reacts to a collision; a triggered one waits for its
			// scheduled tick.
			if ((world.getBlockMetadata(x, y, z) & 1) != 1) {
				this.updatePowerState(world, x, y, z);
			}
		}
	}

	/**
	 * Sets bit 8 of the metadata when the player holds the matching item.
	 */
	@Override
	public void onBlockBurst(World world, int x, int y, int z, int neighborX, PlayerEntity3 player) {
		if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getType() == KeywordTokens2.abstractToken) {
			// Replaces the metadata with the passed value plus bit 8, using flag 4.
			world.setBlockMetadata(x, y, z, neighborX | 8, 4);
		}
	}

	public PowerWireBlock2() {
		super(BlockSettings.grassMaterial);
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 5.0F / 32.0F, 1.0F);
		setChar(true);
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	/**
	 * Returns true for a tokPLower whose face equals wireFaces[direction], or for a tokFC whose
	 * bit 2 matches bit 2 of meta.
	 */
	public static boolean canConnectTo(ChunkGenerator4 world, int x, int y, int z, int meta, int direction) {
		int neighborX = x + LookupTables.DZ[direction];

		int neighborY = z + LookupTables.DX[direction];
		BlockBase neighborZ = world.getBlockAt(neighborX, y, neighborY);
		boolean neighborW = (meta & 2) == 2;

		if (neighborZ == KeywordTokens.tokPLower) {
			int neighborV;

			if ((neighborV = world.getBlockMetadata(neighborX, y, neighborY) & 3) == LookupTables.wireFaces[direction]) {
				return true;
			}
		}
		else if (neighborZ == KeywordTokens.tokFC) {
			if (neighborW == (((meta = world.getBlockMetadata(neighborX, y, neighborY)) & 2) == 2)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int getFireSpreadSpeed(World world) {
		return 10;
	}

	private void updatePowerState(World world, int x, int y, int z) {
		int meta = world.getBlockMetadata(x, y, z);
		boolean shouldBePowered = (meta & 1) == 1;
		boolean shouldBePowered2 = false;
		List list;

		if (!(list = world.getEntitiesInBox(null,
			BoundingBox.create(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + this.maxY, z + this.maxZ))).isEmpty()) {
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				Entity e = (Entity) iterator.next();

				// One non-solid entity in the box is enough to trigger.
				if (!e.isSolid()) {
					shouldBePowered2 = true;
					break;
				}
			}
		}

		if (shouldBePowered2 && !shouldBePowered) {
			meta |= 1;
		}

		if (!shouldBePowered2 && shouldBePowered) {
			// Masking with -2 clears only bit 1, so 7 becomes 6.
			meta &= -2;
		}

		// Metadata is written and the scan runs only when the triggered state actually changes.
		if (shouldBePowered2 != shouldBePowered) {
			world.setBlockMetadata(x, y, z, meta, 3);
			this.updateWireNeighbors(world, x, y, z, meta);
		}

		if (shouldBePowered2) {
			// The delay comes from getFireSpreadSpeed (10 ticks), not from getTickRate (30).
			world.scheduleBlockUpdate(x, y, z, this, this.getFireSpreadSpeed(world));
		}
	}

	// Flips bit 2 so that it matches the support below again.
	private void updateConnections(World world, int x, int y, int z, int meta, int flags) {
		world.setBlockMetadata(x, y, z, meta ^ 2, flags);
	}
}
