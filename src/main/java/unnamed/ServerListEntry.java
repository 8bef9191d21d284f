/*
 * Draws one row of a multiplayer server list and handles clicks on it. The row shows the server's
 * name, up to two wrapped description lines, a version or status string, a latency icon and a
 * favicon. On its first draw the entry marks its `ComponentData` as pinging and hands a ping to a
 * shared background pool. That worker writes its results into the same data object, which later
 * frames read to pick the icon and the tooltips. When the favicon string in the data changes, it
 * is Base64-decoded into a 64x64 image and uploaded to a texture keyed by the server address, and
 * the server list is saved.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.image.BufferedImage;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class ServerListEntry implements OverlayRenderer
{
    /**
     * Shared by every entry. The core size of 5 caps how many pings run at once, and further
     * submissions wait in the queue. The threads are daemon threads, so they don't keep the JVM
     * alive.
     */
    private static final ThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(5, new ThreadFactoryBuilder().setNameFormat(ServerStrings.decodeString("")).setDaemon(true).build());
    private static final Logger logger = LogManager.getLogger();
    private final MultiplayerScreen parentScreen;
    private final ComponentData serverData;
    private final DrawContext client;
    /**
     * Built from the server address, so entries for the same address resolve to the same texture.
     */
    private ResourceLocation iconLocation;
    /**
     * The favicon string last loaded. It is compared every frame to notice a change.
     */
    private String lastIcon;
    private static final String __OBFID = "";

    private PixelImage icon;
    /**
     * Time of the previous click, used to detect a double click.
     */
    private long lastClickTime;

    public ServerListEntry(MultiplayerScreen parentScreen, ComponentData serverData)
    {
        this.parentScreen = parentScreen;
        this.serverData = serverData;
        this.client = DrawContext.getInstance();
        this.iconLocation = new ResourceLocation(BlockBreaker.unscrambleString("") + serverData.address + ServerStrings.decodeString(""));
        // Picks up any texture already registered under this location, so a recreated entry can
        // draw the favicon without decoding it again.
        this.icon = (PixelImage)this.client.getTextureManager().getTexture(this.iconLocation);
    }

    public ComponentData getEntryServerData()
    {
        return this.serverData;
    }

    /**
     * Draws the content of this GUIListEntry object onto the screen.
     */
    @Override
    public void drawTitle(int z, int x, int y, int width, int height, VertexBuilder tessellator, int mouseX, int mouseY, boolean something)
    {
        // Setting `pinging` before submitting means later frames never queue a second ping for
        // this data. A `pingTime` of -2 marks "no result yet" for the branch that animates the
        // icon.
        if (!this.serverData.pinging)
        {
            this.serverData.pinging = true;
            this.serverData.pingTime = -2L;
            this.serverData.description = "";
            this.serverData.motd = "";
            executor.submit(new Runnable()
            {
                private static final String __OBFID = "";

                @Override
                public void run()
                {
                    try
                    {
                        // Runs on a pool thread. On either failure, a `pingTime` of -1 makes the
                        // drawing code below show icon 5, and the description carries the error
                        // text in dark red.
                        parentScreen.getPinger().ping(serverData);
                    }
                    catch (UnknownHostException e)
                    {
                        serverData.pingTime = -1L;
                        serverData.description = ChatConstants.DARK_RED + Feature.decodeString("");
                    }
                    catch (Exception e)
                    {
                        serverData.pingTime = -1L;
                        serverData.description = ChatConstants.DARK_RED + ComponentHolder.decodeString("");
                    }
                }
            });
        }
        
        // Any `pingLevel` other than exactly 5 counts as a mismatch. Whether it is above or below
        // 5 only chooses the tooltip.
        boolean versionAbove = this.serverData.pingLevel > 5;
        boolean versionBelow = this.serverData.pingLevel < 5;
        boolean versionMismatch = versionAbove || versionBelow;
        // Text starts 35px right of x, after the 32px favicon and a 3px gap. 16777215 is 0xFFFFFF
        // (white), and 8421504 below is 0x808080 (grey).
        this.client.fontRenderer.drawString(this.serverData.name, x + 32 + 3, y + 1, 16777215);
        
        // Wraps to `width - 34`. Only the first two lines are drawn, at y+12 and
        // y+12+`lineHeight`.
        List descriptionLines = this.client.fontRenderer.listFormattedStringToWidth(this.serverData.description, width - 32 - 2);

        for (int line = 0; line < Math.min(descriptionLines.size(), 2); ++line)
            this.client.fontRenderer.drawString((String)descriptionLines.get(line), x + 32 + 3, y + 12 + this.client.fontRenderer.lineHeight * line, 8421504);

        String statusText = versionMismatch ? ChatConstants.DARK_RED + this.serverData.version : this.serverData.motd;
        int statusWidth = this.client.fontRenderer.getStringWidth(statusText);
        // Right-aligned so it ends 17px before the right edge, leaving 15px for the ping icon plus
        // a 2px gap. For example, width 220 and text width 40 draw at x+163.
        this.client.fontRenderer.drawString(statusText, x + width - statusWidth - 15 - 2, y + 1, 8421504);

        byte iconColumn = 0;
        String statusTooltip = null;
        int pingIcon;
        String pingTooltip;

        if (versionMismatch)
        {
            // A version mismatch forces the failure icon whatever the ping result was.
            pingIcon = 5;
            pingTooltip = versionAbove ? BlockBreaker.unscrambleString("") : ServerStrings.decodeString("");
            statusTooltip = this.serverData.hoverText;
        }
        else if (this.serverData.pinging && this.serverData.pingTime != -2L)
        {
            // Maps latency to a bar index. For example, 420ms is below 600, so it selects icon 2,
            // and 1000ms or more selects icon 4.
            if (this.serverData.pingTime < 0L)
            {
                pingIcon = 5;
            }
            else if (this.serverData.pingTime < 150L)
            {
                pingIcon = 0;
            }
            else if (this.serverData.pingTime < 300L)
            {
                pingIcon = 1;
            }
            else if (this.serverData.pingTime < 600L)
            {
                pingIcon = 2;
            }
            else if (this.serverData.pingTime < 1000L)
            {
                pingIcon = 3;
            }
            else
            {
                pingIcon = 4;
            }

            if (this.serverData.pingTime < 0L)
            {
                pingTooltip = BlockBreaker.unscrambleString("");
            }
            else
            {
                pingTooltip = new StringBuilder().append(this.serverData.pingTime).append(ServerStrings.decodeString("")).toString();
                statusTooltip = this.serverData.hoverText;
            }
        }
        else
        {
            // Animated "pinging" icon while no result is available yet
            iconColumn = 1;
            // Time in 100ms steps plus `z*2` is masked to 0..7. Values 5..7 fold back to 3..1, so
            // the icon bounces 0,1,2,3,4,3,2,1. The `z` offset keeps rows out of step. For
            // example, time 1234 with z 3 gives 12+6=18, and 18&7 is 2.
            pingIcon = (int)(DrawContext.getTime() / 100L + (long)(z * 2) & 7L);

            if (pingIcon > 4)
                pingIcon = 8 - pingIcon;

            pingTooltip = "";
        }

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.client.getTextureManager().bindTexture(GuiRenderer.ICONS);
        // Column 0 is the static sheet and column 10 the animated one. The row is 176 +
        // `pingIcon`*8, a 10x8 cell in the 256x256 icon texture.
        GuiRenderer.drawScaledTexturedRect(x + width - 15, y, iconColumn * 10, 176 + pingIcon * 8, 10, 8, 256.0F, 256.0F);
        
        // Reloads only when the favicon string differs from the last one, then saves the list so
        // the new favicon persists.
        if (this.serverData.getValue() != null && !this.serverData.getValue().equals(this.lastIcon))
        {
            this.lastIcon = this.serverData.getValue();
            this.loadFavicon();
            this.parentScreen.getServerList().save();
        }

        if (this.icon != null)
        {
            this.client.getTextureManager().bindTexture(this.iconLocation);
            // The UV size equals the texture size, so the whole 64x64 favicon is scaled into
            // 32x32.
            GuiRenderer.drawScaledTexturedRect(x, y, 0.0F, 0.0F, 32, 32, 32.0F, 32.0F);
        }

        int relativeMouseX = mouseX - x;
        int relativeMouseY = mouseY - y;

        // The ping hit box spans `width-15`..`width-5` and 0..8 vertically. The status hit box
        // covers the drawn status text. `statusTooltip` stays null unless a branch above set it.
        if (relativeMouseX >= width - 15 && relativeMouseX <= width - 5 && relativeMouseY >= 0 && relativeMouseY <= 8)
            this.parentScreen.setTooltip(pingTooltip);
        else if (relativeMouseX >= width - statusWidth - 15 - 2 && relativeMouseX <= width - 15 - 2 && relativeMouseY >= 0 && relativeMouseY <= 8)
            this.parentScreen.setTooltip(statusTooltip);
    }

    /**
     * Selects this entry on click; a second click within 250 ms joins the server. Always returns false.
     */
    @Override
    public boolean isHovered(int index, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
        // Every click selects the row. The timestamp is updated after the check, so each click
        // within 250ms of the one before it joins again.
        this.parentScreen.selectEntry(index);

        if (DrawContext.getTime() - this.lastClickTime < 250L)
            this.parentScreen.joinServer();

        this.lastClickTime = DrawContext.getTime();
        return false;
    }

    @Override
    public void drawBackground(int index, int x, int y, int width, int height, int partialTicks) { }

    private void loadFavicon()
    {
        // The null branch deletes the texture and drops the cached image.
        if (this.serverData.getValue() == null)
        {
            this.client.getTextureManager().deleteTexture(this.iconLocation);
            this.icon = null;
        }
        else
        {
            // The UTF-8 bytes are Base64-decoded, and both buffers are released in the finally
            // block whether decoding succeeds or not.
            ByteBuf encoded = Unpooled.copiedBuffer(this.serverData.getValue(), Charsets.UTF_8);
            ByteBuf decoded = Base64.decode(encoded);
            BufferedImage image;

            try
            {
                image = ImageIO.read(new ByteBufInputStream(decoded));
                // Only 64x64 images pass. If `ImageIO.read` finds no reader it returns null, and
                // the NPE from `getWidth` lands in the same catch.
                Validate.validState(image.getWidth() == 64, BlockBreaker.unscrambleString(""), new Object[0]);
                Validate.validState(image.getHeight() == 64, ServerStrings.decodeString(""), new Object[0]);
            }
            catch (Exception e)
            {
                logger.error(new StringBuilder().append(BlockBreaker.unscrambleString("")).append(this.serverData.name).append(ServerStrings.decodeString("")).append(this.serverData.address).append(BlockBreaker.unscrambleString("")).toString(), e);
                // Clearing the value makes the change check in `drawTitle` skip this bad data
                // instead of retrying it every frame.
                this.serverData.setValue(null);
                return;
            }
            finally
            {
                encoded.release();
                decoded.release();
            }

            // The texture is created once and later loads overwrite its pixels in place.
            // Validation keeps every image at 64x64, so the sizes always match.
            if (this.icon == null)
            {
                this.icon = new PixelImage(image.getWidth(), image.getHeight());
                this.client.getTextureManager().loadTexture(this.iconLocation, this.icon);
            }

            // Copies ARGB pixels straight into the texture's pixel array, with a row stride equal
            // to the width, before uploading them.
            image.getRGB(0, 0, image.getWidth(), image.getHeight(), this.icon.getPixels(), 0, image.getWidth());
            this.icon.uploadPixels();
        }
    }
    
    /**
     * Static accessors that expose the parent screen and server data of a given entry.
     */
    public static MultiplayerScreen getParentScreen(ServerListEntry entry)
    {
    	return entry.parentScreen;
    }
    
    public static ComponentData getServerData(ServerListEntry entry)
    {
    	return entry.serverData;
    }
}
