/*
 * Sets the sender's spawn point either from three given coordinates or, with no arguments, from
 * the resolved target's position, then logs the coordinates; any other argument count throws
 * FormattedException.
 */
package unnamed;

public final class CoordinatesCommand extends CommandArgs {
    private static final String EMPTY = "";

    @Override
    public void apply(TreeContainer sender, String[] args) {
        BlockPosition2 pos;
        int posX, posY, posZ;
        if (args.length == 3) {
            // Checked before parsing, so a sender without metadata fails with a message instead of
            // a NullPointerException.
            if (sender.getMetadata() == null) {
                throw new FormattedException(PathNode.unscramble(EMPTY));
            }

            // X and Z are bounded by ±30,000,000 and Y by 0 to 256 through parseIntInRange.
            posX = parseIntInRange(sender, args[0], -30000000, 30000000);
            posY = parseIntInRange(sender, args[1], 0, 256);
            posZ = parseIntInRange(sender, args[2], -30000000, 30000000);
            sender.getMetadata().setSpawnPoint(posX, posY, posZ);
            logMessage(sender, this, StringDecoderA.decrypt(EMPTY),
                    Integer.valueOf(posX), Integer.valueOf(posY), Integer.valueOf(posZ));
            return;
        }

        if (args.length != 0) {
            throw new FormattedException(PathNode.unscramble(EMPTY));
        }

        // With no arguments the position comes from whatever resolveTarget returns for the sender.
        pos = resolveTarget(sender).getPosition();
        posX = pos.x;
        posY = pos.y;
        posZ = pos.z;
        sender.getMetadata().setSpawnPoint(posX, posY, posZ);
        logMessage(sender, this, StringDecoderA.decrypt(EMPTY),
                Integer.valueOf(posX), Integer.valueOf(posY), Integer.valueOf(posZ));
        return;
    }

    public CoordinatesCommand() {
        super();
        return;
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return PathNode.unscramble(EMPTY);
    }

    @Override
    public String getName() {
        return StringDecoderA.decrypt(EMPTY);
    }

    @Override
    public int getArgCount() {
        return 2;
    }
}
