/*
 * Declares a single method that draws an object at a given position.
 */
package unnamed;

public interface Renderable {

    void render(float xPos, float yPos);
}
