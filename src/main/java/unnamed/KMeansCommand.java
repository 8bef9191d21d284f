/*
 * Spreads players around a centre point, or one spot per team in group mode, inside a square of
 * half-width epsR, then pushes spots apart until none lies closer than eps to another and each
 * stands over solid ground. apply reads the settings and gathers the mobs, and runClustering
 * chains createPoints, iterate and computeError over one shared Point array. The array is sized to
 * the mob count, or to the number of distinct teams, because computeError hands out points in that
 * order.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public final class KMeansCommand extends CommandArgs {
	
	private static final String EMPTY_TEXT = "";

	@Override
	public String getName() {
		return TextUtil.reverseXor("");
	}
	
	@Override
	public void apply(final TreeContainer sender, final String[] args) {
		// Five settings come first, so six arguments means at least one name or selector.
		if (args.length < 6) {
			throw new FormattedException(TextUtil.reverseXor(""));
		}

		int i = 0;
		
		// The first two arguments are the centre x and z; apply later copies them into mean.x and
		// mean.y.
		final double minimumSeparation = parseDoubleOrDefault(sender, Double.NaN, args[i++]);
		final double maximumSeparation = parseDoubleOrDefault(sender, Double.NaN, args[i++]);
		final double eps = parseDoubleAtLeast(sender, args[i++], 0.0);
		// The half-width must be at least eps + 1, so eps 2 demands a range of 3 or more.
		final double epsR = parseDoubleAtLeast(sender, args[i++], eps + 1.0);
		final boolean groups = parseBooleanFlag(sender, args[i++]);
		
		// At this point, the only thing left are the names/selectors.
		final List<Mob> mobs = Lists.newArrayList();

		for (; i < args.length; ++i) {
			final String name = args[i];

			// A selector that matches nobody, or a name with no online player, fails the whole
			// command instead of being skipped.
			if (Selector.matches(name)) {
				final ServerPlayer[] players = Selector.select(sender, name);

				if (players != null && players.length != 0) {
					Collections.addAll(mobs, players);
				} else {
					throw new LocalizedText();
				}
			} else {
				final ServerPlayer player = CacheManager.getInstance().getPlayerList().getPlayerByName(name);

				if (player != null) {
					mobs.add(player);
				} else {
					throw new LocalizedText();
				}
			}
		}

		if (mobs.isEmpty()) {
			throw new LocalizedText();
		}
		
		sender.sendMessage(new FormattedText(new StringBuilder(IntVec3.decryptString("")).append(groups ? TextUtil.reverseXor("") : IntVec3.decryptString("")).toString(), mobs.size(), epsR, minimumSeparation, maximumSeparation, eps));

		final Point mean = new Point();
		mean.x = minimumSeparation;
		mean.y = maximumSeparation;
		// Every point is checked against the first mob's world, whatever world the other mobs are
		// in.
		runClustering(sender, mobs, mean, eps, epsR, mobs.get(0).world, groups);
	}
	
	private int iterate(final Point mean, final double eps, final World world, final Random rng, final double minimumSeparation, final double minZ, final double maximumSeparation, final double maximumSeparationZ, final Point[] points, final boolean isInGroup) {
		boolean moved = true;
		int i = 0;
		double minDistance = Float.MAX_VALUE;
		
		// Each pass moves every point once. The loop stops after a pass where nothing moved, or
		// after 10000 passes.
		for (; i < 10000 && moved; ++i) {
			moved = false;
			minDistance = Float.MAX_VALUE;
			
			for (int j = 0; j < points.length; ++j) {
				final Point point = points[j];
				int neighborCount = 0;
				final Point neighborDelta = new Point();
					
				for (int n = 0; n < points.length; ++n) {
					if (j == n) {
						continue;
					}
						
					final Point otherPoint = points[n];
					final double distance = point.distanceTo(otherPoint);
					minDistance = Math.min(distance, minDistance);

					// Only points closer than eps count as crowding. The nested loop costs n
					// squared distance checks per pass.
					if (distance < eps) {
						neighborCount++;
						neighborDelta.x += (otherPoint.x - point.x);
						neighborDelta.y += (otherPoint.y - point.y);
					}
				}
					
				// The mean offset toward crowding neighbours is scaled to unit length and
				// subtracted, so the point steps one block away from them. For example, a point at
				// (0,0) with neighbours at (1,0) and (0,1) averages to (0.5,0.5) and moves to
				// about (-0.707,-0.707). If the offsets cancel to zero, as with a neighbour on the
				// exact same spot, the point is rerolled instead.
				if (neighborCount > 0) {
					neighborDelta.x /= neighborCount;
					neighborDelta.y /= neighborCount;
						
					final double neighborDelta3Length = neighborDelta.length();
						
					if (neighborDelta3Length > 0) {
						neighborDelta.normalize();
						point.subtract(neighborDelta);
					} else {
						point.randomize(rng, minimumSeparation, minZ, maximumSeparation, maximumSeparationZ);
					}
						
					moved = true;
				}
					
				// Clamping back into the square counts as movement, so a point pushed against the
				// edge keeps the loop running.
				if (point.clamp(minimumSeparation, minZ, maximumSeparation, maximumSeparationZ)) {
					moved = true;
				}
			}
				
			// Ground is checked only after a pass with no movement. A bad spot is rerolled, which
			// forces another pass.
			if (!moved) {
				for (final Point point : points) {
					if (!point.isValidPosition(world)) {
						point.randomize(rng, minimumSeparation, minZ, maximumSeparation, maximumSeparationZ);
						moved = true;
					}
				}
			}
		}
		
		// Hitting the cap throws, reporting the smallest gap seen in the final pass.
		if (i >= 10000) {
			throw new FormattedException(new StringBuilder(IntVec3.decryptString("")).append(isInGroup ? TextUtil.reverseXor("") : IntVec3.decryptString("")).toString(), points.length, mean.x, mean.y, String.format(TextUtil.reverseXor(""), minDistance));
		}
		
		return i;
	}
	
	private Point[] createPoints(final Random rng, final int count, final double minimumSeparation, final double minZ, final double maximumSeparation, final double maximumSeparationZ) {
		final Point[] points = new Point[count];

		for (int i = 0; i < points.length; ++i) {
			final Point point = new Point();
			point.randomize(rng, minimumSeparation, minZ, maximumSeparation, maximumSeparationZ);
			points[i] = point;
		}
		
		return points;
	}

	@Override
	public int getArgCount() {
		return 2;
	}

	@Override
	public String getLabelFor(final TreeContainer sender) {
		return TextUtil.reverseXor("");
	}
	
	private double computeError(final List<Mob> mobs, final World world, final Point[] points, final boolean isInGroup) {
		double sum = 0.0f;
		int currentPoint = 0;
		final HashMap<Group, Object> groupKeyMap = Maps.newHashMap();

		for (int i = 0; i < mobs.size(); ++i) {
			final Mob mob = mobs.get(i);
			final Point point;
			
			// In group mode, mobs that share a team share the first point handed to that team.
			// Mobs that are not PlayerEntity3 all share the null key, which matches
			// countDistinctGroups.
			if (isInGroup) {
				Group handle = null;
				
				if (mob instanceof PlayerEntity3) {
					handle = ((PlayerEntity3)mob).getTeam();
				}
				
				if (!groupKeyMap.containsKey(handle)) {
					groupKeyMap.put(handle, points[currentPoint++]);
				}
				
				point = (Point)groupKeyMap.get(handle);
			} else {
				point = points[currentPoint++];
			}
			
			// This teleports the mob as a side effect: to the block centre in x and z, standing on
			// the surface.
			mob.setPosition(MathHelper.floorDouble(point.x) + 0.5f, point.findSurfaceY(world), MathHelper.floorDouble(point.y) + 0.5);
			
			double minDistance = Double.MAX_VALUE;
			
			// The identity check skips the mob's own point. With a single point, minDistance stays
			// at MAX_VALUE, which is why runClustering prints the error only when there is more
			// than one point.
			for (int n = 0; n < points.length; ++n) {
				if (point == points[n]) {
					continue;
				}
			
				minDistance = Math.min(point.distanceTo(points[n]), minDistance);
			}
			
			sum += minDistance;
		}
		
		// The average is taken per mob, so a team's point is counted once for each of its members.
		sum /= mobs.size();
		return sum;
	}

	private void runClustering(final TreeContainer sender, final List<Mob> mobs, final Point mean, final double eps, final double epsR, final World world, final boolean isInGroup) {
		final Random rng = new Random();
		// The square runs from the centre minus epsR to the centre plus epsR. For example, centre
		// (100,-50) with epsR 10 gives x 90..110 and z -60..-40.
		final double sdx = mean.x - epsR, sdz = mean.y - epsR, edx = mean.x + epsR, edz = mean.y + epsR;
		final Point[] points = this.createPoints(rng, isInGroup ? countDistinctGroups(mobs) : mobs.size(), sdx, sdz, edx, edz);
		final int iterations = this.iterate(mean, eps, world, rng, sdx, sdz, edx, edz, points, isInGroup);
		final double error = computeError(mobs, world, points, isInGroup);
		
		logMessage(sender, this, new StringBuilder(IntVec3.decryptString("")).append(isInGroup ? TextUtil.reverseXor("") : IntVec3.decryptString("")).toString(), points.length, mean.x, mean.y);
		
		if (points.length > 1) {
			sender.sendMessage(new FormattedText(new StringBuilder(TextUtil.reverseXor("")).append(isInGroup ? IntVec3.decryptString("") : TextUtil.reverseXor("")).toString(), String.format(IntVec3.decryptString(""), error), iterations));
		}
	}

	/**
	 * A null team counts as one group of its own, just like a mob that is not a PlayerEntity3.
	 */
	private int countDistinctGroups(final List<Mob> mobs) {
		final HashSet<Group> groups = Sets.newHashSet();
		
		for (final Mob mob : mobs) {
			if (mob instanceof PlayerEntity3) {
				groups.add(((PlayerEntity3)mob).getTeam());
			} else {
				groups.add(null);
			}
		}
		
		return groups.size();
	}
	
	/**
	 * Holds a 2D position: y stores the world z coordinate, not height.
	 */
	private static class Point {
		
		private static final String EMPTY_TEXT = "";

		public double x, y;

		/**
		 * Returns true if either axis was pulled back inside its bounds.
		 */
		public boolean clamp(final double min, final double minZ, final double max, final double maxZ) {
			boolean changed = false;
			
			if (x < min) {
				x = min;
				changed = true;
			} else if (x > max) {
				x = max;
				changed = true;
			}
				
			if (y < minZ) {
				y = minZ;
				changed = true;
			} else if (y > maxZ) {
				y = maxZ;
				changed = true;
			}
			
			return changed;
		}

		/**
		 * Scans down from 256 to 1 and returns one above the first non-air block. If every block
		 * is air, it returns 257. Height 0 is never checked.
		 */
		public int findSurfaceY(final World world) {
			final int cx = MathHelper.floorDouble(x);
			final int cz = MathHelper.floorDouble(y);

			for (int i = 256; i > 0; --i) {
				if (world.getBlock(cx, i, cz).getMaterial() != BlockSettings.air) {
					return i + 1;
				}
			}
			
			return 256 + 1;
		}

		public boolean isValidPosition(final World world) {
			final int cx = MathHelper.floorDouble(x);
			final int cz = MathHelper.floorDouble(y);
			final int top = this.findSurfaceY(world) - 1;

			// A result of 256 or above means no solid block was found in the column.
			if (top >= 256) return false;
			
			final BlockSettings blockMaterial = world.getBlock(cx, top, cz).getMaterial();
			// Replaceable blocks and fire are rejected as places to stand.
			if (blockMaterial.isReplaceable() || blockMaterial == BlockSettings.fire) return false;
			
			return true;
		}

		/**
		 * x is drawn between the first and third bounds, y between the second and fourth.
		 */
		public void randomize(final Random rng, final double minimumSeparation, final double minZ, final double maximumSeparation, final double maximumSeparationZ) {
			x = MathHelper.nextDoubleInRange(rng, minimumSeparation, maximumSeparation);
			y = MathHelper.nextDoubleInRange(rng, minZ, maximumSeparationZ);
		}

		public double distanceTo(final Point other) {
			final double dx = x - other.x;
			final double dy = y - other.y;
			return Math.sqrt(dx * dx + dy * dy);
		}

		public void subtract(final Point other) {
			x -= other.x;
			y -= other.y;
		}

		/**
		 * MathHelper.sqrt returns a float, so the length loses double precision.
		 */
		public float length() {
			return MathHelper.sqrt(x * x + y * y);
		}

		/**
		 * The caller checks that the length is above zero before calling, so this never divides by
		 * zero.
		 */
		public void normalize() {
			final double startVecLength = length();
			x /= startVecLength;
			y /= startVecLength;
		}
		
	}

}
