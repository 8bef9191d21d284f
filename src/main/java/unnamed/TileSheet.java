package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Represents a GlyphCache that is treated as a collection of tiles
 */
public final class TileSheet extends Image
{
	/**
	 * The source for sub-images
	 */
	private Image root;
	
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
	private Image[][] tiles;
	
	/**
	 * Create a new tile sheet from an image read from a URL
	 * 
	 * @param ref The location of the image
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(URL ref, int tw, int th) throws SlickException, IOException
	{
		this(new Image(ref.openStream(), ref.toString(), false), tw, th);
	}
	
	/**
	 * Create a new tile sheet from a source image
	 * 
	 * @param source The source image to break into tiles
	 * @param tileWidth The width in pixels of each tile 
	 * @param tileHeight The height in pixels of each tile
	 */
	public TileSheet(Image source, int tileWidth, int tileHeight) 
	{
		super(source);
		root = source;
		
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;

		initImpl();
	}

	/**
	 * Create a new tile sheet from a source image
	 * 
	 * @param source The source image to break into tiles
	 * @param tileWidth The width in pixels of each tile 
	 * @param tileHeight The height in pixels of each tile
	 * @param spacing The spacing between each tile
	 */
	public TileSheet(Image source, int tileWidth, int tileHeight,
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
	public TileSheet(Image source, int tileWidth, int tileHeight,
			int spacing, int margin) 
	{
		super(source);
		root = source;
		
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.spacing = spacing;
		this.margin = margin;

		initImpl();
	}

	/**
	 * Cut the sheet into its tiles, once
	 */
	@Override
	protected void initImpl()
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
		
		tiles = new Image[tilesAcross][tilesDown];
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
	public Image getSubImage(int x, int y) 
	{
		root.getWidth();
		initImpl();
		
		if ((x < 0) || (x >= tiles.length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		if ((y < 0) || (y >= tiles[0].length)) 
		{
			throw new RuntimeException(SheetCipher.decodeString("")+x+IndexCipher.decodeString("")+y);
		}
		
		return root.getSubImage(x*(tileWidth+spacing) + margin, y*(tileHeight+spacing) + margin, tileWidth, tileHeight);
	}
	
	/**
	 * Get a sprite from the sprite sheet
	 * 
	 * @param x The x position of the sprite to retrieve
	 * @param y The y position of the sprite to retrieve
	 * @return The sprite at the specified location
	 */
	public Image getTile(int x, int y) 
	{
		init();
		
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
		tiles[tx][ty].drawEmbedded(x, y, tileWidth, tileHeight);
	}
	
	/**
	 * Get the number of tiles in each column of the sheet
	 * 
	 * @return The number of tiles in each column of the sheet
	 */
	public int getColumns() 
	{
		root.getWidth();
		initImpl();
		
		return tiles[0].length;
	}
	
	/**
	 * Get the number of tiles in each row of the sheet
	 * 
	 * @return The number of tiles in each row of the sheet
	 */
	public int getRows() 
	{
		root.getWidth();
		initImpl();
		
		return tiles.length;
	}
	
	/**
	 * Create a new tile sheet from the specified location
	 * 
	 * @param ref The reference to the image to load
	 * @param tw The width of each tile on the sheet
	 * @param th The height of each tile on the sheet
	 */
	public TileSheet(String ref, int tw, int th) throws SlickException 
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
	public TileSheet(String ref, InputStream in, int tw, int th) throws SlickException 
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
	public TileSheet(String ref, int tw, int th, Color target) throws SlickException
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
	public TileSheet(String ref, int tw, int th, int spacing) throws SlickException 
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
	public TileSheet(String ref, int tw, int th, Color target, int spacing) throws SlickException 
	{
		super(ref, false, 2, target);
		root = this;
	
		tileWidth = tw;
		tileHeight = th;
		this.spacing = spacing;
	}
	
	@Override
    public void setTexture(Texture context) 
    {
    	if (root == this)
    	{
    		super.setTexture(context);
    	}
    	else
    	{
    		root.setTexture(context);
    	}
    }
	
	@Override
    public void startUse()
    {
    	if (root == this)
    	{
    		super.startUse();
    	}
    	else
    	{
    		root.startUse();
    	}
    }

	@Override
	public void endUse()
	{
		if (root == this)
    	{
			super.endUse();
    	}
    	else
    	{
    		root.endUse();
    	}
	}
}
