/*
 * Picks a block position near a pathing entity by trying ten random offsets and keeping the
 * accepted one with the highest block path weight. Offsets range over plus or minus the horizontal
 * radius on x and z and plus or minus the vertical radius on y. The public methods differ only in
 * the direction filter they pass in: none, toward a point, or away from one; findTowards and
 * findPosition simply forward to findRandomTargetTowards. The towards and away methods write the
 * direction into one shared static vector just before the search, which then reads it.
 */
package unnamed;

import java.util.Random;

/**
 * Finds random positions around a creature.
 *
 */
public final class RandomPosFinder {
    /**
     * Scratch vector for the direction; only its x and z are read by the filter. Each found
     * position is returned as a new vector, never this one.
     */
    private static Vec3 result = Vec3.createVectorHelper(0D, 0D,0D);
	private final static String EMPTY = "";
	
    /**
     * Finds a random target within range, in the direction of the given position.
     */
    public static Vec3 findRandomTargetTowards(PathingEntity par0EntityCreature, int par1, int par2, Vec3 vec3){
    	
        // Direction points from the entity to the given point.
        result.x = vec3.x - par0EntityCreature.posX;
        result.y = vec3.y - par0EntityCreature.posY;
        result.z = vec3.z - par0EntityCreature.posZ;
        
        return findRandomTargetInDirection(par0EntityCreature, par1, par2, result);
        
    }

    public static Vec3 findTowards(PathingEntity creature, int horizontal, int vertical, Vec3 towards) {
        return findRandomTargetTowards(creature, horizontal, vertical, towards);
    }

    public static Vec3 findPosition(PathingEntity creature, int horizontal, int vertical, Vec3 towards) {
        return findRandomTargetTowards(creature, horizontal, vertical, towards);
    }

    /**
     * Finds a random target within range, in any direction.
     */
    public static Vec3 findRandomTarget(PathingEntity par0EntityCreature, int par1, int par2) {
        return findRandomTargetInDirection(par0EntityCreature, par1, par2, (Vec3)null);
    }

    /**
     * Finds a random target within range, away from the given position.
     */
    public static Vec3 findRandomTargetAwayFrom(PathingEntity par0EntityCreature, int par1, int par2,Vec3 vec3){
    	
        // Direction points from the given point to the entity, so accepted offsets lead away from
        // the point.
        result.x = par0EntityCreature.posX - vec3.x;
        result.y = par0EntityCreature.posY - vec3.y;
        result.z = par0EntityCreature.posZ - vec3.z;
        
        return findRandomTargetInDirection(par0EntityCreature, par1, par2, result);
        
    }
    
    /**
     * Tries ten random offsets and returns the one with the highest path weight, or null if none fits.
     * A null direction allows any offset.
     */
    private static Vec3 findRandomTargetInDirection(PathingEntity par0EntityCreature, int par1, int par2, Vec3 directionVector) {
        
        Random rand = par0EntityCreature.getRandom();
        
        boolean found = false;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        // The first accepted candidate replaces this start value unless its weight is lower than
        // -99999.
        float bestWeight = -99999.0F;
        int nearHome;
        
        if (par0EntityCreature.hasHome()) {
        	
            // Squared distance to home plus 4 is compared with the squared sum of max home
            // distance and horizontal radius. For example, max home distance 16 and radius 10 give
            // 26 squared, which is 676; a squared distance of 600 gives 604, which is below that,
            // so nearHome is 1.
            double homeDistance = par0EntityCreature.getHomePosition().getDistanceSquared(MathHelper.floor(par0EntityCreature.posX), MathHelper.floor(par0EntityCreature.posY), MathHelper.floor(par0EntityCreature.posZ)) + 4.0F;
            double range = par0EntityCreature.getMaximumHomeDistance() + par1;
            nearHome = homeDistance < range * range ? 1 : 0;
            
        } else {
        	
            nearHome = 0;
            
        }

        for (int attempt = 0; attempt < 10; ++attempt) {
        	
            // nextInt(2 * n) - n spans -n to n - 1; radius 10 gives -10 to 9. A radius of 0 makes
            // nextInt throw IllegalArgumentException.
            int x = rand.nextInt(2 * par1) - par1;
            int y = rand.nextInt(2 * par2) - par2;
            int z = rand.nextInt(2 * par1) - par1;

            // The x/z dot product with the direction must be non-negative, which keeps offsets
            // within 90 degrees of it; y is ignored. With direction (3, -4), offset (4, 3) gives
            // 12 - 12 = 0 and is accepted, while offset (-1, 0) gives -3 and is rejected.
            if (directionVector == null || x * directionVector.x + z * directionVector.z >= 0.0D) {
            	
                x += MathHelper.floor(par0EntityCreature.posX);
                y += MathHelper.floor(par0EntityCreature.posY);
                z += MathHelper.floor(par0EntityCreature.posZ);
                float weight;

                // Only when the entity is near home must candidates lie within home distance;
                // otherwise any accepted offset is weighed.
                if (nearHome == 0 || par0EntityCreature.isWithinHomeDistance(x, y, z)) {
                	
                    // A strict comparison means a tie keeps the earlier candidate.
                    if ((weight = par0EntityCreature.getBlockPathWeight(x, y, z)) > bestWeight) {
                    	
                        bestWeight = weight;
                        bestX = x;
                        bestY = y;
                        bestZ = z;
                        found = true;
                        
                    }
                }
            }
        }

        // Returns null when none of the ten tries passed the filters.
        return found ? Vec3.createVectorHelper(bestX, bestY, bestZ) : null;
    }
}
