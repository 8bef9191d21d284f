/*
 * Places a boat where the player is looking, within 5 units. onItemRightClick computes the eye
 * position and look direction and ray-traces the world. It refuses placement when the eye point is
 * inside a nearby collidable entity's box. Otherwise it spawns a boat centred on the hit tile,
 * facing a yaw snapped to a multiple of 90 degrees, provided its shrunken box collides with
 * nothing.
 */
package unnamed;

import java.util.List;

public final class ItemBoat extends Item
{

    public ItemBoat()
    {
        // Holds a stack size of 1.
        this.stackSize = 1;
        this.setCategory(KeywordToken.CASE_KEYWORD);
    }
    
    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player)
    {
        float f = 1.0F;
        // With f fixed at 1 the interpolation collapses to the current rotation and position.
        float f1 = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * f;
        float f2 = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * f;
        double d0 = player.prevPosX + (player.posX - player.prevPosX) * (double)f;
        // Adds 1.62 and subtracts eyeHeight to get the eye height the ray starts from.
        double d1 = player.prevPosY + (player.posY - player.prevPosY) * (double)f + 1.62D - (double)player.eyeHeight;
        double d2 = player.prevPosZ + (player.posZ - player.prevPosZ) * (double)f;
        Vec3 vec3 = Vec3.of(d0, d1, d2);
        // Yaw and pitch are converted from degrees to radians; f7, f6 and f8 form the look
        // direction, which is then scaled by the 5-unit reach.
        float f3 = MathHelper.cosLookup(-f2 * 0.017453292F - (float)Math.PI);
        float f4 = MathHelper.sinLookup(-f2 * 0.017453292F - (float)Math.PI);
        float f5 = -MathHelper.cosLookup(-f1 * 0.017453292F);
        float f6 = MathHelper.sinLookup(-f1 * 0.017453292F);
        float f7 = f4 * f5;
        float f8 = f3 * f5;
        double d3 = 5.0D;
        Vec3 vec31 = vec3.add(f7 * d3, f6 * d3, f8 * d3);
        RenderSettings movingobjectposition = world.rayTrace(vec3, vec31, true);

        // Returning the stack unchanged means nothing was used.
        if (movingobjectposition == null)
        {
            return stack;
        }
        else
        {
            Vec3 vec32 = player.getLook(f);
            boolean flag = false;
            float f9 = 1.0F;
            // The search box covers the player's box stretched along the look vector by the reach
            // and widened by 1 on every axis.
            List list = world.getEntitiesWithinAABB(player, player.boundingBox.grow(vec32.x * d3, vec32.y * d3, vec32.z * d3).expand((double)f9, (double)f9, (double)f9));

            for (int i = 0; i < list.size(); ++i)
            {
                Entity entity = (Entity)list.get(i);

                if (entity.canBeCollidedWith())
                {
                    float f10 = entity.getCollisionBorderSize();
                    BoundingBox axisalignedbb = entity.boundingBox.expand((double)f10, (double)f10, (double)f10);

                    // Only the start point vec3 is tested against each entity box; any match
                    // blocks placement.
                    if (axisalignedbb.containsPoint(vec3))
                    {
                        flag = true;
                    }
                }
            }

            if (flag)
            {
                return stack;
            }
            else
            {
                if (movingobjectposition.anchor == Anchor.ANCHORED)
                {
                    int j = movingobjectposition.tileX;
                    int k = movingobjectposition.tileY;
                    int l = movingobjectposition.tileZ;

                    // Hitting that block type moves the placement one block down.
                    if (world.getBlock(j, k, l) == KeywordTokens.tokW)
                    {
                        --k;
                    }

                    BoatEntity entityboat = new BoatEntity(world, (float)j + 0.5F, (float)k + 1.0F, (float)l + 0.5F);
                    // Snaps the yaw to a quadrant: floor(yaw/90 + 0.5) & 3 gives 0..3, and
                    // subtracting 1 then multiplying by 90 gives -90, 0, 90 or 180. E.g. yaw 180
                    // gives floor(2.5) = 2, so 90; yaw -90 gives floor(-0.5) = -1, and -1 & 3 = 3,
                    // so 180.
                    entityboat.rotationYaw = (float)((MathHelper.floor((double)(player.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3) - 1) * 90;

                    // Checks collisions against the boat's box expanded by -0.1 on each axis; any
                    // collision cancels placement and keeps the item.
                    if (!world.getCollidingBoundingBoxes(entityboat, entityboat.boundingBox.expand(-0.1D, -0.1D, -0.1D)).isEmpty())
                    {
                        return stack;
                    }

                    // Only the non-remote world spawns the boat, while the stack is reduced on
                    // both sides unless the player is in creative mode.
                    if (!world.isRemote)
                    {
                        world.spawnEntity(entityboat);
                    }

                    if (!player.abilities.creativeMode)
                    {
                        --stack.stackSize;
                    }
                }

                return stack;
            }
        }
    }
}
