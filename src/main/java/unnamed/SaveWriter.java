/*
 * Packet handler that reads pixel data from the incoming packet for a fixed resource location and
 * passes the result to FoliageColors.send.
 */
package unnamed;

import java.io.IOException;

public final class SaveWriter implements PacketHandler {

    private static final String EMPTY = "";
    private static final ResourceLocation location = new ResourceLocation(BlockGrid.unscramble(""));

    @Override
    public void handlePacket(ContentSource packet) {
        try {
            FoliageColors.send(TextureUtil.readPixels(packet, location));
        } catch (IOException e) {
        }

    }
}
