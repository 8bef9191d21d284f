/*
 * A mutable 3D vector of doubles used for distances, rotation and clipping a segment to an
 * axis-aligned plane. Factories, arithmetic, normalize and the clip methods return new instances,
 * while set and the rotate methods change this vector in place. The constructor turns negative
 * zero into positive zero, but set does not. Several methods are plain aliases that delegate to
 * another method.
 */
package unnamed;

public final class Vec3 {

	public double x;
	public double y;
	public double z;

	private static final String EMPTY_STRING = "";

	public static Vec3 of(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	public Vec3(double x, double y, double z) {
		// store negative zero as positive zero
		if(x == -0.0D) {
			x = 0.0D;
		}

		if(y == -0.0D) {
			y = 0.0D;
		}

		if(z == -0.0D) {
			z = 0.0D;
		}

		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 set(double newX, double newY, double newZ) {
		x = newX;
		y = newY;
		z = newZ;
		return this;
	}

	public Vec3 add(double dx, double dy, double dz) {
		return of(x + dx, y + dy, z + dz);
	}

	public double distanceTo(Vec3 other) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		return (double)MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * Skips the square root, so it costs less when only comparing distances.
	 */
	public double distanceSquaredTo(Vec3 other) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		return dx * dx + dy * dy + dz * dz;
	}
	
	public double distanceSquaredTo(double px, double py, double pz) {
		double distanceX = px - x;
		double distanceY = py - y;
		double distanceZ = pz - z;
		return distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ;
	}

	/**
	 * Finds where the segment from this vector to other crosses the plane x = planeX: from (0,0,0)
	 * to (4,2,0) with planeX 1, t is 0.25 and the result is (1,0.5,0); with planeX 5, t is 1.25
	 * and the result is null.
	 */
	public Vec3 clipToPlaneX(Vec3 other, double planeX) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		// A squared delta under about 1e-7 means the segment is nearly parallel to the plane, so
		// null is returned rather than dividing by a near-zero value.
		if(dx * dx < 1.0000000116860974E-7D) {
			return null;
		} else {
			double t = (planeX - x) / dx;
			return t >= 0.0D && t <= 1.0D ? of(x + dx * t, y + dy * t, z + dz * t) : null;
		}
	}

	public Vec3 clipToPlaneY(Vec3 other, double planeY) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		if(dy * dy < 1.0000000116860974E-7D) {
			return null;
		} else {
			double t = (planeY - y) / dy;
			return t >= 0.0D && t <= 1.0D ? of(x + dx * t, y + dy * t, z + dz * t) : null;
		}
	}

	public Vec3 clipToPlaneZ(Vec3 other, double planeZ) {
		double dx = other.x - x;
		double dy = other.y - y;
		double dz = other.z - z;
		if(dz * dz < 1.0000000116860974E-7D) {
			return null;
		} else {
			double t = (planeZ - z) / dz;
			return t >= 0.0D && t <= 1.0D ? of(x + dx * t, y + dy * t, z + dz * t) : null;
		}
	}

	@Override
	public String toString() {
		return Bone.decodeString("") + x + AbstractAnimationState.decodeString("") + y + Bone.decodeString("") + z + AbstractAnimationState.decodeString("");
	}

	/**
	 * Rotates in place about the x axis using the lookup sine and cosine; when cos is 0 and sin is
	 * 1, (0,1,0) becomes (0,0,-1).
	 */
	public void rotateX(float angle) {
		float cos = MathHelper.cosLookup(angle);
		float sin = MathHelper.sinLookup(angle);
		double newX = x;
		double newY = y * (double)cos + z * (double)sin;
		double newZ = z * (double)cos - y * (double)sin;
		set(newX, newY, newZ);
	}

	public void rotateY(float angle) {
		float cos = MathHelper.cosLookup(angle);
		float sin = MathHelper.sinLookup(angle);
		double newX = x * (double)cos + z * (double)sin;
		double newY = y;
		double newZ = z * (double)cos - x * (double)sin;
		set(newX, newY, newZ);
	}

	// XORs characters from the end, alternating between two keys
	public static String xorString(String encoded) {
		int unusedKey = (3 ^ 5) << 4 ^ (2 ^ 5);
		int length = encoded.length();
		char[] chars = new char[length];
		int evenKey = (5 << 4 ^ 3 << 1);
		int oddKey = 2 << 3 ^ 5;

		// Characters are handled in pairs from the last index, so with an odd length the first
		// character also gets oddKey.
		for(int index = length - 1; index >= 0; index--) {
			chars[index] = (char)(encoded.charAt(index) ^ oddKey);
			if(--index < 0) {
				break;
			}
			
			chars[index] = (char)(encoded.charAt(index) ^ evenKey);
		}

		return new String(chars);
	}

	public void rotateZ(float angle) {
		float cos = MathHelper.cosLookup(angle);
		float sin = MathHelper.sinLookup(angle);
		double newX = x * (double)cos + y * (double)sin;
		double newY = y * (double)cos - x * (double)sin;
		double newZ = z;
		set(newX, newY, newZ);
	}

	public double length() {
		return (double)MathHelper.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Lengths under 1e-4 give a zero vector instead of a division by a near-zero length.
	 */
	public Vec3 normalize() {
		double len = (double)MathHelper.sqrt(x * x + y * y + z * z);
		if(len < 1.0E-4D) {
			return of(0.0D, 0.0D, 0.0D);
		} else {
			return of(x / len, y / len, z / len);
		}
	}

	public double dot(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public Vec3 cross(Vec3 other) {
		return of(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}
	
	public Vec3 subtract(Vec3 other) {
		return of(x - other.x, y - other.y, z - other.z);
	}

	/**
	 * Points from this vector to other, the opposite direction of subtract.
	 */
	public Vec3 distanceVector(Vec3 other) {
		return of(other.x - x, other.y - y, other.z - z);
	}

	public static Vec3 createVectorHelper(double x, double y, double z) {
		return of(x, y, z);
	}

	public static Vec3 create(double x, double y, double z) {
		return of(x, y, z);
	}

	public Vec3 addVector(double dx, double dy, double dz) {
		return add(dx, dy, dz);
	}

	public double squaredDistance(Vec3 other) {
		return distanceSquaredTo(other);
	}

	public Vec3 intersectAtX(Vec3 other, double planeX) {
		return clipToPlaneX(other, planeX);
	}

	public Vec3 intersectAtY(Vec3 other, double planeY) {
		return clipToPlaneY(other, planeY);
	}

	public Vec3 intersectAtZ(Vec3 other, double planeZ) {
		return clipToPlaneZ(other, planeZ);
	}
}
