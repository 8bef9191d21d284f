package unnamed;

import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;

public class Rectangle2 extends Shape {

	public float width;
	public float height;

	public Rectangle2(float X, float Y, float width, float height) {
		x = X;
		y = Y;
		this.width = width;
		this.height = height;
		maxX = X + width;
		maxY = Y + height;
		checkPoints();
	}

	/** @return true if the given shape overlaps this rectangle */
	@Override
	public boolean intersects(Shape other) {
		if (other instanceof Rectangle2) {
			if (x > ((Rectangle2) other).x + ((Rectangle2) other).width
					|| x + width < ((Rectangle2) other).x)
				return false;
			if (y > ((Rectangle2) other).y + ((Rectangle2) other).height
					|| y + height < ((Rectangle2) other).y)
				return false;
			return true;
		}
		if (other instanceof Circle) {
			return acceptVisitor((Circle) other);
		}
		return super.intersects(other);
	}

	private boolean acceptVisitor(Circle other) {
		return other.intersects(this);
	}

	/** Apply a matrix to all the vertices.
	 * Use with the appropriate matrix for this shape. */
	@Override
	public Shape transform (Transform matrix) {
		checkPoints();

		final float[] verts = points;
		final float[] dest = new float[verts.length];

		matrix.transform(verts, 0, dest, 0, verts.length / 2);

		Polygon r = new Polygon(dest);

		return r;
	}

	/** Recalculates the vertices. */
	@Override
	protected void createPoints () {
		final float X = x, Y = y;
		final float width = this.width, height = this.height;

		points = new float[8];
		points[0] = X;
		points[1] = Y;

		points[2] = X + width;
		points[3] = Y;

		points[4] = X + width;
		points[5] = Y + height;

		points[6] = X;
		points[7] = Y + height;

		maxX = points[2];
		minX = points[0];
		minY = points[1];
		maxY = points[5];

		findCenter();
		calculateRadius();
	}

	public void set (float X, float Y, float width, float height) {
		setX(X);
		setY(Y);
		setSize(width, height);
	}

	/** @param width the width to set */
	public void setWidth (float width) {
		if (width != this.width) {
			pointsDirty = true;
			this.width = width;
			maxX = x + width;
		}
	}

	/** @return the width */
	@Override
	public float getWidth () {
		return width;
	}

	@Override
	public float getHeight () {
		return height;
	}

	/** @param height the height to set */
	public void setHeight (float height) {
		if (height != this.height) {
			pointsDirty = true;
			this.height = height;
			maxY = y + height;
		}
	}

	public void setSize (float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	@Override
	public boolean contains (float pixelX, float pixelY) {
		if (pixelX <= getX())
			return false;
		if (pixelY <= getY())
			return false;
		if (pixelX >= maxX)
			return false;
		if (pixelY >= maxY)
			return false;
		return true;
	}

	/** Copies the values of the given rectangle into this rectangle */
	public void set (Rectangle2 rectangle) {
		set(rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
				rectangle.getHeight());
	}

	/** Increases the size of this rectangle by the given amount, maintaining its centre. */
	public void grow (float amountX, float amountY) {
		setX(getX() - amountX);
		setY(getY() - amountY);
		setWidth(getWidth() + amountX * 2);
		setHeight(getHeight() + amountY * 2);
	}

	/** Scales the Rectangle. */
	public void scale (float amount) {
		grow(getWidth() * (amount - 1), getHeight() * (amount - 1));
	}

	@Override
	public String toString () {
		return ""
				+ TextDecoder.unscramble("")
				+ width
				+ LabelDecoder.unscramble("")
				+ height
				+ TextDecoder.unscramble("");
	}

	/** Checks if the point (x, y) lies within the rectangle (rx, ry, rw, rh).
	 * @return Whether the point is inside. */
	public static boolean pointInRect (float x, float y, float rx, float ry, float rw, float rh) {
		if (x >= rx && y >= ry && x <= rx + rw && y <= ry + rh) {
			return true;
		}
		return false;
	}

}
