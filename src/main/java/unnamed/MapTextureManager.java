/*
 * Keeps one MapTexture per map id and creates it on first request. addMap refreshes a texture's
 * pixels from its map data, setMapDirty draws the texture and its markers, and clearAll releases
 * every texture from the render target. Static getters give MapTexture the render target and the
 * marker palette location.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public final class MapTextureManager
{
	private final EntityTaskManager renderTarget;

	/**
	 * Map textures keyed by MapData.mapId.
	 */
	private final Map textures = Maps.newHashMap();
	private static final String EMPTY = "";
	private static final ResourceLocation mapColorPalette = new ResourceLocation(PlayerProfile.decodeString(""));

	public void clearAll()
	{
		for (Iterator iterator = textures.values().iterator(); iterator.hasNext();)
		{
			MapTexture texture = (MapTexture)iterator.next();
			renderTarget.releaseEntry(MapTexture.getLocation(texture));
		}

		// Cleared only after each location is released, so no cached texture outlives its
		// render-target entry.
		textures.clear();
	}

	public static ResourceLocation getMapColorPalette()
	{
		return mapColorPalette;
	}

	public void addMap(MapData mapdataIn)
	{
		MapTexture.updateTexture(getOrCreateTexture(mapdataIn));
	}

	public static EntityTaskManager getRenderTarget(MapTextureManager manager)
	{
		return manager.renderTarget;
	}

	public MapTextureManager(EntityTaskManager renderTarget)
	{
		this.renderTarget = renderTarget;
	}

	/**
	 * Any later call with the same map id returns the same texture, whatever MapData instance is
	 * passed.
	 */
	private MapTexture getOrCreateTexture(MapData mapdataIn)
	{
		MapTexture texture = (MapTexture)textures.get(mapdataIn.mapId);

		if (texture == null)
		{
			texture = new MapTexture(this,mapdataIn,null);
			textures.put(mapdataIn.mapId,texture);
		}

		return texture;
	}

	/**
	 * Draws a map's texture and its markers.
	 */
	public void setMapDirty(MapData mapdataIn, boolean drawMarkers)
	{
		MapTexture.drawMap(getOrCreateTexture(mapdataIn), drawMarkers);
	}
}
