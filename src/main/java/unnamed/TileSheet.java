package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Represents a GlyphCache that is treated as a collection of tiles
 */
public final class TileSheet extends GlyphCache
{
	/**
	 * The source for sub-images
	 */
	private GlyphCache root;
	
	/**
	 * The width of the sprites in the sheet
	 */
	private int tileWidth;
	
	/**
	 * The height of the sprites in the sheet
	 */
	private int tileHeight;
	
	/**
	 * The spacing between the sprites in the sheet
	 */
	private int spacing;
	
	/**
	 * The margin of the sheet
	 */
	private int margin = 0;
	
	/**
	 * The sub-images contained in the sheet
	 */
	private GlyphCache[][] tiles;
	
	/**
	 * Create a new tile sheet from an image read from a URL
	 * 
	 * @param ref The location of the image
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(URL ref, int tw, int th) throws LaunchException, IOException
	{
		this(new GlyphCache(ref.openStream(), ref.toString(), false), tw, th);
	}
	
	/**
	 * Create a new tile sheet from a source image
	 * 
	 * @param source The source image to break into tiles
	 * @param tileWidth The width in pixels of each tile 
	 * @param tileHeight The height in pixels of each tile
	 */
	public TileSheet(GlyphCache source, int tileWidth, int tileHeight) 
	{
		super(source);
		root = source;
		
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;

		buildTiles();
	}

	/**
	 * Create a new tile sheet from a source image
	 * 
	 * @param source The source image to break into tiles
	 * @param tileWidth The width in pixels of each tile 
	 * @param tileHeight The height in pixels of each tile
	 * @param spacing The spacing between each tile
	 */
	public TileSheet(GlyphCache source, int tileWidth, int tileHeight,
			int spacing) 
	{
		this(source, tileWidth, tileHeight, spacing, 0);
	}

	/**
	 * Create a new tile sheet from a source image
	 * 
	 * @param source The source image to break into tiles
	 * @param tileWidth The width in pixels of each tile 
	 * @param tileHeight The height in pixels of each tile
	 * @param spacing The spacing between each tile
	 * @param margin The margin around the edge
	 */
	public TileSheet(GlyphCache source, int tileWidth, int tileHeight,
			int spacing, int margin) 
	{
		super(source);
		root = source;
		
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.spacing = spacing;
		this.margin = margin;

		buildTiles();
	}

	/**
	 * Cut the sheet into its tiles, once
	 */
	@Override
	public void buildTiles()
	{
		if (tiles != null)
		{
			return;
		}
		
		int tilesAcross = ((getWidth() - (margin * 2) - tileWidth) / (tileWidth + spacing)) + 1;
		int tilesDown = ((getHeight() - (margin * 2) - tileHeight) / (tileHeight + spacing)) + 1;
		
		if ((getHeight() - tileHeight) % (tileHeight+spacing) != 0)
		{
			tilesDown++;
		}
		
		tiles = new GlyphCache[tilesAcross][tilesDown];
		for (int x=0;x<tilesAcross;x++)
		{
			for (int y=0;y<tilesDown;y++)
			{
				tiles[x][y] = getSubImage(x, y);
			}
		}
	}
	
	/**
	 * Cut the tile at the given grid position out of the source image
	 * 
	 * @param x The x position of the tile
	 * @param y The y position of the tile
	 * @return The region of the source image covered by the tile
	 */
	public GlyphCache getSubImage(int x, int y) 
	{
		root.ensureLoaded();
		buildTiles();
		
		if ((x < 0) || (x >= tiles.length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		if ((y < 0) || (y >= tiles[0].length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		
		return root.getRegion(x*(tileWidth+spacing) + margin, y*(tileHeight+spacing) + margin, tileWidth, tileHeight);
	}
	
	/**
	 * Get a sprite from the sprite sheet
	 * 
	 * @param x The x position of the sprite to retrieve
	 * @param y The y position of the sprite to retrieve
	 * @return The sprite at the specified location
	 */
	public GlyphCache getTile(int x, int y) 
	{
		ensureLoaded();
		
		if ((x < 0) || (x >= tiles.length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		if ((y < 0) || (y >= tiles[0].length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		
		return tiles[x][y];
	}

	public void drawTile(int x, int y, int tx, int ty) 
	{
		tiles[tx][ty].drawAt(x, y, tileWidth, tileHeight);
	}
	
	/**
	 * Get the number of tiles in each column of the sheet
	 * 
	 * @return The number of tiles in each column of the sheet
	 */
	public int getColumns() 
	{
		root.ensureLoaded();
		buildTiles();
		
		return tiles[0].length;
	}
	
	/**
	 * Get the number of tiles in each row of the sheet
	 * 
	 * @return The number of tiles in each row of the sheet
	 */
	public int getRows() 
	{
		root.ensureLoaded();
		buildTiles();
		
		return tiles.length;
	}
	
	/**
	 * Create a new tile sheet from the specified location
	 * 
	 * @param ref The reference to the image to load
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(String ref, int tw, int th) throws LaunchException 
	{
		this(ref, tw, th, null);
	}
		
	/**
	 * Create a new tile sheet from a stream
	 * 
	 * @param ref The name of the image
	 * @param in The stream to read the image from
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(String ref, InputStream in, int tw, int th) throws LaunchException 
	{
		super(in, ref, false);
		root = this;
	
		tileWidth = tw;
		tileHeight = th;
	}
		
	/**
	 * Create a new tile sheet from the specified location
	 * 
	 * @param ref The reference to the image to load
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(String ref, int tw, int th, MoveDirection target) throws LaunchException
	{
		this(ref, tw, th, target, 0);
	}
		
	/**
	 * Create a new tile sheet from the specified location
	 * 
	 * @param ref The reference to the image to load
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 * @param spacing The spacing between each tile
	 */
	public TileSheet(String ref, int tw, int th, int spacing) throws LaunchException 
	{
		this(ref, tw, th, null, spacing);
	}
		
	/**
	 * Create a new tile sheet from the specified location
	 * 
	 * @param ref The reference to the image to load
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 * @param spacing The spacing between each tile
	 */
	public TileSheet(String ref, int tw, int th, MoveDirection target, int spacing) throws LaunchException 
	{
		super(ref, false, 2, target);
		root = this;
	
		tileWidth = tw;
		tileHeight = th;
		this.spacing = spacing;
	}
	
	@Override
    public void bind(TextureHandle context) 
    {
    	if (root == this)
    	{
    		super.bind(context);
    	}
    	else
    	{
    		root.bind(context);
    	}
    }
	
	@Override
    public void reset()
    {
    	if (root == this)
    	{
    		super.reset();
    	}
    	else
    	{
    		root.reset();
    	}
    }

	@Override
	public void flush()
	{
		if (root == this)
    	{
			super.flush();
    	}
    	else
    	{
    		root.flush();
    	}
	}
}
