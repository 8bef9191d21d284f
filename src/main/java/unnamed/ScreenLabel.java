/*
 * Each implementation draws itself given the game and the current mouse position.
 */
package unnamed;

/**
 * Something a screen draws from its second list each frame, after its buttons.
 */
public interface ScreenLabel
{
    void drawButton(DrawContext game, int mouseX, int mouseY);
}
