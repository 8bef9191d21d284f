/*
 * Draws the in-game heads-up display over the world each frame and keeps the per-tick timers that
 * drive its fades. renderGameOverlay computes the scaled screen size once and draws in a fixed
 * order: full-screen overlays, hotbar and crosshair, boss bar, player stats, hotbar items, sleep
 * fade, mount-jump or experience bar, held-item name, demo notice, debug text, title message,
 * scoreboard sidebar, chat and player list. updateHud is meant to run once per game tick: it
 * advances ticks, counts down titleTicks and highlightTicks and records the held stack, and the
 * render pass blends those counters with partialTicks for smooth fades. setOverlayMessage arms the
 * title timer that the render pass then reads.
 */
package unnamed;

import java.awt.Color;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.lwjgl.opengl.GL11;

/**
 * Inherits drawTexturedRect, drawRect, drawString and the zLevel depth used by every textured draw
 * here; zLevel is shifted temporarily and set back where a draw must sit in front.
 */
public class InGameHud extends GuiRenderer {
    /** RNG. */
    private final Random random;
    /** The game client's instance. */
    private final DrawContext client;
    /** Renders the items in the hotbar. */
    private static final ItemStackRenderer itemRenderer;
    /**
     * Count of updateHud calls; it seeds random, times the regeneration heart wave and the hunger
     * shake, and is passed to the chat renderer.
     */
    private int ticks;
    /** Text shown above the hotbar; fades out while titleTicks runs down. */
    private String titleText;
    /**
     * Set to 60 by setOverlayMessage and lowered by one per tick; the render pass keeps the title
     * fully opaque until about 20 ticks remain and stops drawing it once alpha falls to 8 or
     * below.
     */
    private int titleTicks;
    /**
     * When true the title colour cycles through hues as the remaining time runs down instead of
     * staying white.
     */
    private boolean rainbowEnabled;
    /**
     * Drawn every frame near the bottom of the screen and handed out through getChatGui.
     */
    private final ChatGui chatGui;
    /**
     * Ticked from updateHud and drawn separately through renderOverlayPanel, not from
     * renderGameOverlay.
     */
    private final StreamIndicator overlayPanel;
    /** The saved item showing above the hotbar. Used to fade out the display. */
    private ItemStack4 heldItem;
    private static final String emptyText;
    private static final ResourceLocation widgetsTexture;
    /**
     * Set to 40 when the selected stack changes and lowered by one per tick while it stays the
     * same; the held item name is drawn only while this is above zero.
     */
    private int highlightTicks;
    /**
     * Starts at 1.0 and eases toward a brightness-derived target by 1% per vignette draw, so the
     * darkening changes gradually instead of jumping.
     */
    public float vignetteStrength;
    private static final ResourceLocation vignetteTexture;
    private static final ResourceLocation shadowTexture;

    /**
     * The chat and overlay panel share the same client instance; titleText starts empty and
     * titleTicks at zero, so no title shows until setOverlayMessage is called.
     */
    public InGameHud(final DrawContext mcIn) {
        this.titleText = "";
        this.random = new Random();
        this.vignetteStrength = 1.0f;
        this.client = mcIn;
        this.chatGui = new ChatGui(mcIn);
        this.overlayPanel = new StreamIndicator(this.client);
    }

    public void renderGameOverlay(final float partialTicks, final boolean hasScreen, final int mouseX, final int mouseY) {
        // Every position in this pass is in scaled units taken from this one resolution, so the
        // layout keeps its proportions at any display size or GUI scale.
        final ScaledResolution resolution = new ScaledResolution(this.client, this.client.displayWidth, this.client.displayHeight);
        final int width = resolution.getScaledWidth();
        final int height = resolution.getHeight();
        final TextureFontRenderer fontRenderer = this.client.fontRenderer;
        this.client.gameRenderer.setupOverlayRendering();
        GL11.glEnable(3042);
        // Either branch ends with the same blend mode set, since renderVignette restores it at its
        // end, so the sections below see one blend state whichever path ran.
        if (DrawContext.isFancyGraphicsEnabled()) {
            this.renderVignette(this.client.player.getBrightness(partialTicks), width, height);
        } else {
            RenderHelper.setBlend(770, 771, 1, 0);
        }
        // Armor slot 3 is checked for the pumpkin block item; the shadow overlay is drawn only in
        // first-person view, where thirdPersonView is 0.
        final ItemStack4 helmet = this.client.player.inventory.getArmor(3);
        if (this.client.options.thirdPersonView == 0 && helmet != null
                && helmet.getType() == Item.getItemFromBlock(BlockRegistry.pumpkin)) {
            this.renderShadowOverlay(width, height);
        }
        if (!this.client.player.isPotionActive(Potion.nausea)) {
            // Interpolates between last and current tick by partialTicks, e.g. last 0.2, now 0.4
            // and partialTicks 0.5 give 0.3; the overlay is skipped entirely while nausea is
            // active.
            final float portalTime = this.client.player.lastUseProgress
                    + (this.client.player.useProgress - this.client.player.lastUseProgress) * partialTicks;
            if (portalTime > 0.0f) {
                this.renderPortalOverlay(portalTime, width, height);
            }
        }
        // Everything in this block, including the crosshair, boss bar, stats and hotbar items, is
        // skipped when the controller hides the hotbar.
        if (!this.client.playerController.hidesHotbar()) {
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            this.client.getTextureManager().bindTexture(InGameHud.widgetsTexture);
            final PlayerInventory inventory = this.client.player.inventory;
            // Stays at -90 for the later textured draws of this pass; the player list raises it by
            // 100 around each ping icon and lowers it again.
            this.zLevel = -90.0f;
            // The 182-pixel bar is centred by starting 91 left of the middle; the 24-pixel
            // selection frame starts one pixel further left and up and steps 20 pixels per slot,
            // e.g. slot 3 sits at width/2 - 92 + 60.
            this.drawTexturedRect(width / 2 - 91, height - 22, 0, 0, 182, 22);
            this.drawTexturedRect(width / 2 - 91 - 1 + inventory.currentSlot * 20, height - 22 - 1, 0, 22, 24, 22);
            this.client.getTextureManager().bindTexture(GuiRenderer.iconsTexture);
            GL11.glEnable(3042);
            // The crosshair is drawn with its own blend mode and the normal mode is put back right
            // after, because the boss bar and stats below rely on it.
            RenderHelper.setBlend(775, 769, 1, 0);
            this.drawTexturedRect(width / 2 - 7, height / 2 - 7, 0, 0, 16, 16);
            RenderHelper.setBlend(770, 771, 1, 0);
            this.client.profiler.startSection(Broadcaster.decodeString(""));
            this.renderBossHealth();
            this.client.profiler.endSection();
            // Health, food and armor are drawn only when the controller asks for the HUD; the
            // hotbar itself is drawn regardless.
            if (this.client.playerController.shouldDrawHud()) {
                this.renderPlayerStats(width, height);
            }
            this.client.profiler.startSection(Blocks.decodeString(""));
            GL11.glEnable(32826);
            LightingHelper.enableRotatedLighting();
            // Nine slots 20 pixels apart, each icon inset 2 pixels into its cell, so slot 0 starts
            // at width/2 - 88 and every icon sits 19 pixels above the bottom edge.
            for (int slot = 0; slot < 9; ++slot) {
                final int slotX = width / 2 - 90 + slot * 20 + 2;
                this.renderHotbarSlot(slot, slotX, height - 16 - 3, partialTicks);
            }
            LightingHelper.disableLighting();
            GL11.glDisable(32826);
            this.client.profiler.endSection();
            GL11.glDisable(3042);
        }
        if (this.client.player.getSleepTimer() > 0) {
            this.client.profiler.startSection(Broadcaster.decodeString(""));
            GL11.glDisable(2929);
            GL11.glDisable(3008);
            final int sleepTimer = this.client.player.getSleepTimer();
            // Opacity rises with the timer up to 100 and then falls quickly, e.g. 50 gives 0.5,
            // 105 gives 0.5 again and 110 gives 0.
            float opacity = sleepTimer / 100.0f;
            if (opacity > 1.0f) {
                opacity = 1.0f - (sleepTimer - 100) / 10.0f;
            }
            // The scaled opacity becomes the alpha byte of a dark blue-grey, e.g. opacity 0.5
            // gives alpha 110 over RGB 0x101020.
            final int sleepColor = (int) (220.0f * opacity) << 24 | 0x101020;
            drawRect(0, 0, width, height, sleepColor);
            GL11.glEnable(3008);
            GL11.glEnable(2929);
            this.client.profiler.endSection();
        }
        int textColor = 16777215;
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        // Left edge shared by the mount jump bar and the experience bar, both aligned with the
        // hotbar.
        final int barX = width / 2 - 91;

        // While riding, the jump-power bar replaces the experience bar; otherwise the experience
        // bar shows only if the controller reports experience.
        if (this.client.player.isRiding()) {
            this.client.profiler.startSection(Blocks.decodeString(""));
            this.client.getTextureManager().bindTexture(GuiRenderer.iconsTexture);
            final float jumpPower = this.client.player.getMountJumpPower();
            final int barWidth = 182;
            // The fill is the fraction times 183, e.g. jump power 0.5 gives 91 pixels; nothing is
            // overlaid when the result is zero.
            final int filledWidth = (int) (jumpPower * (barWidth + 1));
            final int barY = height - 32 + 3;
            this.drawTexturedRect(barX, barY, 0, 84, barWidth, 5);
            if (filledWidth > 0) {
                this.drawTexturedRect(barX, barY, 0, 89, filledWidth, 5);
            }
            this.client.profiler.endSection();
        } else if (this.client.playerController.hasExperience()) {
            this.client.profiler.startSection(Broadcaster.decodeString(""));
            this.client.getTextureManager().bindTexture(GuiRenderer.iconsTexture);
            final int xpBarCap = this.client.player.xpBarCap();
            // The bar is drawn only when the cap is positive; the level number below is drawn
            // independently of that check.
            if (xpBarCap > 0) {
                final int barWidth = 182;
                final int filledWidth = (int) (this.client.player.experience * (barWidth + 1));
                final int barY = height - 32 + 3;
                this.drawTexturedRect(barX, barY, 0, 64, barWidth, 5);
                if (filledWidth > 0) {
                    this.drawTexturedRect(barX, barY, 0, 69, filledWidth, 5);
                }
            }
            this.client.profiler.endSection();
            if (this.client.player.experienceLevel > 0) {
                this.client.profiler.startSection(Blocks.decodeString(""));
                final boolean highlighted = false;
                final int levelColor = highlighted ? 16777215 : 8453920;
                final String levelText = new StringBuilder().append(this.client.player.experienceLevel).toString();
                final int levelX = (width - fontRenderer.getStringWidth(levelText)) / 2;
                final int levelY = height - 31 - 4;
                // Drawing the number in black at four one-pixel offsets before the coloured copy
                // on top gives it an outline that stays readable over any background.
                fontRenderer.drawString(levelText, levelX + 1, levelY, 0);
                fontRenderer.drawString(levelText, levelX - 1, levelY, 0);
                fontRenderer.drawString(levelText, levelX, levelY + 1, 0);
                fontRenderer.drawString(levelText, levelX, levelY - 1, 0);
                fontRenderer.drawString(levelText, levelX, levelY, levelColor);
                this.client.profiler.endSection();
            }
        }
        if (this.client.options.heldItemTooltips) {
            this.client.profiler.startSection(Broadcaster.decodeString(""));
            if (this.highlightTicks > 0 && this.heldItem != null) {
                final String itemName = this.heldItem.getDisplayName();
                final int nameX = (width - fontRenderer.getStringWidth(itemName)) / 2;
                // The name sits above the stats rows and moves 14 pixels down when the stats are
                // not drawn.
                int nameY = height - 59;
                if (!this.client.playerController.shouldDrawHud()) {
                    nameY += 14;
                }
                // Alpha grows 25.6 per remaining tick and is capped, so the name stays opaque
                // until fewer than 10 ticks remain, e.g. 5 ticks give alpha 128.
                int alpha = (int) (this.highlightTicks * 256.0f / 10.0f);
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha > 0) {
                    GL11.glPushMatrix();
                    GL11.glEnable(3042);
                    RenderHelper.setBlend(770, 771, 1, 0);
                    // Alpha is shifted into the top byte and added to white RGB, giving one ARGB
                    // colour for the shadowed text.
                    fontRenderer.drawStringWithShadow(itemName, nameX, nameY, 16777215 + (alpha << 24));
                    GL11.glDisable(3042);
                    GL11.glPopMatrix();
                }
            }
            this.client.profiler.endSection();
        }
        if (this.client.isDemo()) {
            this.client.profiler.startSection(Blocks.decodeString(""));
            final String emptyLine = "";
            String demoText;
            TextureFontRenderer demoRenderer;
            // Demo worlds switch messages at 120500 total world ticks; before that the remaining
            // ticks are formatted into the message, after it a fixed message shows.
            if (this.client.world.getTotalWorldTime() >= 12050L * 10L) {
                demoText = Translator.format(Broadcaster.decodeString(""));
                demoRenderer = fontRenderer;
            } else {
                demoText = Translator.format(Blocks.decodeString(""),
                        TextUtils.formatTicks((int) (12050L * 10L - this.client.world.getTotalWorldTime())));
                demoRenderer = fontRenderer;
            }
            fontRenderer.drawStringWithShadow(demoText,
                    width - demoRenderer.getStringWidth(demoText) - 10, 5, 16777215);
            this.client.profiler.endSection();
        }
        if (this.client.options.showDebugInfo) {
            this.client.profiler.startSection(Broadcaster.decodeString(""));
            GL11.glPushMatrix();
            // Debug lines stack 10 pixels apart from the top-left corner; the detailed lines
            // further down use 8-pixel spacing.
            fontRenderer.drawStringWithShadow(new StringBuilder(Blocks.decodeString("")).append(this.client.protocolVersion)
                    .append(Broadcaster.decodeString("")).toString(),
                    2, 2, 16777215);
            fontRenderer.drawStringWithShadow(this.client.getDebugInfo1(), 2, 12, 16777215);
            fontRenderer.drawStringWithShadow(this.client.getDebugInfo2(), 2, 22, 16777215);
            fontRenderer.drawStringWithShadow(this.client.getDebugInfo3(), 2, 32, 16777215);
            fontRenderer.drawStringWithShadow(this.client.getDebugInfo4(), 2, 42, 16777215);
            final long maxMemory = Runtime.getRuntime().maxMemory();
            final long totalMemory = Runtime.getRuntime().totalMemory();
            final long usedMemory = totalMemory - Runtime.getRuntime().freeMemory();
            // Percentages use integer division of bytes, e.g. 512 MB used of 1024 MB gives 50; the
            // megabyte figures divide by 1024 twice.
            final String usedText = new StringBuilder(Blocks.decodeString("")).append(usedMemory * 100L / maxMemory)
                    .append(Broadcaster.decodeString(""))
                    .append(usedMemory / 1024L / 1024L).append(Blocks.decodeString(""))
                    .append(maxMemory / 1024L / 1024L).append(Broadcaster.decodeString("")).toString();
            final int debugColor = 14737632;
            this.drawString(fontRenderer, usedText,
                    width - fontRenderer.getStringWidth(usedText) - 2, 2, 14737632);
            final String allocatedText = new StringBuilder(Blocks.decodeString("")).append(totalMemory * 100L / maxMemory)
                    .append(Broadcaster.decodeString(""))
                    .append(totalMemory / 1024L / 1024L).append(Blocks.decodeString("")).toString();
            this.drawString(fontRenderer, allocatedText,
                    width - fontRenderer.getStringWidth(allocatedText) - 2, 12, 14737632);
            // Positions are floored to block coordinates, so negative positions round down, e.g.
            // -16.5 becomes -17 rather than -16.
            final int blockX = MathHelper.floorToInt(this.client.player.posX);
            final int blockY = MathHelper.floorToInt(this.client.player.posY);
            final int blockZ = MathHelper.floorToInt(this.client.player.posZ);
            this.drawString(fontRenderer,
                    String.format(Broadcaster.decodeString(""),
                            this.client.player.posX, blockX, blockX >> 4, blockX & 0xF),
                    2, 64, 14737632);
            this.drawString(fontRenderer,
                    String.format(Blocks.decodeString(""),
                            this.client.player.boundingBox.minY, this.client.player.posY),
                    2, 72, 14737632);
            this.drawString(fontRenderer,
                    String.format(Broadcaster.decodeString(""),
                            this.client.player.posZ, blockZ, blockZ >> 4, blockZ & 0xF),
                    2, 80, 14737632);
            // Yaw is scaled to quarter turns and rounded, then masked to 0..3, e.g. 90 degrees
            // gives 1 and -90 gives -1, which masks to 3; the result indexes LookupTables.names.
            final int facing = MathHelper.floorToInt(this.client.player.rotationYaw * 4.0f / 360.0f + 0.5) & 0x3;
            this.drawString(fontRenderer,
                    new StringBuilder(Blocks.decodeString("")).append(facing).append(Broadcaster.decodeString(""))
                            .append(LookupTables.names[facing]).append(Blocks.decodeString(""))
                            .append(MathHelper.wrapDegreesFloat(this.client.player.rotationYaw))
                            .toString(),
                    2, 88, 14737632);
            // Chunk details are read only when the block is loaded; the chunk getters take the
            // in-chunk x and z from the same masks.
            if (this.client.world != null && this.client.world.isBlockLoaded(blockX, blockY, blockZ)) {
                final Chunk chunk = this.client.world.getChunk(blockX, blockZ);
                this.drawString(fontRenderer, new StringBuilder(Broadcaster.decodeString("")).append(chunk.getTopFilledSegment() + 15).append(Blocks.decodeString(""))
                        .append(chunk.getBiome(blockX & 0xF, blockZ & 0xF, this.client.world.getChunkProvider()).biomeName)
                        .append(Broadcaster.decodeString(""))
                        .append(chunk.getLightFor(LightType.SKY, blockX & 0xF, blockY, blockZ & 0xF))
                        .append(Blocks.decodeString(""))
                        .append(chunk.getLightFor(LightType.BLOCK, blockX & 0xF, blockY, blockZ & 0xF))
                        .append(Broadcaster.decodeString(""))
                        .append(chunk.getLightValueDelta(blockX & 0xF, blockY, blockZ & 0xF, 0)).toString(),
                        2, 96, 14737632);
            }
            this.drawString(fontRenderer,
                    String.format(Blocks.decodeString(""),
                            this.client.player.abilities.getWalkSpeed(),
                            this.client.player.abilities.getFlySpeed(),
                            this.client.player.onGround,
                            this.client.world.getPrecipitationHeight(blockX, blockZ)),
                    2, 104, 14737632);
            // The shader line appears only while a shader group is active, since getShaderGroup is
            // read only then.
            if (this.client.gameRenderer != null && this.client.gameRenderer.isShaderActive()) {
                this.drawString(fontRenderer,
                        String.format(Broadcaster.decodeString(""),
                                this.client.gameRenderer.getShaderGroup().getName()),
                        2, 112, 14737632);
            }
            GL11.glPopMatrix();
            this.client.profiler.endSection();
        }
        if (this.titleTicks > 0) {
            this.client.profiler.startSection(Blocks.decodeString(""));
            // Remaining time blends partialTicks in so the fade is smooth between ticks, e.g. 10
            // ticks left and partialTicks 0.5 give alpha 121.
            float remaining = this.titleTicks - partialTicks;
            int alpha = (int) (remaining * 255.0f / 20.0f);
            if (alpha > 255) {
                alpha = 255;
            }
            if (alpha > 8) {
                GL11.glPushMatrix();
                GL11.glTranslatef((float) (width / 2), (float) (height - 68), 0.0f);
                GL11.glEnable(3042);
                RenderHelper.setBlend(770, 771, 1, 0);
                int titleColor = 16777215;
                if (this.rainbowEnabled) {
                    // The hue steps with the remaining time and only the RGB bits are kept, so the
                    // alpha computed above can be added without clashing.
                    titleColor = (Color.HSBtoRGB(remaining / 50.0f, 0.7f, 0.6f) & 0xFFFFFF);
                }
                // Drawn centred on the translated origin, 68 pixels above the bottom edge; masking
                // the shifted alpha keeps it to the top byte.
                fontRenderer.drawString(this.titleText, -fontRenderer.getStringWidth(this.titleText) / 2, -4, titleColor + (alpha << 24 & 0xFF000000));
                GL11.glDisable(3042);
                GL11.glPopMatrix();
            }
            this.client.profiler.endSection();
        }
        // Display slot 1 feeds the sidebar here and slot 0 feeds the player list further down.
        final Setting sidebarObjective = this.client.world.getOwner().getObjectiveInDisplaySlot(1);
        if (sidebarObjective != null) {
            this.renderScoreboardSidebar(sidebarObjective, height, width, fontRenderer);
        }
        GL11.glEnable(3042);
        RenderHelper.setBlend(770, 771, 1, 0);
        GL11.glDisable(3008);
        GL11.glPushMatrix();
        // Chat is drawn relative to a point 48 pixels above the bottom edge, with its own matrix
        // pushed and popped.
        GL11.glTranslatef(0.0f, (float) (height - 48), 0.0f);
        this.client.profiler.startSection(Broadcaster.decodeString(""));
        this.chatGui.renderChat(this.ticks);
        this.client.profiler.endSection();
        GL11.glPopMatrix();
        final Setting listObjective = this.client.world.getOwner().getObjectiveInDisplaySlot(0);
        // The list needs its key held, and then shows on remote servers always, but in an
        // integrated world only with more than one player or a list objective.
        if (this.client.options.playerListKey.isKeyDown() && (!this.client.isIntegratedServer()
                || this.client.player.connection.playerInfoList.size() > 1 || listObjective != null)) {
            this.client.profiler.startSection(Blocks.decodeString(""));
            final SessionJoin connection = this.client.player.connection;
            final List players = connection.playerInfoList;
            final int maxPlayers = connection.maxPlayers;
            int rows = maxPlayers;
            int columns = 1;
            // Columns grow until each holds at most 20 rows, using ceiling division, e.g. 45 slots
            // give 3 columns of 15 rows.
            while (rows > 20) {
                ++columns;
                rows = (maxPlayers + columns - 1) / columns;
            }
            // Columns share 300 pixels but never exceed 150, so a single column is 150 wide and
            // three are 100 each.
            int columnWidth = 300 / columns;
            if (columnWidth > 150) {
                columnWidth = 150;
            }
            final int listLeft = (width - columns * columnWidth) / 2;
            final int listTop = 10;
            drawRect(listLeft - 1, listTop - 1, listLeft + columnWidth * columns, listTop + 9 * rows,
                    Integer.MIN_VALUE);
            // Every slot up to maxPlayers gets a cell, filled row by row across the columns; cells
            // past the known players stay empty boxes.
            for (int index = 0; index < maxPlayers; ++index) {
                final int entryX = listLeft + index % columns * columnWidth;
                final int entryY = listTop + index / columns * 9;
                drawRect(entryX, entryY, entryX + columnWidth - 1, entryY + 8, 553648127);
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                GL11.glEnable(3008);
                if (index < players.size()) {
                    final PlayerListEntry info = (PlayerListEntry) players.get(index);
                    final String playerName = Group.formatPlayerName(this.client.world.getOwner().getPlayersTeam(info.name), info.name);
                    fontRenderer.drawStringWithShadow(playerName, entryX, entryY, 16777215);
                    if (listObjective != null) {
                        // The score is drawn only when at least 5 pixels separate the end of the
                        // name from the right-aligned score position, left of the ping icon.
                        final int nameEnd = entryX + fontRenderer.getStringWidth(playerName) + 5;
                        final int scoreRight = entryX + columnWidth - 12 - 5;
                        if (scoreRight - nameEnd > 5) {
                            final ItemStack3 score = listObjective.getOwner().getScore(info.name, listObjective);
                            final String scoreText = new StringBuilder().append(ChatConstants.YELLOW).append(score.getCount()).toString();
                            fontRenderer.drawStringWithShadow(scoreText, scoreRight
                                            - fontRenderer.getStringWidth(scoreText), entryY,
                                    16777215);
                        }
                    }
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    this.client.getTextureManager().bindTexture(GuiRenderer.iconsTexture);
                    final int iconColumn = 0;
                    int pingLevel;
                    // Ping picks one of six icon rows 8 pixels apart: negative gives 5, under 150
                    // gives 0, and so on up to 4 at 1000 or more, e.g. 450 gives 2.
                    if (info.ping < 0) {
                        pingLevel = 5;
                    } else if (info.ping < 150) {
                        pingLevel = 0;
                    } else if (info.ping < 300) {
                        pingLevel = 1;
                    } else if (info.ping < 600) {
                        pingLevel = 2;
                    } else if (info.ping < 1000) {
                        pingLevel = 3;
                    } else {
                        pingLevel = 4;
                    }
                    // The icon is lifted 100 depth units while it is drawn and lowered again so
                    // later draws keep the -90 level.
                    this.zLevel += 100.0f;
                    this.drawTexturedRect(entryX + columnWidth - 12, entryY, 0 + iconColumn * 10, 176 + pingLevel * 8, 10, 8);
                    this.zLevel -= 100.0f;
                }
            }
        }
        // Leaves colour and the capabilities touched by the list in a known state for whatever
        // renders after the HUD.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(2896);
        GL11.glEnable(3008);
    }

    public void setOverlayMessage(final String message) {
        // The single-argument form wraps the message in a translated format and always enables the
        // rainbow colour.
        this.setOverlayMessage(Translator.format(Broadcaster.decodeString(""), message), true);
    }

    /**
     * Restarts the title timer at 60 ticks even if a message is already showing, replacing its
     * text and colour mode.
     */
    public void setOverlayMessage(final String message, final boolean rainbow) {
        this.titleText = message;
        this.titleTicks = 60;
        this.rainbowEnabled = rainbow;
    }

    /**
     * Meant to run once per game tick, unlike renderGameOverlay, which runs every frame and blends
     * these counters with partialTicks.
     */
    public void updateHud() {
        if (this.titleTicks > 0) {
            --this.titleTicks;
        }
        ++this.ticks;
        this.overlayPanel.tick();
        if (this.client.player != null) {
            final ItemStack4 currentStack = this.client.player.inventory.getCurrentStack();
            // An empty hand clears the highlight at once; the same type with equal tags, and
            // either a stackable item or equal damage, counts it down; any other change restarts
            // it at 40.
            if (currentStack == null) {
                this.highlightTicks = 0;
            } else if (this.heldItem != null && currentStack.getType() == this.heldItem.getType()
                    && ItemStack4.areTagsEqual(currentStack, this.heldItem)
                    && (currentStack.isStackable() || currentStack.getDamage() == this.heldItem.getDamage())) {
                if (this.highlightTicks > 0) {
                    --this.highlightTicks;
                }
            } else {
                this.highlightTicks = 40;
            }
            // Saved every tick so the next call compares against the stack seen one tick earlier;
            // nothing here changes while the player is absent.
            this.heldItem = currentStack;
        }
    }

    /** Draws armor, health, food (or mount health) and air bubbles above the hotbar. */
    private void renderPlayerStats(final int width, final int height) {
        // Hearts flash while hurt resistance is 10 or more, toggling every three ticks, e.g. 15
        // gives 5, which is odd so the flash is on, while 12 gives 4, which is even.
        boolean blink = this.client.player.hurtResistantTime / 3 % 2 == 1;
        if (this.client.player.hurtResistantTime < 10) {
            blink = false;
        }
        // Health counts half-hearts: heart i covers points 2i+1 and 2i+2, which the comparisons
        // below use to choose full or half icons.
        final int health = MathHelper.ceilFloat(this.client.player.getHealth());
        final int lastHealth = MathHelper.ceilFloat(this.client.player.prevHealth);
        this.random.setSeed(this.ticks * 312871);
        final int foodHighlight = 0;
        final FoodStats foodStats = this.client.player.getFoodStats();
        final int foodLevel = foodStats.getFoodLevel();
        final int prevFoodLevel = foodStats.getPrevFoodLevel();
        final EntityManager maxHealthAttribute = this.client.player.getAttribute(Attributes.maxHealth);
        final int left = width / 2 - 91;
        final int right = width / 2 + 91;
        final int top = height - 39;
        final float maxHealth = (float) maxHealthAttribute.getValue();
        final float absorption = this.client.player.getAbsorption();
        // One row per 20 points of health plus absorption; rows tighten by a pixel each past the
        // second but never below 3, e.g. 60 points give 3 rows 9 pixels apart.
        final int healthRows = MathHelper.ceilFloat((maxHealth + absorption) / 2.0f / 10.0f);
        final int rowHeight = Math.max(10 - (healthRows - 2), 3);
        // Armor sits one row above the top heart row, so it moves up as extra health rows are
        // added.
        final int armorTop = top - (healthRows - 1) * rowHeight - 10;
        float absorptionLeft = absorption;
        final int armor = this.client.player.getTotalArmor();
        int regenHeart = -1;
        if (this.client.player.hasEffectKey(Potion.regeneration)) {
            // While regeneration is active, one heart index per tick is lifted, sweeping across
            // the hearts and pausing a few ticks before repeating.
            regenHeart = this.ticks % MathHelper.ceilFloat(maxHealth + 5.0f);
        }
        this.client.profiler.startSection(Blocks.decodeString(""));
        // Ten icons of two points each, e.g. armor 5 gives two full icons, one half and seven
        // empty; nothing is drawn at zero armor.
        for (int index = 0; index < 10; ++index) {
            if (armor > 0) {
                final int armorX = left + index * 8;
                if (index * 2 + 1 < armor) {
                    this.drawTexturedRect(armorX, armorTop, 34, 9, 9, 9);
                }
                if (index * 2 + 1 == armor) {
                    this.drawTexturedRect(armorX, armorTop, 25, 9, 9, 9);
                }
                if (index * 2 + 1 > armor) {
                    this.drawTexturedRect(armorX, armorTop, 16, 9, 9, 9);
                }
            }
        }
        this.client.profiler.endStartSection(Broadcaster.decodeString(""));
        // Hearts run from the highest index down, e.g. 20 health and 4 absorption give 12 hearts,
        // indices 11 to 0, so absorption is spent on the highest-index hearts.
        for (int heart = MathHelper.ceilFloat((maxHealth + absorption) / 2.0f) - 1; heart >= 0; --heart) {
            int textureX = 16;
            // Poison and wither shift to other icon columns; poison takes precedence when both
            // apply.
            if (this.client.player.hasEffectKey(Potion.poison)) {
                textureX += 36;
            } else if (this.client.player.isPotionActive(Potion.wither)) {
                textureX += 72;
            }
            int background = 0;
            if (blink) {
                background = 1;
            }
            // Every ten hearts start a new row upward, e.g. heart 9 stays in row 0 and heart 10
            // begins row 1 at the left edge.
            final int row = MathHelper.ceilFloat((heart + 1) / 10.0f) - 1;
            final int heartX = left + heart % 10 * 8;
            int heartY = top - row * rowHeight;
            if (health <= 4) {
                // At 4 health or less each heart jitters by 0 or 1 pixel, using the tick-seeded
                // random.
                heartY += this.random.nextInt(2);
            }
            if (heart == regenHeart) {
                heartY -= 2;
            }
            int hardcoreRow = 0;
            if (this.client.world.getWorldInfo().isHardcore()) {
                hardcoreRow = 5;
            }
            // Hardcore worlds read the same icons from texture row 5, 45 pixels lower.
            this.drawTexturedRect(heartX, heartY, 16 + background * 9, 9 * hardcoreRow, 9, 9);
            if (blink) {
                // During the flash the previous health is shown in the highlighted icons before
                // the current health is drawn over them.
                if (heart * 2 + 1 < lastHealth) {
                    this.drawTexturedRect(heartX, heartY, textureX + 54, 9 * hardcoreRow, 9, 9);
                }
                if (heart * 2 + 1 == lastHealth) {
                    this.drawTexturedRect(heartX, heartY, textureX + 63, 9 * hardcoreRow, 9, 9);
                }
            }
            if (absorptionLeft > 0.0f) {
                // Only the first absorption heart drawn can be a half heart, and only when
                // absorption is odd, e.g. 3 gives one half heart then one full heart.
                if (absorptionLeft == absorption && absorption % 2.0f == 1.0f) {
                    this.drawTexturedRect(heartX, heartY, textureX + 153, 9 * hardcoreRow, 9, 9);
                } else {
                    this.drawTexturedRect(heartX, heartY, textureX + 144, 9 * hardcoreRow, 9, 9);
                }
                absorptionLeft -= 2.0f;
            } else {
                if (heart * 2 + 1 < health) {
                    this.drawTexturedRect(heartX, heartY, textureX + 36, 9 * hardcoreRow, 9, 9);
                }
                if (heart * 2 + 1 == health) {
                    this.drawTexturedRect(heartX, heartY, textureX + 45, 9 * hardcoreRow, 9, 9);
                }
            }
        }
        final Entity riding = this.client.player.ridingEntity;
        // With no mount the food row is drawn; a Mob mount replaces it with the mount's hearts;
        // any other mount shows neither.
        if (riding == null) {
            this.client.profiler.endStartSection(Blocks.decodeString(""));
            for (int index = 0; index < 10; ++index) {
                int foodY = top;
                int textureX = 16;
                int background = 0;
                if (this.client.player.isPotionActive(Potion.hunger)) {
                    background = 13;
                    textureX += 36;
                }
                // With no saturation the icons shake once every foodLevel*3+1 ticks, e.g. every
                // tick at food 0 and every 61 ticks at food 20.
                if (this.client.player.getFoodStats().getSaturationLevel() <= 0.0f && this.ticks % (foodLevel * 3 + 1) == 0) {
                    foodY = top + (this.random.nextInt(3) - 1);
                }
                if (foodHighlight != 0) {
                    background = 1;
                }
                // Food icons fill from the right edge of the hotbar leftward, 8 pixels apart.
                final int foodX = right - index * 8 - 9;
                this.drawTexturedRect(foodX, foodY, 16 + background * 9, 27, 9, 9);
                if (foodHighlight != 0) {
                    if (index * 2 + 1 < prevFoodLevel) {
                        this.drawTexturedRect(foodX, foodY, textureX + 54, 27, 9, 9);
                    }
                    if (index * 2 + 1 == prevFoodLevel) {
                        this.drawTexturedRect(foodX, foodY, textureX + 63, 27, 9, 9);
                    }
                }
                if (index * 2 + 1 < foodLevel) {
                    this.drawTexturedRect(foodX, foodY, textureX + 36, 27, 9, 9);
                }
                if (index * 2 + 1 == foodLevel) {
                    this.drawTexturedRect(foodX, foodY, textureX + 45, 27, 9, 9);
                }
            }
        } else if (riding instanceof Mob) {
            this.client.profiler.endStartSection(Broadcaster.decodeString(""));
            final Mob mount = (Mob) riding;
            final int mountHealth = (int) Math.ceil(mount.getHealth());
            // Mount hearts are half the rounded maximum, capped at 30, and drawn ten per row
            // upward, e.g. a maximum of 53 gives rows of 10, 10 and 6.
            int hearts = (int) (mount.getMaxHealth() + 0.5f) / 2;
            if (hearts > 30) {
                hearts = 30;
            }
            int rowY = top;
            int healthOffset = 0;
            while (hearts > 0) {
                final int inRow = Math.min(hearts, 10);
                hearts -= inRow;
                for (int index = 0; index < inRow; ++index) {
                    final int textureX = 52;
                    int background = 0;
                    if (foodHighlight != 0) {
                        background = 1;
                    }
                    final int heartX = right - index * 8 - 9;
                    this.drawTexturedRect(heartX, rowY, textureX + background * 9, 9, 9, 9);
                    if (index * 2 + 1 + healthOffset < mountHealth) {
                        this.drawTexturedRect(heartX, rowY, textureX + 36, 9, 9, 9);
                    }
                    if (index * 2 + 1 + healthOffset == mountHealth) {
                        this.drawTexturedRect(heartX, rowY, textureX + 45, 9, 9, 9);
                    }
                }
                // Each row covers 20 more health points, so the comparisons above stay correct per
                // row.
                healthOffset += 20;
                rowY -= 10;
            }
        }
        this.client.profiler.endStartSection(Blocks.decodeString(""));
        if (this.client.player.isInsideOfMaterial(BlockSettings.water)) {
            final int air = this.client.player.getAir();
            // Bubbles scale 300 air to 10; the count reached two air sooner is drawn full and the
            // rest popping, e.g. air 31 gives one full and one popping bubble.
            final int fullBubbles = MathHelper.ceilDouble((air - 2) * 10.0 / 300.0);
            final int poppingBubbles = MathHelper.ceilDouble(air * 10.0 / 300.0) - fullBubbles;
            for (int index = 0; index < fullBubbles + poppingBubbles; ++index) {
                if (index < fullBubbles) {
                    // Bubbles share the armor row but fill from the right edge leftward.
                    this.drawTexturedRect(right - index * 8 - 9, armorTop, 16, 18, 9, 9);
                } else {
                    this.drawTexturedRect(right - index * 8 - 9, armorTop, 25, 18, 9, 9);
                }
            }
        }
        this.client.profiler.endSection();
    }

    /**
     * Nothing is drawn for more than 15 scores. The first pass sizes the box from the title and
     * every name-plus-score line; the second draws lines upward from a point a third of the list
     * height below mid-screen, so the first score in the collection is lowest and the title goes
     * above the last.
     */
    private void renderScoreboardSidebar(final Setting objective, final int height, final int width, final TextureFontRenderer fontRenderer) {
        final ServerRegistry scoreboard = objective.getOwner();
        final Collection scores = scoreboard.getBindingsFor(objective);
        if (scores.size() <= 15) {
            int maxWidth = fontRenderer.getStringWidth(objective.getValue());
            for (final Object entry : scores) {
                final ItemStack3 score = (ItemStack3) entry;
                final Group team = scoreboard.getPlayersTeam(score.getName());
                final String line = new StringBuilder(String.valueOf(Group.formatPlayerName(team, score.getName()))).append(Blocks.decodeString("")).append(ChatConstants.RED)
                        .append(score.getCount()).toString();
                maxWidth = Math.max(maxWidth, fontRenderer.getStringWidth(line));
            }
            final int listHeight = scores.size() * fontRenderer.lineHeight;
            final int bottom = height / 2 + listHeight / 3;
            final int margin = 3;
            final int left = width - maxWidth - margin;
            int line = 0;
            for (final Object entry : scores) {
                ++line;
                final ItemStack3 score = (ItemStack3) entry;
                final Group team = scoreboard.getPlayersTeam(score.getName());
                final String playerName = Group.formatPlayerName(team, score.getName());
                final String scoreText = new StringBuilder().append(ChatConstants.RED).append(score.getCount()).toString();
                final int lineY = bottom - line * fontRenderer.lineHeight;
                // The background extends two pixels past the three-pixel margin, so the right edge
                // sits one pixel inside the screen.
                final int right = width - margin + 2;
                drawRect(left - 2, lineY, right, lineY + fontRenderer.lineHeight, 1342177280);
                fontRenderer.drawString(playerName, left, lineY, 553648127);
                fontRenderer.drawString(scoreText, right - fontRenderer.getStringWidth(scoreText), lineY, 553648127);
                // After the last line is drawn, a darker title band and a one-pixel separator are
                // added above it, with the title centred on the box width.
                if (line == scores.size()) {
                    final String title = objective.getValue();
                    drawRect(left - 2, lineY - fontRenderer.lineHeight - 1, right, lineY - 1, 1610612736);
                    drawRect(left - 2, lineY - 1, right, lineY, 1342177280);
                    fontRenderer.drawString(title, left + maxWidth / 2 - fontRenderer.getStringWidth(title) / 2, lineY - fontRenderer.lineHeight, 553648127);
                }
            }
        }
    }

    private void renderHotbarSlot(final int slot, final int x, final int y, final float partialTicks) {
        final ItemStack4 stack = this.client.player.inventory.mainInventory[slot];
        if (stack != null) {
            // A fresh pickup squashes the icon while the cooldown runs: scale is 1 plus a fifth of
            // it, e.g. 5 gives half width and 1.5 times height about the icon's lower middle.
            final float popTime = stack.cooldown - partialTicks;
            if (popTime > 0.0f) {
                GL11.glPushMatrix();
                final float scale = 1.0f + popTime / 5.0f;
                GL11.glTranslatef((float) (x + 8), (float) (y + 12), 0.0f);
                GL11.glScalef(1.0f / scale, (scale + 1.0f) / 2.0f, 1.0f);
                GL11.glTranslatef((float) (-(x + 8)), (float) (-(y + 12)), 0.0f);
            }
            InGameHud.itemRenderer.renderItemIntoGUI(this.client.fontRenderer,
                    this.client.getTextureManager(), stack, x, y);
            if (popTime > 0.0f) {
                GL11.glPopMatrix();
            }
            // The count and durability overlay is drawn after the matrix is popped, so it never
            // scales with the pickup animation.
            InGameHud.itemRenderer.renderItemOverlayIntoGUI(this.client.fontRenderer,
                    this.client.getTextureManager(), stack, x, y);
        }
    }

    public int getTicks() {
        return this.ticks;
    }

    /**
     * Shown only while the name is set and the counter is positive; each call lowers the counter
     * by one, so the bar lasts a number of render calls. The fill is the health fraction times
     * 183.
     */
    private void renderBossHealth() {
        if (SettingsHolder.valueText != null && SettingsHolder.sliderMin > 0) {
            --SettingsHolder.sliderMin;
            final TextureFontRenderer fontRenderer = this.client.fontRenderer;
            final int width = new ScaledResolution(this.client, this.client.displayWidth,
                    this.client.displayHeight).getScaledWidth();
            final int barWidth = 182;
            final int barX = width / 2 - barWidth / 2;
            final int filledWidth = (int) (SettingsHolder.sliderValue * (barWidth + 1));
            final int barY = 12;
            this.drawTexturedRect(barX, barY, 0, 74, barWidth, 5);
            this.drawTexturedRect(barX, barY, 0, 74, barWidth, 5);
            if (filledWidth > 0) {
                this.drawTexturedRect(barX, barY, 0, 79, filledWidth, 5);
            }
            final String bossName = SettingsHolder.valueText;
            fontRenderer.drawStringWithShadow(bossName, width / 2 - fontRenderer.getStringWidth(bossName) / 2, barY - 10, 16777215);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            // Rebinding here leaves the icons texture bound for renderPlayerStats, which draws
            // from it without binding.
            this.client.getTextureManager().bindTexture(GuiRenderer.iconsTexture);
        }
    }

    public void renderOverlayPanel(final float width, final float height) {
        // The panel is anchored 10 pixels from the right edge at the given width and 10 pixels
        // from the top.
        this.overlayPanel.render((int) (width - 10.0f), 10);
    }

    private void renderVignette(float brightness, final int width, final int height) {
        // The target is darkness, one minus brightness clamped to 0..1, e.g. brightness 0.3 gives
        // 0.7.
        brightness = 1.0f - brightness;
        if (brightness < 0.0f) {
            brightness = 0.0f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        // Moves 1% of the gap per call, e.g. from 1.0 toward 0 the first call gives 0.99, so the
        // change spreads over many frames.
        this.vignetteStrength += (brightness - this.vignetteStrength) * 0.01;
        GL11.glDisable(2929);
        // The full-screen quad is drawn with depth test and depth writes off so it covers the
        // scene, and both are restored afterwards.
        GL11.glDepthMask(false);
        RenderHelper.setBlend(0, 769, 1, 0);
        GL11.glColor4f(this.vignetteStrength, this.vignetteStrength,
                this.vignetteStrength, 1.0f);
        this.client.getTextureManager().bindTexture(InGameHud.vignetteTexture);
        final VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        tessellator.beginQuads();
        tessellator.addVertexWithUV(0.0, height, -90.0, 0.0, 1.0);
        tessellator.addVertexWithUV(width, height, -90.0, 1.0, 1.0);
        tessellator.addVertexWithUV(width, 0.0, -90.0, 1.0, 0.0);
        tessellator.addVertexWithUV(0.0, 0.0, -90.0, 0.0, 0.0);
        tessellator.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(2929);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        RenderHelper.setBlend(770, 771, 1, 0);
    }

    private void renderPortalOverlay(float timeInPortal, final int width, final int height) {
        if (timeInPortal < 1.0f) {
            // Below 1 the value is raised to the fourth power and mapped into 0.2..1, e.g. 0.5
            // gives 0.25, so the overlay fades in late; at 1 or more it stays unchanged as the
            // alpha.
            timeInPortal *= timeInPortal;
            timeInPortal *= timeInPortal;
            timeInPortal = timeInPortal * 0.8f + 0.2f;
        }
        GL11.glDisable(3008);
        GL11.glDisable(2929);
        GL11.glDepthMask(false);
        RenderHelper.setBlend(770, 771, 1, 0);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, timeInPortal);
        // The quad samples the portal block's icon from the texture bound next, stretching that
        // single sprite over the whole screen.
        final Icon sprite = BlockRegistry.portal.getIconForSide(1);
        this.client.getTextureManager().bindTexture(AnimatedSprite.MISSING_LOCATION);
        final float minU = sprite.getMinU();
        final float minV = sprite.getMinV();
        final float maxU = sprite.getMaxU();
        final float maxV = sprite.getMaxV();
        final VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        tessellator.beginQuads();
        tessellator.addVertexWithUV(0.0, height, -90.0, minU, maxV);
        tessellator.addVertexWithUV(width, height, -90.0, maxU, maxV);
        tessellator.addVertexWithUV(width, 0.0, -90.0, maxU, minV);
        tessellator.addVertexWithUV(0.0, 0.0, -90.0, minU, minV);
        tessellator.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(2929);
        GL11.glEnable(3008);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public ChatGui getChatGui() {
        return this.chatGui;
    }

    private void renderShadowOverlay(final int width, final int height) {
        // Draws the shadow texture over the whole screen with depth and the capability toggled off
        // by this method restored at the end, as the pumpkin helmet view.
        GL11.glDisable(2929);
        GL11.glDepthMask(false);
        RenderHelper.setBlend(770, 771, 1, 0);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(3008);
        this.client.getTextureManager().bindTexture(InGameHud.shadowTexture);
        final VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        tessellator.beginQuads();
        tessellator.addVertexWithUV(0.0, height, -90.0, 0.0, 1.0);
        tessellator.addVertexWithUV(width, height, -90.0, 1.0, 1.0);
        tessellator.addVertexWithUV(width, 0.0, -90.0, 1.0, 0.0);
        tessellator.addVertexWithUV(0.0, 0.0, -90.0, 0.0, 0.0);
        tessellator.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(2929);
        GL11.glEnable(3008);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    static {
        // The shared textures and the item renderer are created once for every HUD instance.
        emptyText = "";
        vignetteTexture = new ResourceLocation(Broadcaster.decodeString(""));
        widgetsTexture = new ResourceLocation(Blocks.decodeString(""));
        shadowTexture = new ResourceLocation(Broadcaster.decodeString(""));
        itemRenderer = new ItemStackRenderer();
    }

    // true while the chat input is open: the chat lines move up above its text field
    public boolean isVisible() {
        return this.client.currentScreen instanceof ChatInputScreen;
    }
}
