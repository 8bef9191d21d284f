/*
 * Handler that reads pixels for a fixed resource from the connection and installs them as the
 * color table. If the read throws IOException, the exception is swallowed and setTable is not
 * called, so the table is left as it was.
 */
package unnamed;

import java.io.IOException;

public final class PacketSender implements PacketHandler {
    private static final ResourceLocation sender = new ResourceLocation(GameProfileCodec.unscrambleString(""));
    private static final String empty = "";

    @Override
    public void handlePacket(ContentSource connection) {
        try {
            ColorTable.setTable(TextureUtil.readPixels(connection, sender));
        } catch (IOException e) {
        }

    }
}
