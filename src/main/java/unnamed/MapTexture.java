/*
 * Holds a 128×128 image for one map, registered with the manager's render target under a name
 * ending in the map id. renderMapTexture converts the map's colour bytes to pixels and uploads
 * them. drawMapMarkers draws that texture as a 128-unit quad and then each marker from a 4×4 icon
 * atlas. MapTextureManager drives both through the static wrappers, and drawing shows whatever was
 * last uploaded.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public final class MapTexture
{
	private final int[] pixels;
	private static final String EMPTY = "";
	private final PixelImage image;
	private final ResourceLocation location;
	public final MapTextureManager manager;
	private final MapData mapData;

	public static void updateTexture(MapTexture texture)
	{
		texture.renderMapTexture();
	}

	public static void drawMap(MapTexture texture, boolean limitMarkers)
	{
		texture.drawMapMarkers(limitMarkers);
	}

	public static ResourceLocation getLocation(MapTexture texture)
	{
		return texture.location;
	}

	private MapTexture(MapTextureManager manager, MapData mapData)
	{
		this.manager = manager;
		this.mapData = mapData;
		image = new PixelImage(128,128);
		pixels = image.getPixels();
		location = MapTextureManager.getRenderTarget(manager).createCounted(FormattedException.decodeString("") + mapData.mapId,image);

		// Starts fully transparent until the first renderMapTexture call.
		for (int i = 0; i < pixels.length; ++i)
		{
			pixels[i] = 0;
		}
	}

	private void renderMapTexture()
	{
		for (int i = 0; i < 16384; ++i)
		{
			// Bits above the low two pick the material and the low two pick the shade, e.g. 29
			// gives material 7, shade 1.
			int color = mapData.colors[i] & 255;

			// Material 0 means empty. Alpha then alternates between 16 and 24 by the parity of
			// index plus row: i=0 gives 16<<24, and both i=1 and i=128 give 24<<24.
			if (color / 4 == 0)
			{
				// Empty pixels get a faint checkerboard of nearly transparent black
				pixels[i] = (i + i / 128 & 1) * 8 + 16 << 24;
			}
			else
			{
				pixels[i] = MapColor.materials[color / 4].getColor(color & 3);
			}
		}

		image.uploadPixels();
	}

	private void drawMapMarkers(boolean limitMarkers)
	{
		int x = 0;
		int y = 0;
		VertexBuilder builder = VertexBuilder.defaultBuilder;
		float inset = 0.0F;
		MapTextureManager.getRenderTarget(manager).bindTexture(location);
		GL11.glEnable(GL11.GL_BLEND);
		RenderHelper.blendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ZERO, GL11.GL_ONE);
		// Alpha testing is off so the faint, low-alpha empty pixels still draw.
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		builder.beginQuads();
		builder.addVertexWithUV(x + 0 + inset,y + 128 - inset,-0.009999999776482582D,0.0D,1.0D);
		builder.addVertexWithUV(x + 128 - inset,y + 128 - inset,-0.009999999776482582D,1.0D,1.0D);
		builder.addVertexWithUV(x + 128 - inset,y + 0 + inset,-0.009999999776482582D,1.0D,0.0D);
		builder.addVertexWithUV(x + 0 + inset,y + 0 + inset,-0.009999999776482582D,0.0D,0.0D);
		builder.draw();
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glDisable(GL11.GL_BLEND);

		MapTextureManager.getRenderTarget(manager).bindTexture(MapTextureManager.getMapColorPalette());
		int depth = 0;
		Iterator iterator = mapData.markers.values().iterator();

		while (iterator.hasNext()) {
			final MapMarker mapMarker = (MapMarker)iterator.next();
			// With limitMarkers set, only markers whose icon is 1 are drawn.
			if (!limitMarkers || mapMarker.icon == 1) {
				GL11.glPushMatrix();
				// Marker coordinates are halved and shifted by 64 onto the 128-unit quad, e.g.
				// x=-128 lands at 0 and x=0 at 64.
				GL11.glTranslatef(x + mapMarker.x / 2.0F + 64.0F, y + mapMarker.y / 2.0F + 64.0F, -0.02F);
				// Rotation has 16 steps, so a rotation of 4 turns the marker 90°.
				GL11.glRotatef(mapMarker.rotation * 360 / 16.0F, 0.0F, 0.0F, 1.0F);
				GL11.glScalef(4.0F, 4.0F, 3.0F);
				GL11.glTranslatef(-0.125F, 0.125F, 0.0F);
				// The icon indexes a 4×4 atlas, e.g. icon 6 is column 2, row 1, giving U 0.5–0.75
				// and V 0.25–0.5.
				final float minU = (mapMarker.icon % 4 + 0) / 4.0F;
				final float minV = (mapMarker.icon / 4 + 0) / 4.0F;
				final float maxU = (mapMarker.icon % 4 + 1) / 4.0F;
				final float maxV = (mapMarker.icon / 4 + 1) / 4.0F;
				builder.beginQuads();
				// The depth offset grows by 0.001 for each marker drawn, so successive markers get
				// distinct z values.
				builder.addVertexWithUV(-1.0, 1.0, depth * 0.001f, minU, minV);
				builder.addVertexWithUV(1.0, 1.0, depth * 0.001f, maxU, minV);
				builder.addVertexWithUV(1.0, -1.0, depth * 0.001f, maxU, maxV);
				builder.addVertexWithUV(-1.0, -1.0, depth * 0.001f, minU, maxV);
				builder.draw();
				GL11.glPopMatrix();
				++depth;
			}
		}

		GL11.glPushMatrix();
		GL11.glTranslatef(0.0f, 0.0f, -0.04f);
		GL11.glScalef(1.0f, 1.0f, 1.0f);
		GL11.glPopMatrix();
	}

	/**
	 * The extra argument is ignored; MapTextureManager passes null.
	 */
	public MapTexture(MapTextureManager manager, MapData mapData, Object object)
	{
		this(manager,mapData);
	}
}
