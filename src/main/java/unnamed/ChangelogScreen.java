/*
 * Shows a screen of text that scrolls upward and then closes itself. initGui reads two UTF-8 text
 * resources once, puts the session user name in place of a placeholder, turns marker sequences
 * into scrambled filler, wraps everything to 274 pixels and records the total height. Each
 * updateScreen tick advances scrollTicks, which drawScreen and drawBackground turn into a text
 * offset and a half-speed background offset with a brightness fade. When the scroll has passed the
 * content plus two screen heights, or Escape is pressed, closeChangelog sends a respawn status
 * packet and clears the screen.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class ChangelogScreen extends GuiOverlayScreen {

    /**
     * Wrapped display lines. This stays null until the first initGui, and later calls reuse it, so
     * reopening or resizing does not read the resources again.
     */
    private List lines;
    /**
     * Total text height in pixels, at 12 pixels per line. It stays 0 if reading fails before the
     * end of initGui.
     */
    private int contentHeight;
    /**
     * Counts ticks since the screen opened. It drives the scroll offset, the fade and the close
     * time.
     */
    private int scrollTicks;
    /**
     * Pixels scrolled per tick. The close threshold divides by this value.
     */
    private float scrollSpeed = 0.5f;
    
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String emptyText = "";

    private static final ResourceLocation overlayTexture = new ResourceLocation(Frustum.xorDecode(emptyText));
    private static final ResourceLocation titleTexture = new ResourceLocation(ReflectiveObjectLoader.decodeString(emptyText));

    @Override
    public void initGui() {
        if (lines == null) {
            lines = new ArrayList<>();
            try {
                int maxWidth = 274;
                // Four formatting codes in a row make up the marker that the loop below replaces.
                String joinKey = new StringBuilder().append(ChatConstants.WHITE).append(ChatConstants.OBFUSCATED)
                        .append(ChatConstants.GREEN).append(ChatConstants.AQUA).toString();
                BufferedReader reader = new BufferedReader(new InputStreamReader(game.getResourceManager().getResource(new ResourceLocation(Frustum.xorDecode(emptyText))).getInputStream(), Charsets.UTF_8));
                // A fixed seed gives the same filler lengths every time the content is built.
                Random random = new Random(8124371L);
                String line;

                while ((line = reader.readLine()) != null) {
                    // Substitute the placeholder with the session user name
                    line = line.replaceAll(ReflectiveObjectLoader.decodeString(emptyText), game.getSession().getUsername());

                    // Replace each marker with scrambled filler of random length
                    int index;
                    // Each pass removes one marker occurrence, so the loop ends once none are
                    // left.
                    while ((index = line.indexOf(joinKey)) != -1) {
                        String before = line.substring(0, index);
                        String after = line.substring(index + joinKey.length());
                        // The filler is the first 3 to 6 characters of the decoded string, because
                        // nextInt(4)+3 gives a value from 3 to 6.
                        line = before + ChatConstants.WHITE + ChatConstants.OBFUSCATED + Frustum.xorDecode(emptyText).substring(0, random.nextInt(4) + 3) + after;
                    }

                    // Each source line is wrapped to the 274-pixel column, and a blank entry
                    // follows it as a paragraph gap.
                    lines.addAll(game.fontRenderer.listFormattedStringToWidth(line, maxWidth));
                    lines.add(emptyText);
                }

                // Eight blank lines, 96 pixels in all, separate the first resource's text from the
                // second's.
                for (int i = 0; i < 8; i++) {
                    lines.add(emptyText);
                }

                reader = new BufferedReader(new InputStreamReader(game.getResourceManager().getResource(new ResourceLocation(ReflectiveObjectLoader.decodeString(emptyText))).getInputStream(), Charsets.UTF_8));

                while ((line = reader.readLine()) != null) {
                    line = line.replaceAll(Frustum.xorDecode(emptyText), game.getSession().getUsername());
                    line = line.replaceAll(ReflectiveObjectLoader.decodeString(emptyText), Frustum.xorDecode(emptyText));
                    lines.addAll(game.fontRenderer.listFormattedStringToWidth(line, maxWidth));
                    lines.add(emptyText);
                }

                // For example, 100 stored lines give 1200 pixels, which updateScreen and
                // drawBackground use for timing.
                contentHeight = lines.size() * 12;
            } catch (Exception e) {
                // On failure, lines keeps whatever was added before the exception.
                LOGGER.error(ReflectiveObjectLoader.decodeString(emptyText), e);
            }
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        String line;
        drawBackground(mouseX, mouseY, partialTicks);

        VertexBuilder vb = VertexBuilder.defaultBuilder;

        int maxWidth = 274;
        int titleX = width / 2 - maxWidth / 2;
        // The title starts 50 pixels below the bottom edge, so the content scrolls in from below.
        int titleY = height2 + 50;

        // partialTicks smooths the motion between ticks. For example, tick 100 with partialTicks
        // 0.5 at speed 0.5 gives an offset of -50.25 pixels.
        float scroll = -(scrollTicks + partialTicks) * scrollSpeed;

        GL11.glPushMatrix();
        GL11.glTranslatef(0, scroll, 0);

        game.getTextureManager().bindTexture(titleTexture);
        GL11.glColor4f(1, 1, 1, 1);

        // The title is two 155x44 halves placed side by side. The second half is taken from v=45
        // of the same texture.
        drawTexturedRect(titleX, titleY, 0, 0, 155, 44);
        drawTexturedRect(titleX + 155, titleY, 0, 45, 155, 44);

        vb.setColorInt(16777215);

        // Text starts 200 pixels below the top of the title.
        int stringY = titleY + 200;
        for (int i = 0; i < lines.size(); ++i) {
            // For the last line only, if its screen y has risen above the vertical centre, the
            // extra translation holds it there while earlier lines keep moving. For example, if it
            // would be 30 pixels above the centre, it is shifted down by 30.
            if (i == lines.size() - 1) {
                float lastOffsetFloat = (stringY + scroll) - (height2 / 2 - 6);
                if (lastOffsetFloat < 0) {
                    GL11.glTranslatef(0, -lastOffsetFloat, 0);
                }
            }
            // Lines are drawn only while their unpinned y lies between 20 pixels above the top and
            // the bottom edge.
            if (stringY + scroll + 12 + 8 > 0 && stringY + scroll < height2) {
                line = (String) lines.get(i);
                // Lines with this prefix lose their first three characters and are centred in the
                // 274-pixel column.
                if (line.startsWith(Frustum.xorDecode(emptyText))) {
                    fontRenderer.drawString(line.substring(3), titleX + (maxWidth - fontRenderer.getStringWidth(line.substring(3))) / 2, stringY, 16777215);
                } else {
                    // Reseeding per line index and per 4 ticks gives each line its own scrambled
                    // glyphs, and those glyphs change only every fourth tick instead of every
                    // frame.
                    fontRenderer.random.setSeed(i * 4238972211L + scrollTicks / 4);
                    fontRenderer.drawString(line, titleX, stringY, 16777215);
                }
            }
            stringY += 12;
        }

        // Popping the matrix draws the overlay and the super call without the scroll offset.
        GL11.glPopMatrix();

        game.getTextureManager().bindTexture(overlayTexture);
        GL11.glEnable(GL11.GL_BLEND);
        // With this blend the result is destination times (1 - source), so white texels darken to
        // black and black texels leave the scene unchanged.
        GL11.glBlendFunc(GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_COLOR);

        vb.beginQuads();
        vb.setColorRgba(1, 1, 1, 1);

        int w = width;
        int h = height2;

        vb.addVertexWithUV(0, h, zLevel, 0, 1);
        vb.addVertexWithUV(w, h, zLevel, 1, 1);
        vb.addVertexWithUV(w, 0, zLevel, 1, 0);
        vb.addVertexWithUV(0, 0, zLevel, 0, 0);
        vb.draw();

        GL11.glDisable(GL11.GL_BLEND);

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void keyTyped(char c, int i) {
        // Key code 1 is the LWJGL Escape key.
        if (i == 1) {
            closeChangelog();
        }
    }

    @Override
    public void updateScreen() {
        ++scrollTicks;
        // This is the close threshold in ticks. For example, contentHeight 1200 and height2 240 at
        // speed 0.5 give (1200+480+24)/0.5 = 3408 ticks.
        float max = (contentHeight + height2 + height2 + 24) / scrollSpeed;
        if (scrollTicks > max) {
            closeChangelog();
        }
    }

    @Override
    public boolean doesPauseGame() {
        return true;
    }

    private void drawBackground(int mouseX, int mouseY, float partialTicks) {
        VertexBuilder vb = VertexBuilder.defaultBuilder;

        game.getTextureManager().bindTexture(GuiRenderer.fontLong);

        vb.beginQuads();
        vb.setColorRgba(1, 1, 1, 1);

        int width = this.width;
        // The background moves at half the text speed. Multiplying by scale 1/64 repeats the
        // texture every 64 pixels.
        float top = 0 - (scrollTicks + partialTicks) * 0.5f * scrollSpeed;
        float bottom = height2 - (scrollTicks + partialTicks) * 0.5f * scrollSpeed;
        float scale = 1f / 64;
        // Brightness fades in at the start and out towards the end of the scroll
        float fadeIn = (scrollTicks + partialTicks - 0) * 0.02f;
        // fadeIn gains 0.02 per tick and is full after 50 ticks. fadeOut loses 0.005 per tick and
        // reaches 0 twenty ticks before the close threshold. The smaller of the two is clamped to
        // 1, squared and scaled to at most 96/255. For example, at tick 25 the value 0.5 becomes
        // 0.25 and then about 0.094.
        float fadeOut = ((contentHeight + height2 + height2 + 24) / scrollSpeed - 20 - (scrollTicks + partialTicks)) * 0.005f;
        if (fadeOut < fadeIn) fadeIn = fadeOut;
        if (fadeIn > 1) fadeIn = 1;
        fadeIn *= fadeIn;
        fadeIn = fadeIn * 96.0f / 255.0f;
        vb.setColor3f(fadeIn, fadeIn, fadeIn);
        vb.addVertexWithUV(0, height2, zLevel, 0, top * scale);
        vb.addVertexWithUV(width, height2, zLevel, width * scale, top * scale);
        vb.addVertexWithUV(width, 0, zLevel, width * scale, bottom * scale);
        vb.addVertexWithUV(0, 0, zLevel, 0, bottom * scale);
        vb.draw();
    }

    private void closeChangelog() {
        // Escape and the timeout both end here. The respawn status is sent before the screen is
        // cleared.
        game.player.connection.sendPacket(new ClientStatusPacket(ClientStatusAction.RESPAWN));
        game.displayScreen(null);
    }
}
