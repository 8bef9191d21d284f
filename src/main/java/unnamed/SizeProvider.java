/*
 * Exposes integer width, height and depth, plus bounds given as a Sentinel.
 */
package unnamed;

public interface SizeProvider{
	int getWidth();
	int getHeight();
	int getDepth();
	Sentinel getBounds();
}
