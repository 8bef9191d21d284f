/*
 * Describes a sprite's size, UV bounds and name. The default methods only forward:
 * getInterpolatedU and getInterpolatedV go to the known variants, width and columns to getWidth2,
 * and height and rows to getHeight2.
 */
package unnamed;

public interface Icon {

	int getWidth2();

	int getHeight2();

	float getMinU();

	float getMaxU();

	float knownInterpolatedU(double d);

	float getMinV();

	float getMaxV();

	float knownInterpolatedV(double d);

	String getIconName();

	default float getInterpolatedU(double d) {
		return this.knownInterpolatedU(d);
	}

	default float getInterpolatedV(double d) {
		return this.knownInterpolatedV(d);
	}

	default int getWidth() {
		return this.getWidth2();
	}

	default int getHeight() {
		return this.getHeight2();
	}

	default int getColumns() {
		return this.getWidth2();
	}

	default int getRows() {
		return this.getHeight2();
	}
}
