package unnamed;

import java.util.Random;

public abstract class BlockBase2 extends BlockBase {
	public Icon[] variantsA;
	public Icon[] variantsB;
	private static final String EMPTY = "";

	public Icon getVariantA(int index) {
		return variantsA[index % variantsA.length];
	}

	public Icon getVariantB(int index) {
		return variantsB[index % variantsB.length];
	}

	public static int toDirection(int meta) {
		return meta & 3;
	}

	@Override
	public Item getItemDropped(int meta, Random random, int fortune) {
		return Item.fromBlock(this);
	}

	public BlockBase2() {
		super(BlockSettings.sourceMaterial);
		setConst(KeywordToken.CHAR_KEYWORD);
		setEnum(2.0F);
		setMaterial(sandMaterial);
	}

	@Override
	public int getDropCount(Random rand) {
		return 1;
	}

	// Sets flag bit 8 on every nearby block of the default material
	@Override
	public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
		byte radius = 4;
		int range = radius + 1;

		if (world.isAreaLoaded(x - range, y - range, z - range, x + range, y + range, z + range)) {
			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dy = -radius; dy <= radius; ++dy) {
					for (int dz = -radius; dz <= radius; ++dz) {
						BlockBase neighbor = world.getBlock(x + dx, y + dy, z + dz);

						if (neighbor.getMaterial() == BlockSettings.defaultMaterial) {
							int neighborMeta = world.getMetadata(x + dx, y + dy, z + dz);

							if ((neighborMeta & 8) == 0) {
								world.setMetadata(x + dx, y + dy, z + dz, neighborMeta | 8, 4);
							}
						}
					}
				}
			}
		}

	}

}
