/*
 * Declares the display operations the program needs: width, height and X position, title, icon and
 * native cursor setters that can throw SlickException, buffer swapping, frame rate, Font and Input
 * accessors, and a nanosecond clock.
 */
package unnamed;

import org.lwjgl.input.Cursor;

import org.newdawn.slick.Font;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.ImageData;

public interface DisplayAccess
{
    void setTitle(final String name, final int x, final int y) throws SlickException;
    
    int getHeight();
    
    int getWidth();
    
    void setIcon(final ImageData source, final int x, final int y) throws SlickException;
    
    int getX();
    
    void swapBuffers();
    
    int getFrameRate();
    
    Font getContext();
    
    void setNativeCursor(final Cursor cursor, final int x, final int y) throws SlickException;
    
    Input getCursor();
    
    long getNanoTime();
}
