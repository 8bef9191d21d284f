/*
 * Implements a command that sends a NamedEffectPacket to one player, naming the effect with the
 * first argument and placing it at optional coordinates around that player. Three further optional
 * numbers are range-checked: the first widens the allowed distance, the second is passed through
 * as the packet's last value, and the third is used only when the target point is out of range. In
 * that case the effect is moved to two units from the player toward the point.
 */
package unnamed;

public final class CommandVelocity extends CommandArgs
{

    @Override
    public String getName()
    {
        return StringTableC.decodeString("");
    }

    @Override
    public int getArgCount()
    {
        return 2;
    }

    @Override
    public String getLabelFor(TreeContainer sender)
    {
        return GlRenderer.decodeString("");
    }

    @Override
    public void apply(TreeContainer sender, String[] args)
    {
        // cnt indexes the next unread argument, so each optional value is read only if enough
        // arguments were given.
        int cnt = 0;

        if (args.length < 2)
        {
            throw new FormattedException2(this.getLabelFor(sender));
        }
        else
        {
            String entname_arg = args[cnt++];
            // The second argument selects the receiving player, matching hasArgument's index 1.
            ServerPlayer ent = this.resolveCommand(sender, args[cnt++]);
            double x = ent.getPosition().x;
            double y = ent.getPosition().y;
            double z = ent.getPosition().z;
            double xm = 1.0D;
            double ym = 1.0D;
            // Defaults: xm and ym are 1, and zm is 0, which makes an out-of-range point fail.
            double zm = 0.0D;

            if (args.length > cnt)
            {
                x = this.parseDoubleOrDefault(sender, x, args[cnt++]);
            }

            if (args.length > cnt)
            {
                y = this.parseDoubleWithRange(sender, y, args[cnt++], 0, 0);
            }

            if (args.length > cnt)
            {
                z = this.parseDoubleOrDefault(sender, z, args[cnt++]);
            }

            if (args.length > cnt)
            {
                xm = this.parseDoubleInRange(sender, args[cnt++], 0.0D, 3.4028234663852886E38D);
            }

            if (args.length > cnt)
            {
                ym = this.parseDoubleInRange(sender, args[cnt++], 0.0D, 2.0D);
            }

            if (args.length > cnt)
            {
                zm = this.parseDoubleInRange(sender, args[cnt++], 0.0D, 1.0D);
            }

            // The allowed distance is 16 units, or xm times 16 when xm exceeds 1; for example xm =
            // 2 gives 32.
            double dist = xm > 1.0D ? xm * 16.0D : 16.0D;

            if (ent.distanceTo(x, y, z) > dist)
            {
                if (zm <= 0.0D)
                {
                    throw new FormattedException(GlRenderer.decodeString(""), ent.getName());
                }

                double idx = x - ent.posX;
                double idy = y - ent.posY;
                double idz = z - ent.posZ;
                double nx = ent.posX;
                double ny = ent.posY;
                double nz = ent.posZ;
                double mag = Math.sqrt(idx * idx + idy * idy + idz * idz);

                // Moves the point to 2 units along the unit vector from the player toward the
                // target; e.g. player at (0,0,0) and target (10,0,0) give mag 10 and a point at
                // (2,0,0). The mag check avoids dividing by zero when the target equals
                // posX/posY/posZ.
                if (mag > 0.0D)
                {
                    nx += idx / mag * 2.0D;
                    ny += idy / mag * 2.0D;
                    nz += idz / mag * 2.0D;
                }

                ent.connection.sendPacket(new NamedEffectPacket(entname_arg, nx, ny, nz, (float)zm, (float)ym));
            }
            else
            {
                // Within range the packet carries the requested point and xm; out of range it
                // carries zm in that slot instead.
                ent.connection.sendPacket(new NamedEffectPacket(entname_arg, x, y, z, (float)xm, (float)ym));
            }

            logMessage(sender, this, StringTableC.decodeString(""), entname_arg, ent.getName());
        }
    }

    @Override
    public boolean hasArgument(String[] args, int index)
    {
        // Only index 1, the argument resolved to a player in apply, returns true.
        return index == 1;
    }
}
