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
}
