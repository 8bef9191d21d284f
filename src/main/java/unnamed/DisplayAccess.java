package unnamed;

import org.lwjgl.input.Cursor;

public interface DisplayAccess
{
    void setTitle(final String name, final int x, final int y) throws LaunchException;
    
    int getHeight();
    
    int getWidth();
    
    void setIcon(final ByteSource source, final int x, final int y) throws LaunchException;
    
    int getX();
    
    void swapBuffers();
    
    int getFrameRate();
    
    TextRenderer2 getContext();
    
    void setNativeCursor(final Cursor cursor, final int x, final int y) throws LaunchException;
    
    CursorState getCursor();
    
    long getNanoTime();
}
