/*
 * Slick game that loads one image as a BigImage in init and cuts it into 16 by 16 tiles through
 * TileSheet. Each frame it draws a 43 by 27 grid of those tiles, then two text lines. The
 * modeToggle flag, flipped in update, chooses between drawing each tile as its own sub-image and
 * drawing them as one batch between startUse and endUse. main opens an 800 by 600 window.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.BigImage;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public final class InventoryScreen extends BasicGame{
	
	@Override
	public void render(final GameContainer graphics,final Graphics color){
		if(this.modeToggle)for(int i=0;i<43;i++)for(int j=0;j<27;j++){
			Image bitmap=this.tiles.getSubImage(i,j);
			// Cell (i, j) lands at 10+18i, 50+18j, so the last column starts at x 766.
			int f=10+(i*18);
			int f1=50+j*18;
			bitmap.draw(f,f1);
		}else{
			this.tiles.startUse();
			for(int i=0;i<43;i++)for(int j=0;j<27;j++){
				int f=10+(i*18);
				int f1=50+j*18;
				this.tiles.drawTile(f,f1,i,j);
			}
			this.tiles.endUse();
		}
		color.drawString(ScreenStrings.unscramble(""),10.0F,30.0F);
		graphics.getDefaultFont().drawString(10.0F,100.0F,FontStrings.decodeString(""));
	}
	
	@Override
	public void update(final GameContainer graphics,final int key) throws SlickException{
		// key code 57 switches between drawing tiles one by one and in one batch
		if(graphics.getInput().isKeyPressed(57)){
			this.modeToggle=!this.modeToggle;
		}
	}
	
	public static void main(String[] args){
		try{
			AppGameContainer container=new AppGameContainer(new InventoryScreen());
			container.setDisplayMode(800,600,false);
			container.start();
		}
		catch(SlickException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void init(final GameContainer graphics) throws SlickException{
		this.glyphs=new BigImage(FontStrings.decodeString(""),2,256);
		// tiles is built from glyphs here, so render depends on init having run first.
		this.tiles=new TileSheet(this.glyphs,16,16);
	}
	
	public InventoryScreen(){
		super(ScreenStrings.unscramble(""));
	}
	
	private boolean modeToggle=true;
	
	private TileSheet tiles;
	
	private Image glyphs;
	
}
