/*
 * A fluid block whose behaviour splits on its owner material: the BlockSettings.falseMaterial and
 * BlockSettings.charMaterial owners get different icons, colours, light opacity, fire-spread
 * values and display effects. Flow direction comes from getFlowLevel, which reads neighbour
 * metadata. getFlowVector turns those levels into a vector that onBlockClicked and getFlowAngle
 * consume. onBlockAdded and onNeighborBlockChange both run checkForHarden, which can replace a
 * charMaterial block with obsidian or cobblestone. The icons array is filled by registerIcons, and
 * getIcon and getFluidIcon read it afterwards.
 */
package unnamed;

import java.util.Random;

public abstract class LiquidBlock extends BlockBase {
	/**
	 * Holds two icons: index 0 is the still icon and index 1 the flowing one. It stays null until
	 * registerIcons runs.
	 */
	private Icon[] icons;
	private static final String EMPTY_STRING = "";
	// The fluid's own material (the flowing-liquid code names it so; BlockBase.material is the step sound).
	protected final BlockSettings material;

	public LiquidBlock(BlockSettings blockSettings) {
		super(blockSettings);
		this.material = blockSettings;
		float f = 0.0F;
		float f1 = 0.0F;
		// With both offsets at zero, the bounds are the full unit cube from (0,0,0) to (1,1,1).
		setBlockBounds(0.0F + f1, 0.0F + f, 0.0F + f1, 1.0F + f1, 1.0F + f, 1.0F + f1);
		setChar(true);
	}

	@Override
	public int getRenderType() {
		return 4;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean shouldSideBeRendered(int i, boolean flag) {
		// Returns true only when the flag is set and the side index is 0.
		if (flag && i == 0) {
			return true;
		}
		return false;
	}

	@Override
	public BoundingBox getBoundingBox(World world, int i, int j, int k) {
		// Gives a full one-block box only while the ConfigValue module is enabled. Otherwise the
		// block has no collision box.
		if (ModuleRegistry2.getInstance().getItemOfClass(ConfigValue.class).isEnabled()) {
			return BoundingBox.create(i, j, k, i + 1, j + 1, k + 1);
		}
		return null;
	}

	public boolean isLiquidSideVisible(ChunkGenerator4 chunkgenerator, int i, int j, int k) {
		// The result depends only on the owner material; the position arguments do not affect it.
		if (owner != BlockSettings.charMaterial) {
			return true;
		}
		return false;
	}

	@Override
	public int quantityDropped(Random random) {
		return 0;
	}

	@Override
	public int getRenderColor() {
		return 0xffffff;
	}

	@Override
	public int getBlockColor(ChunkGenerator4 chunkgenerator, int i, int j, int k) {
		// Only falseMaterial fluids are tinted. Every other owner gets plain white.
		if (owner != BlockSettings.falseMaterial) {
			return 16777215;
		}
		int l = 0;
		int i1 = 0;
		int j1 = 0;
		// Average the colour of the surrounding 3x3 columns
		for (int k1 = -1; k1 <= 1; k1++) {
			for (int l1 = -1; l1 <= 1; l1++) {
				int i2 = chunkgenerator.getTile(i + l1, k + k1).waterColor;
				l += (i2 & 0xff0000) >> 16;
				i1 += (i2 & 0xff00) >> 8;
				j1 += i2 & 0xff;
			}
		}
		// Each channel is the integer mean of nine samples. For example, red values summing to
		// 9*0x40 give 0x40 after dividing by 9, then the value is masked to a byte and shifted
		// back into place.
		return (l / 9 & 255) << 16 | (i1 / 9 & 255) << 8 | j1 / 9 & 0xff;
	}

	@Override
	public Icon getIcon(int i, int j) {
		// Sides 0 and 1 use the still icon and all other sides use the flowing one.
		if (i == 0 || i == 1) {
			return icons[0];
		} else {
			return icons[1];
		}
	}

	@Override
	public void registerIcons(Resolver iconRegister) {
		if (owner == BlockSettings.charMaterial) {
			icons = new Icon[]{iconRegister.resolve("lava_still"), iconRegister.resolve("lava_flow")};
			return;
		}
		icons = new Icon[]{iconRegister.resolve("water_still"), iconRegister.resolve("water_flow")};
	}

	/**
	 * Looks up icons on the shared water and lava instances, so their registerIcons must already
	 * have run. Any other name yields null.
	 */
	public static Icon getFluidIcon(String name) {
		if (name == "water_still") {
			return KeywordTokens.water.icons[0];
		}
		if (name == "water_flow") {
			return KeywordTokens.water.icons[1];
		}
		if (name == "lava_still") {
			return KeywordTokens.lava.icons[0];
		}
		if (name == "lava_flow") {
			return KeywordTokens.lava.icons[1];
		}
		return null;
	}

	public static float getFlowLevelFraction(int i) {
		// Metadata 8 and above counts as level 0. For example, i=3 gives 4/9 ≈ 0.444, and i=8
		// gives 1/9.
		if (i >= 8) {
			i = 0;
		}
		return (float) (i + 1) / 9F;
	}

	public int getLiquidLevel(World world, int i, int j, int k) {
		// Returns the raw metadata, including values of 8 and above, unlike getFlowLevel. A block
		// of another material gives -1.
		if (world.getBlock(i, j, k).getWorld() == owner) {
			return world.getMetadata(i, j, k);
		} else {
			return -1;
		}
	}

	public int getFlowLevel(ChunkGenerator4 chunkgenerator4, int i, int j, int k) {
		if (chunkgenerator4.getBlock(i, j, k).getWorld() != owner) {
			return -1;
		}
		int l = chunkgenerator4.getMetadata(i, j, k);
		// Values of 8 and above are folded to 0, so the result is -1 for a block of another
		// material and 0..7 otherwise.
		if (l >= 8) {
			l = 0;
		}
		return l;
	}

	@Override
	public boolean shouldSideBeRendered(ChunkGenerator4 chunkgenerator, int i, int j, int k, int l) {
		// A face next to the same fluid is hidden. Face 1 is always drawn, and other faces defer
		// to the base class.
		if (chunkgenerator.getBlock(i, j, k).getWorld() == owner) {
			return false;
		}
		if (l == 1) {
			return true;
		}
		return super.shouldSideBeRendered(chunkgenerator, i, j, k, l);
	}

	@Override
	public boolean isSolidFace(ChunkGenerator4 chunkgenerator, int i, int j, int k, int l) {
		BlockSettings material = chunkgenerator.getBlock(i, j, k).getWorld();
		if (material == owner) {
			return false;
		}
		if (l == 1) {
			return true;
		}
		// Blocks of BlockSettings.tryMaterial never count as solid here, even though face 1 still
		// does.
		if (material == BlockSettings.tryMaterial) {
			return false;
		}
		return super.isSolidFace(chunkgenerator, i, j, k, l);
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	private Vec3 getFlowVector(ChunkGenerator4 iblockaccess, int i, int j, int k) {
		Vec3 interpolatedvector = Vec3.of(0.0D, 0.0D, 0.0D);
		// Each of the four horizontal neighbours adds its direction scaled by its level minus this
		// block's level. For example, with this level at 1 and the east neighbour at 3, the x
		// component gains +1*2.
		int l = getFlowLevel(iblockaccess, i, j, k);
		for (int i1 = 0; i1 < 4; i1++) {
			int j1 = i;
			int l1 = k;
			if (i1 == 0) {
				j1 = i - 1;
			}
			if (i1 == 1) {
				l1 = k - 1;
			}
			if (i1 == 2) {
				j1++;
			}
			if (i1 == 3) {
				l1++;
			}
			int i2 = getFlowLevel(iblockaccess, j1, j, l1);
			if (i2 < 0) {
				// Level differences are taken only at the same height, so dy is always zero. When
				// the neighbour is a non-replaceable block of another material, the fluid below it
				// is used instead, with an extra 8 added to the gap. For example, with this level
				// at 2 and level 0 below, the weight is 0-(2-8)=6.
				if (!iblockaccess.getBlock(j1, j, l1).getWorld().isReplaceable()) {
					i2 = getFlowLevel(iblockaccess, j1, j - 1, l1);
					if (i2 >= 0) {
						int j2 = i2 - (l - 8);
						interpolatedvector = interpolatedvector.add((j1 - i) * j2, (j - j) * j2, (l1 - k) * j2);
					}
				}
			} else if (i2 >= 0) {
				int k2 = i2 - l;
				interpolatedvector = interpolatedvector.add((j1 - i) * k2, (j - j) * k2, (l1 - k) * k2);
			}
		}

		// Raw metadata of 8 or more marks a falling block. If any of the eight side faces at this
		// height or one above is solid, the flow is given a strong downward pull.
		if (iblockaccess.getMetadata(i, j, k) >= 8) {
			boolean flag = false;
			if (flag || isSolidFace(iblockaccess, i, j, k - 1, 2)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i, j, k + 1, 3)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i - 1, j, k, 4)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i + 1, j, k, 5)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i, j + 1, k - 1, 2)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i, j + 1, k + 1, 3)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i - 1, j + 1, k, 4)) {
				flag = true;
			}
			if (flag || isSolidFace(iblockaccess, i + 1, j + 1, k, 5)) {
				flag = true;
			}
			if (flag) {
				// Normalising first caps the horizontal part at length 1, so the -6 dominates. The
				// final normalize then yields a mostly downward unit vector.
				interpolatedvector = interpolatedvector.normalize().add(0.0D, -6D, 0.0D);
			}
		}
		interpolatedvector = interpolatedvector.normalize();
		return interpolatedvector;
	}

	@Override
	public Item getItemDropped(int meta, Random rand, int fortune) {
		return null;
	}

	@Override
	public void onBlockAdded(World world, int i, int j, int k) {
		checkForHarden(world, i, j, k);
	}

	@Override
	public void onBlockClicked(World world, int i, int j, int k, Entity entityplayer, Vec3 interpolatedvector) {
		Vec3 interpolatedvector1 = getFlowVector(world, i, j, k);
		// Adds to the caller's vector in place rather than returning a new one.
		interpolatedvector.x += interpolatedvector1.x;
		interpolatedvector.y += interpolatedvector1.y;
		interpolatedvector.z += interpolatedvector1.z;
	}

	@Override
	public int getLightOpacity() {
		if (owner == BlockSettings.falseMaterial) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getFireSpreadSpeed(World world) {
		if (owner == BlockSettings.falseMaterial) {
			return 5;
		}
		if (owner == BlockSettings.charMaterial) {
			// For charMaterial, the value is 10 when world.provider.isFlat is set and 30
			// otherwise. All other owners except falseMaterial get 0.
			if (world.provider.isFlat) {
				return 10;
			}
			return 30;
		}
		return 0;
	}

	@Override
	public int getLightValue(ChunkGenerator4 chunkgenerator, int i, int j, int k) {
		int l = chunkgenerator.getLightLevel(i, j, k, 0);
		int i1 = chunkgenerator.getLightLevel(i, j + 1, k, 0);
		// Takes the higher of this block's and the block above's value separately in the low byte
		// and in bits 16-23. For example, 0x00050003 and 0x000A0001 give 0x000A0003.
		int j1 = l & 0xff;
		int k1 = i1 & 0xff;
		int l1 = l >> 16 & 0xff;
		int i2 = i1 >> 16 & 0xff;
		return (j1 <= k1 ? k1 : j1) | ((l1 <= i2 ? i2 : l1) << 16);
	}

	@Override
	public void onNeighborBlockChange(World world, int i, int j, int k, BlockBase entity) {
		checkForHarden(world, i, j, k);
	}

	public static double getFlowAngle(ChunkGenerator4 iblockaccess, int i, int j, int k, BlockSettings material) {
		// The vector comes from the shared instance matching the given material, not from the
		// caller's block.
		Vec3 vec3 = null;
		if (material == BlockSettings.falseMaterial) {
			vec3 = KeywordTokens.water.getFlowVector(iblockaccess, i, j, k);
		}
		if (material == BlockSettings.charMaterial) {
			vec3 = KeywordTokens.lava.getFlowVector(iblockaccess, i, j, k);
		}
		if (vec3.x == 0.0D && vec3.z == 0.0D) {
			// -1000 marks the case with no horizontal flow. Otherwise the angle is atan2(z, x)
			// shifted back by a quarter turn (π/2).
			return -1000D;
		} else {
			return Math.atan2(vec3.z, vec3.x) - 1.5707963267948966D;
		}
	}

	// Lava next to water turns into a solid block
	private void checkForHarden(World world, int i, int j, int k) {
		// Acts only when the block at the position is still this block and its owner is
		// charMaterial. This matters because both callers run after block changes.
		if (world.getBlock(i, j, k) != this || owner != BlockSettings.charMaterial) {
			return;
		}
		boolean flag = false;
		// Checks the four horizontal neighbours and the block above, but not the block below, for
		// falseMaterial.
		if (flag || world.getBlock(i, j, k - 1).getWorld() == BlockSettings.falseMaterial) {
			flag = true;
		}
		if (flag || world.getBlock(i, j, k + 1).getWorld() == BlockSettings.falseMaterial) {
			flag = true;
		}
		if (flag || world.getBlock(i - 1, j, k).getWorld() == BlockSettings.falseMaterial) {
			flag = true;
		}
		if (flag || world.getBlock(i + 1, j, k).getWorld() == BlockSettings.falseMaterial) {
			flag = true;
		}
		if (flag || world.getBlock(i, j + 1, k).getWorld() == BlockSettings.falseMaterial) {
			flag = true;
		}
		if (flag) {
			int l = world.getMetadata(i, j, k);
			// Metadata 0 becomes obsidian and 1..4 becomes cobblestone. Higher levels keep the
			// block, yet the splash effects still play.
			if (l == 0) {
				world.setBlock(i, j, k, KeywordTokens.obsidian);
			} else if (l <= 4) {
				world.setBlock(i, j, k, KeywordTokens.cobblestone);
			}
			spawnSplashParticles(world, i, j, k);
		}
	}

	public void spawnSplashParticles(World world, int i, int j, int k) {
		// The pitch is 2.6 plus the difference of two random floats times 0.8, so it lies between
		// 1.8 and 3.4. Eight particles follow, spread across the top of the block at height j+1.2.
		world.playSound((float) i + 0.5F, (float) j + 0.5F, (float) k + 0.5F, ItemStack.xorDecode(""), 0.5F, 2.6F + (world.random.nextFloat() - world.random.nextFloat()) * 0.8F);
		for (int l = 0; l < 8; l++) {
			world.spawnParticle(CacheLoader2.decode(""), (double) i + Math.random(), (double) j + 1.2D, (double) k + Math.random(), 0.0D, 0.0D, 0.0D);
		}

	}

	@Override
	public void randomDisplayTick(World world, int i, int j, int k, Random random) {
		// For falseMaterial, roughly one tick in ten spawns a particle at a random point inside
		// the block, but only when the raw level is 0 or at least 8.
		if (owner == BlockSettings.falseMaterial && random.nextInt(10) == 0) {
			int l = world.getMetadata(i, j, k);
			if (l <= 0 || l >= 8) {
				world.spawnParticle(ItemStack.xorDecode(""), (float) i + random.nextFloat(), (float) j + random.nextFloat(), (float) k + random.nextFloat(), 0.0D, 0.0D, 0.0D);
			}
		}
		if (owner == BlockSettings.falseMaterial) {
			for (int i1 = 0; i1 < 0; i1++) {
				int l1 = random.nextInt(4);
				int i3 = i;
				int j4 = k;
				if (l1 == 0) {
					i3 = i - 1;
				}
				if (l1 == 1) {
					i3++;
				}
				if (l1 == 2) {
					j4 = k - 1;
				}
				if (l1 == 3) {
					j4++;
				}
				if (world.getBlock(i3, j, j4).getWorld() == BlockSettings.classMaterial && (world.getBlock(i3, j - 1, j4).getWorld().isReplaceable() || world.getBlock(i3, j - 1, j4).getWorld().isSolidBase())) {
					float f = 0.0625F;
					double d = (float) i + random.nextFloat();
					double d1 = (float) j + random.nextFloat();
					double d2 = (float) k + random.nextFloat();
					if (l1 == 0) {
						d = (float) i - f;
					}
					if (l1 == 1) {
						d = (float) (i + 1) + f;
					}
					if (l1 == 2) {
						d2 = (float) k - f;
					}
					if (l1 == 3) {
						d2 = (float) (k + 1) + f;
					}
					double d3 = 0.0D;
					double d4 = 0.0D;
					if (l1 == 0) {
						d3 = -f;
					}
					if (l1 == 1) {
						d3 = f;
					}
					if (l1 == 2) {
						d4 = -f;
					}
					if (l1 == 3) {
						d4 = f;
					}
					world.spawnParticle(CacheLoader2.decode(""), d, d1, d2, d3, 0.0D, d4);
				}
			}

		}
		// For falseMaterial at levels 1..7, about one tick in 64 plays a sound with volume
		// 0.75–1.0 and pitch 0.5–1.5.
		if (owner == BlockSettings.falseMaterial && random.nextInt(64) == 0) {
			int j1 = world.getMetadata(i, j, k);
			if (j1 > 0 && j1 < 8) {
				world.playLocalSound((float) i + 0.5F, (float) j + 0.5F, (float) k + 0.5F, ItemStack.xorDecode(""), random.nextFloat() * 0.25F + 0.75F, random.nextFloat() * 1.0F + 0.5F, false);
			}
		}
		// The charMaterial effects need a classMaterial block above that is not an opaque cube.
		// The particle and sound at 1 in 100 appear at the top surface (j + maxY), and a separate
		// sound plays at 1 in 200.
		if (owner == BlockSettings.charMaterial && world.getBlock(i, j + 1, k).getWorld() == BlockSettings.classMaterial && !world.getBlock(i, j + 1, k).isOpaqueCube()) {
			if (random.nextInt(100) == 0) {
				double d5 = (float) i + random.nextFloat();
				double d6 = (double) j + maxY;
				double d8 = (float) k + random.nextFloat();
				world.spawnParticle(CacheLoader2.decode(""), d5, d6, d8, 0.0D, 0.0D, 0.0D);
				world.playLocalSound(d5, d6, d8, ItemStack.xorDecode(""), 0.2F + random.nextFloat() * 0.2F, 0.9F + random.nextFloat() * 0.15F, false);
			}
			if (random.nextInt(200) == 0) {
				world.playLocalSound(i, j, k, CacheLoader2.decode(""), 0.2F + random.nextFloat() * 0.2F, 0.9F + random.nextFloat() * 0.15F, false);
			}
		}
		// Drips need World.canDrip at the block below and a non-replaceable block two below. The
		// particle starts just under this block, at j-1.05.
		if (random.nextInt(10) == 0 && World.canDrip(world, i, j - 1, k) && !world.getBlock(i, j - 2, k).getWorld().isReplaceable()) {
			double d7 = (float) i + random.nextFloat();
			double d9 = (double) j - 1.05D;
			double d10 = (float) k + random.nextFloat();
			if (owner == BlockSettings.falseMaterial) {
				world.spawnParticle(ItemStack.xorDecode(""), d7, d9, d10, 0.0D, 0.0D, 0.0D);
			} else {
				world.spawnParticle(CacheLoader2.decode(""), d7, d9, d10, 0.0D, 0.0D, 0.0D);
			}
		}
	}
}
