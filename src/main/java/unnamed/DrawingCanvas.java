package unnamed;

/**
 * A set of drawing operations.
 */
public interface DrawingCanvas 
{
	void drawLabel(Player2 style, String string, double F, double y2, double y1, float texU, float f1);
	
	void drawString(String string, double F, double y2, double y1, float texU, float f1);
	
	void setMaterial(Entity2 item);
	
	void drawString(String string, double x1, double y1,
            double x2, double y2, double x3, double y3);
	
	void drawSprite(final Player2 sprite, final int x,
            final int y, final int size, final int lines,
            final int color);

	void drawImage(final int x, final int y,
            final int width, final int height, final int tx, final int ty);

    void drawRect(final int x, final int y,
            final int width, final int height, final int color);
    
    void drawStringAt(String str, int x, int y, int color);

    void flush();

	void fillRect(final int x, final int y, final int width,
            final int height, final int color);

    void bindTexture(Entity2 renderer);

	void setColor(int r, int g, int b);

	void setCursor(int x, int y, int pattern);

}
