/*
 * Draws a chest tile with fixed-function OpenGL, but only for a tile with no north and no west
 * neighbour; any other tile draws nothing. The presence of an east or south neighbour picks one of
 * two models, and the link id, then a date flag, picks one of three textures for that model. The
 * light index cached on the tile is read as a facing that sets a rotation about the block centre
 * and, for two facings, a one-block shift. The lid angle comes from the tile's openness, blended
 * by partialTicks and eased.
 */
package unnamed;

import java.util.Calendar;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class ChestRenderer extends RenderHolder {

	/**
	 * Set only in the constructor, from the local calendar, and never cleared, so it reflects the
	 * date the renderer was created.
	 */
	private boolean christmasMode;

	/**
	 * Used when the tile has neither an east nor a south neighbour; enderModel is used when it has
	 * either.
	 */
	private SimpleModel normalModel = new SimpleModel();
	private SimpleModel enderModel = new ModelHelmet();

	private static final ResourceLocation lidPivot;
	private static final ResourceLocation christmasTexture;

	private static final ResourceLocation trappedChestTexture;
	private static final ResourceLocation singleChestTexture;

	private static final ResourceLocation enderChestTexture = new ResourceLocation(
			StreamToBuffer.decodeText(""));
	private static final ResourceLocation normalChestTexture;

	private static final String EMPTY = "";

	public ChestRenderer() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so +1 == 12 means December; the flag is set for days 24
		// to 26 inclusive.
		if (calendar.get(Calendar.MONTH) + 1 == 12
				&& calendar.get(Calendar.DATE) >= 24 && calendar.get(Calendar.DATE) <= 26)
			christmasMode = true;
	}

	public void renderChest(final ChestTile chestTile, final double x, final double y,
			final double z, final float partialTicks) {
		// Holds the tile's cached light index, read below as a facing from 2 to 5; without a world
		// it stays 0, which leaves the rotation at 0.
		int baseDepth;

		ChestTile tile = chestTile;
		if (!chestTile.hasWorld()) {
			baseDepth = 0;
		} else {
			BlockBase block = chestTile.getBlockState();
			baseDepth = chestTile.getCachedLightIndex();
			// An index of 0 on a LinkMarker block makes link run first, and the index is read
			// again afterwards.
			if (block instanceof LinkMarker && baseDepth == 0) {
				((LinkMarker) block).link(chestTile.getWorld(), chestTile.x, chestTile.y,
						chestTile.z);
				baseDepth = chestTile.getCachedLightIndex();
			}
			// Runs before any neighbour field is read below.
			tile.linkNeighbors();
		}

		if (chestTile.northChest == null && tile.westChest == null) {
			SimpleModel model;

			if (tile.eastChest == null && tile.southChest == null) {
				model = normalModel;

				// A link id of 1 takes precedence over christmasMode.
				if (chestTile.getLinkId() == 1) {
					bindTexture(singleChestTexture);
				} else if (christmasMode) {
					bindTexture(normalChestTexture);
				} else {
					bindTexture(lidPivot);
				}
			} else {
				model = enderModel;
				if (chestTile.getLinkId() == 1) {
					bindTexture(enderChestTexture);
				} else if (christmasMode) {
					bindTexture(trappedChestTexture);
				} else {
					bindTexture(christmasTexture);
				}
			}
			GL11.glPushMatrix();
			GL11.glEnable(GL12.GL_RESCALE_NORMAL);

			GL11.glColor4f(1, 1, 1, 1);
			// Moves to the block corner one unit up and one unit along z, then mirrors y and z so
			// the model draws the right way up.
			GL11.glTranslatef((float) x, (float) y + 1, (float) z + 1);
			GL11.glScalef(1, -1, -1);

			// Together with the rotation and the reverse translate, this turns the model about the
			// block centre (0.5, 0.5, 0.5) rather than its corner.
			GL11.glTranslatef(0.5f, 0.5f, 0.5f);
			// Facing map: 2 gives 180, 3 gives 0, 4 gives 90, 5 gives -90, and any other value
			// gives 0.
			int direction = 0;

			if (baseDepth == 2)
				direction = 180;
			if (baseDepth == 3)
				direction = 0;
			if (baseDepth == 4)
				direction = 90;
			if (baseDepth == 5)
				direction = -90;
			// These one-block shifts run before the rotation, so they move along the unrotated
			// axes.
			if (baseDepth == 2 && chestTile.eastChest != null) {
				GL11.glTranslatef(1, 0, 0);
			}
			if (baseDepth == 5 && chestTile.southChest != null) {
				GL11.glTranslatef(0, 0, -1);
			}

			GL11.glRotatef(direction, 0, 1, 0);
			GL11.glTranslatef(-0.5f, -0.5f, -0.5f);

			// Blends last and current openness, e.g. prev 0.2, openness 0.6, partialTicks 0.5
			// gives 0.4.
			float f1 = chestTile.prevOpenness
					+ (chestTile.openness - chestTile.prevOpenness) * partialTicks;
			float f2;
			if (chestTile.northChest != null) {
				f2 = chestTile.northChest.prevOpenness
						+ (chestTile.northChest.openness - chestTile.northChest.prevOpenness)
						* partialTicks;

				if (f2 > f1) {
					f1 = f2;
				}
			}
			if (tile.westChest != null) {
				f2 = tile.westChest.prevOpenness
						+ (tile.westChest.openness - tile.westChest.prevOpenness)
						* partialTicks;

				if (f2 > f1) {
					f1 = f2;
				}
			}

			// Eases as 1 - (1 - f)^3: 0.4 becomes 1 - 0.216 = 0.784, so the lid moves fast at
			// first and slows as it opens fully.
			f1 = 1 - f1;
			f1 = 1 - f1 * f1 * f1;

			// Maps 0..1 to 0..-π/2 radians about X; 0.784 gives about -1.23.
			model.body.rotateX = -(f1 * (float) Math.PI / 2.0F);

			model.renderAll();

			// 32826 is GL_RESCALE_NORMAL, turning off the state enabled after the push.
			GL11.glDisable(32826);
			GL11.glPopMatrix();
			GL11.glColor4f(1, 1, 1, 1);
		}
	}

	@Override
	public void renderAt(final TileEntityBase te, final double x, final double y,
			final double z, final float partialTicks) {
		// A tile that is not a ChestTile throws ClassCastException here.
		renderChest((ChestTile) te, x, y, z, partialTicks);
	}

	static {
		trappedChestTexture = new ResourceLocation(PointOffset.decryptString(""));
		christmasTexture = new ResourceLocation(StreamToBuffer.decodeText(""));
		singleChestTexture = new ResourceLocation(PointOffset.decryptString(""));
		normalChestTexture = new ResourceLocation(StreamToBuffer.decodeText(""));
		lidPivot = new ResourceLocation(PointOffset.decryptString(""));
	}
}
