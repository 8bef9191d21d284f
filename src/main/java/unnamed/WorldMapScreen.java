/*
 * A zoomable, draggable map screen. It lays nodes out on 24-pixel cells over a seeded tile
 * background, links each node to its parent2 with bent lines, and shows a tooltip for the node
 * under the cursor. The constructor centres the view on Keywords.rootNode and starts in the
 * loading state; initialize ends that state, and until then drawScreen shows only a spinner and
 * the button is ignored. Each tick drawBackground eases posX/posY towards targetX/targetY. Each
 * frame drawScreen applies drag and wheel input, clamps the target and calls drawMap, which blends
 * prevX/prevY with posX/posY using partialTicks. Node tints, visibility and tooltips all come from
 * the StatTracker passed in.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class WorldMapScreen extends GuiOverlayScreen implements ActionHandler {

    /**
     * View bounds in map pixels at 24 per cell: 112 before the first column and row, and 77 past
     * the last. For example, minColumn = -2 gives minX = -48 - 112 = -160.
     */
    private static final int minX = Keywords.minColumn * 24 - 112;
    private static final int minY = Keywords.minRow * 24 - 112;
    private static final int maxX = Keywords.maxColumn * 24 - 77;
    private static final int maxY = Keywords.maxRow * 24 - 77;
    /**
     * One texture supplies the node frames, the connector arrowheads and the panel frame drawn
     * over the map.
     */
    private static final ResourceLocation backgroundTexture = new ResourceLocation(LayerStrings.decodeString(""));
    /**
     * Map pixels per screen pixel, kept between 1.0 and 2.0 by drawScreen; drawMap scales by
     * 1/zoom, so a larger value shows more of the map.
     */
    public float zoom;
    /**
     * targetX/targetY are where the view is easing to, posX/posY are the view after the latest
     * tick, and prevX/prevY hold the value before it for interpolation.
     */
    public double targetX;
    public double targetY;
    public double posX;
    public double posY;
    public double prevX;
    public double prevY;
    public GuiOverlayScreen parentScreen;
    /**
     * Size of the frame drawn from backgroundTexture at texture origin; it is also used to centre
     * the panel and to keep the centre fixed while zooming.
     */
    public int panelWidth = 256;
    public int panelHeight = 202;
    private StatTracker mapState;
    /**
     * 0 while the mouse button is up; set to 1 on the first pressed frame inside the map area,
     * after which mouse movement pans the view.
     */
    private int dragState;
    /**
     * True from construction until initialize runs; while set, the button does nothing, the game
     * is not paused, easing stops and only the spinner is drawn.
     */
    private boolean loading;
    private static final String emptyText = "";
    public int lastMouseX;
    public int lastMouseY;

    @Override
    public void actionPerformed(TextButton button) {
        // Only id 1, the button added in initGui, returns to parentScreen.
        if (!this.loading && button.buttonId == 1) {
            this.game.displayScreen(this.parentScreen);
        }

    }

    @Override
    public boolean doesPauseGame() {
        return !this.loading;
    }

    public WorldMapScreen(GuiOverlayScreen screen, StatTracker mapState2) {
        this.zoom = 1.0F;
        this.loading = true;
        this.parentScreen = screen;
        this.mapState = mapState2;
        int centerOffsetX = 141;
        int centerOffsetY = 141;
        // Start half of 141 (70 after integer division) up and left of the root's cell, with X
        // shifted a further 12. For root column 0 and row 0 this gives posX = -82 and posY = -70.
        // Setting prev, pos and target to one value keeps the first frame from sliding.
        this.posX = this.targetX = (double)(Keywords.rootNode.column * 24 - centerOffsetX / 2 - 12);
        this.prevX = this.targetX;
        this.posY = this.targetY = (double)(Keywords.rootNode.row * 24 - centerOffsetY / 2);
        this.prevY = this.targetY;
    }

    @Override
    public void initialize() {
        // One-way switch; nothing sets loading back to true.
        if (this.loading) {
            this.loading = false;
        }
    }

    @Override
    public void drawBackground() {
        if (!this.loading) {
            // The old position is saved first so drawMap can interpolate from it to the new one.
            this.prevX = this.posX;
            this.prevY = this.posY;
            double deltaX = this.targetX - this.posX;
            double deltaY = this.targetY - this.posY;
            double distanceSq = deltaX * deltaX + deltaY * deltaY;
            // Snaps when closer than 2 pixels (squared distance under 4); otherwise it covers 85%
            // of the gap each tick. A gap of 100 shrinks to 15, then 2.25, then about 0.34, and is
            // closed on the fourth tick.
            if (distanceSq < 4.0D) {
                this.posX += deltaX;
                this.posY += deltaY;
            } else {
                this.posX += deltaX * 0.85D;
                this.posY += deltaY * 0.85D;
            }
        }

    }

    @Override
    public void initGui() {
        // Stats are requested each time the GUI is set up, and the widget list is cleared first so
        // re-initialising does not add a second button.
        this.game.getNetHandler().sendPacket(new ClientStatusPacket(ClientStatusAction.REQUEST_STATS));
        this.widgets.clear();
        this.widgets.add(new TextButton(1, this.width / 2 + 24, this.height2 / 2 + 74, 80, 20, Translator.format(GameWindow.decodeString(""))));
    }

    public void drawLabel() {
        // Centres the panel on the screen, using height2 as the screen height.
        int panelLeft = (this.width - this.panelWidth) / 2;
        int panelTop = (this.height2 - this.panelHeight) / 2;
        this.fontRenderer.drawString(Translator.format(LayerStrings.decodeString("")), panelLeft + 15, panelTop + 5, 4210752);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (this.loading) {
            this.resetMouse();
            this.drawCenteredString(this.fontRenderer, Translator.format(GameWindow.decodeString("")), this.width / 2, this.height2 / 2, 16777215);
            // The spinner frame advances every 150 ms: the time in milliseconds divided by 150,
            // modulo the number of frames.
            this.drawCenteredString(this.fontRenderer, loadingFrames[(int)(DrawContext.getTimeMillis() / 150L % (long)loadingFrames.length)], this.width / 2, this.height2 / 2 + this.fontRenderer.lineHeight * 2, 16777215);
        } else {
            int wheelDelta;
            if (Mouse.isButtonDown(0)) {
                int panelLeft = (this.width - this.panelWidth) / 2;
                int panelTop = (this.height2 - this.panelHeight) / 2;
                int mapLeft = panelLeft + 8;
                int mapTop = panelTop + 17;
                // Dragging only reacts inside a 224 by 155 area whose corner is 8 right and 17
                // down from the panel corner. The first pressed frame only records the mouse;
                // later frames move the view against the mouse delta times zoom, so the map
                // follows the cursor. Setting prev and target along with pos keeps easing and
                // interpolation from pulling the view back.
                if ((this.dragState == 0 || this.dragState == 1) && mouseX >= mapLeft && mouseX < mapLeft + 224 && mouseY >= mapTop && mouseY < mapTop + 155) {
                    if (this.dragState == 0) {
                        this.dragState = 1;
                    } else {
                        this.posX -= (double)((float)(mouseX - this.lastMouseX) * this.zoom);
                        this.posY -= (double)((float)(mouseY - this.lastMouseY) * this.zoom);
                        this.prevX = this.posX;
                        this.prevY = this.posY;
                        this.targetX = this.posX;
                        this.targetY = this.posY;
                    }

                    this.lastMouseX = mouseX;
                    this.lastMouseY = mouseY;
                }
            } else {
                this.dragState = 0;
            }

            wheelDelta = Mouse.getDWheel();
            float oldZoom = this.zoom;
            // Wheel down adds 0.25 and wheel up subtracts 0.25, one step per frame whatever the
            // wheel amount.
            if (wheelDelta < 0) {
                this.zoom += 0.25F;
            } else if (wheelDelta > 0) {
                this.zoom -= 0.25F;
            }

            this.zoom = MathHelper.clamp(this.zoom, 1.0F, 2.0F);
            if (this.zoom != oldZoom) {
                // Shifts the view by half the change in scaled panel size so the centre stays put.
                // Going from zoom 1.0 to 1.25 with panelWidth 256 grows the width by 64, so posX
                // drops by 32.
                float zoomDelta = oldZoom - this.zoom;
                float oldScaledWidth = oldZoom * (float)this.panelWidth;
                float oldScaledHeight = oldZoom * (float)this.panelHeight;
                float newScaledWidth = this.zoom * (float)this.panelWidth;
                float newScaledHeight = this.zoom * (float)this.panelHeight;
                // Keep the view centred while zooming.
                this.posX -= (double)((newScaledWidth - oldScaledWidth) * 0.5F);
                this.posY -= (double)((newScaledHeight - oldScaledHeight) * 0.5F);
                this.prevX = this.posX;
                this.prevY = this.posY;
                this.targetX = this.posX;
                this.targetY = this.posY;
            }

            // Only the target is clamped here; pos can still pass the bounds after a drag or zoom,
            // and drawMap clamps the drawn view separately.
            if (this.targetX < (double)minX) {
                this.targetX = (double)minX;
            }

            if (this.targetY < (double)minY) {
                this.targetY = (double)minY;
            }

            if (this.targetX >= (double)maxX) {
                this.targetX = (double)(maxX - 1);
            }

            if (this.targetY >= (double)maxY) {
                this.targetY = (double)(maxY - 1);
            }

            this.resetMouse();
            this.drawMap(mouseX, mouseY, partialTicks);
            // These two GL capabilities are off only while the label is drawn and are turned back
            // on after it.
            GL11.glDisable(2896);
            GL11.glDisable(2929);
            this.drawLabel();
            GL11.glEnable(2896);
            GL11.glEnable(2929);
        }

    }

    public void drawMap(int mouseX, int mouseY, float partialTicks) {
        // Blends the last two positions by partialTicks, floors the result to whole pixels and
        // then clamps it to the same bounds as the target.
        int viewX = MathHelper.floor(this.prevX + (this.posX - this.prevX) * (double)partialTicks);
        int viewY = MathHelper.floor(this.prevY + (this.posY - this.prevY) * (double)partialTicks);
        if (viewX < minX) {
            viewX = minX;
        }

        if (viewY < minY) {
            viewY = minY;
        }

        if (viewX >= maxX) {
            viewX = maxX - 1;
        }

        if (viewY >= maxY) {
            viewY = maxY - 1;
        }

        int panelLeft = (this.width - this.panelWidth) / 2;
        int panelTop = (this.height2 - this.panelHeight) / 2;
        int mapLeft = panelLeft + 16;
        int mapTop = panelTop + 17;
        this.zLevel = 0.0F;
        GL11.glDepthFunc(518);
        GL11.glPushMatrix();
        // Moves the origin to the map area's corner (16 right, 17 down from the panel) and pushes
        // it back in depth; the 1/zoom scale makes map coordinates shrink on screen as zoom grows.
        GL11.glTranslatef((float)mapLeft, (float)mapTop, -200.0F);
        GL11.glScalef(1.0F / this.zoom, 1.0F / this.zoom, 0.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(2896);
        GL11.glEnable(32826);
        GL11.glEnable(2903);
        // Tile index is (view + 288) / 16, done by shifting, and the remainder gives the sub-tile
        // scroll. For viewX = -82: 206 gives column 12 and offset 14.
        int tileColumn = viewX + 288 >> 4;
        int tileRow = viewY + 288 >> 4;
        int tileOffsetX = (viewX + 288) % 16;
        int tileOffsetY = (viewY + 288) % 16;
        int unusedScaleX = 1;
        int unusedScaleY = 1;
        int unusedScaleZ = 1;
        int unusedStepX = 1;
        int unusedStepY = 1;
        Random random = new Random();
        // The loops step 16/zoom per tile against the 155 by 224 screen area, while tiles are
        // drawn 16 map units apart; at zoom 2 this draws about twice as many rows and columns,
        // which fills the same screen area.
        float rowStep = 16.0F / this.zoom;
        float columnStep = 16.0F / this.zoom;

        for(int row = 0; (float)row * rowStep - (float)tileOffsetY < 155.0F; ++row) {
            // Shade darkens with the absolute tile row: 0.6 at row 0, 0.3 at row 25, and lower
            // beyond.
            float shade = 0.6F - (float)(tileRow + row) / 25.0F * 0.3F;
            GL11.glColor4f(shade, shade, shade, 1.0F);

            for(int column = 0; (float)column * columnStep - (float)tileOffsetX < 224.0F; ++column) {
                // Background tiles are seeded per player and position so the layout stays stable.
                random.setSeed((long)(this.game.getSession().getUsername().hashCode() + tileColumn + column + (tileRow + row) * 16));
                // Random part in [0, row] plus half the row, so lower rows tend to larger depths.
                // For tile row 10 the value lies in 5 to 15.
                int depth = random.nextInt(1 + tileRow + row) + (tileRow + row) / 2;
                Icon sprite = BlockIds.topLayerBlock.getSprite(0, 0);
                // Depth over 37, or absolute row 35, uses elseKeyword. Otherwise depths 22, 10 and
                // 8 pick special sprites, then depth over 4 and depth over 0 pick layer sprites,
                // and depth 0 keeps topLayerBlock.
                if (depth <= 37 && tileRow + row != 35) {
                    if (depth == 22) {
                        if (random.nextInt(2) == 0) {
                            sprite = BlockIds.rareVeinBlock.getSprite(0, 0);
                        } else {
                            sprite = BlockIds.rareVeinAltBlock.getSprite(0, 0);
                        }
                    } else if (depth == 10) {
                        sprite = BlockIds.intKeyword.getSprite(0, 0);
                    } else if (depth == 8) {
                        sprite = BlockIds.commonVeinBlock.getSprite(0, 0);
                    } else if (depth > 4) {
                        sprite = BlockIds.deepLayerBlock.getSprite(0, 0);
                    } else if (depth > 0) {
                        sprite = BlockIds.shallowLayerBlock.getSprite(0, 0);
                    }
                } else {
                    sprite = BlockIds.elseKeyword.getSprite(0, 0);
                }

                this.game.getTextureManager().bindTexture(AnimatedSprite.MISSING_LOCATION);
                this.drawSprite(column * 16 - tileOffsetX, row * 16 - tileOffsetY, sprite, 16, 16);
            }
        }

        GL11.glEnable(2929);
        GL11.glDepthFunc(515);
        this.game.getTextureManager().bindTexture(backgroundTexture);

        MapNode node;
        int startX;
        int startY;
        // Connector pass: for each node with a parent2, a line runs from the node's centre (cell +
        // 11) horizontally to the parent's column, then vertically to the parent's row. Nodes with
        // stage over 4 get no line. A disabled node's color wins over completed, and completed
        // wins over the default.
        for(int index = 0; index < Keywords.nodes.size(); ++index) {
            if ((node = (MapNode)Keywords.nodes.get(index)).parent2 != null) {
                startX = node.column * 24 - viewX + 11;
                startY = node.row * 24 - viewY + 11;
                int endX = node.parent2.column * 24 - viewX + 11;
                int endY = node.parent2.row * 24 - viewY + 11;
                boolean disabled = this.mapState.isDisabled(node);
                boolean completed = this.mapState.isCompleted(node);
                int stage = this.mapState.getStage(node);
                if (stage <= 4) {
                    int lineColor = -16777216;
                    if (disabled) {
                        lineColor = -6250336;
                    } else if (completed) {
                        lineColor = -16711936;
                    }

                    this.drawHorizontalLine(startX, endX, startY, lineColor);
                    this.drawVerticalLine(endX, startY, endY, lineColor);
                    // The arrowhead follows the horizontal leg first and is checked vertically
                    // only when both share a column; it sits just outside the node's 11-pixel half
                    // size.
                    if (startX > endX) {
                        this.drawTexturedRect(startX - 11 - 7, startY - 5, 114, 234, 7, 11);
                    } else if (startX < endX) {
                        this.drawTexturedRect(startX + 11, startY - 5, 107, 234, 7, 11);
                    } else if (startY > endY) {
                        this.drawTexturedRect(startX - 5, startY - 11 - 7, 96, 234, 11, 7);
                    } else if (startY < endY) {
                        this.drawTexturedRect(startX - 5, startY + 11, 96, 241, 11, 7);
                    }
                }
            }
        }

        MapNode hovered = null;
        ItemStackRenderer itemRenderer = new ItemStackRenderer();
        // The mouse is turned into map units relative to the map corner, the same space the node
        // positions use inside the scaled matrix.
        float mapMouseX = ((float)mouseX - (float)mapLeft) * this.zoom;
        float mapMouseY = ((float)mouseY - (float)mapTop) * this.zoom;
        LightingHelper.enableRotatedLighting();
        GL11.glDisable(2896);
        GL11.glEnable(32826);
        GL11.glEnable(2903);

        int nodeIndex;
        int nodeY;
        int nodeX;
        for(nodeIndex = 0; nodeIndex < Keywords.nodes.size(); ++nodeIndex) {
            node = (MapNode)Keywords.nodes.get(nodeIndex);
            nodeX = node.column * 24 - viewX;
            nodeY = node.row * 24 - viewY;
            // A node is drawn only if its cell lies within the visible area, allowing one cell of
            // margin on the left and top; the right and bottom limits grow with zoom.
            if (nodeX >= -24 && nodeY >= -24 && (float)nodeX <= 224.0F * this.zoom && (float)nodeY <= 155.0F * this.zoom) {
                int stage = this.mapState.getStage(node);
                // Tint order: disabled 0.75, completed full, stage below 3 0.3, stage 3 0.2, stage
                // 4 0.1. Any other stage skips the node entirely, including the hover test.
                if (this.mapState.isDisabled(node)) {
                    float brightness = 0.75F;
                    GL11.glColor4f(0.75F, 0.75F, 0.75F, 1.0F);
                } else if (this.mapState.isCompleted(node)) {
                    float brightness = 1.0F;
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                } else if (stage < 3) {
                    float brightness = 0.3F;
                    GL11.glColor4f(0.3F, 0.3F, 0.3F, 1.0F);
                } else if (stage == 3) {
                    float brightness = 0.2F;
                    GL11.glColor4f(0.2F, 0.2F, 0.2F, 1.0F);
                } else {
                    if (stage != 4) {
                        continue;
                    }

                    float brightness = 0.1F;
                    GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
                }

                this.game.getTextureManager().bindTexture(backgroundTexture);
                // isHidden2 nodes take the frame 26 pixels further along the texture; both 26x26
                // frames sit 2 pixels outside the 22-pixel node.
                if (node.isHidden2()) {
                    this.drawTexturedRect(nodeX - 2, nodeY - 2, 26, 202, 26, 26);
                } else {
                    this.drawTexturedRect(nodeX - 2, nodeY - 2, 0, 202, 26, 26);
                }

                // Icons of uncompleted nodes are drawn dark with useColorTint off; it is set back
                // to true after the icon.
                if (!this.mapState.isCompleted(node)) {
                    float brightness = 0.1F;
                    GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
                    itemRenderer.useColorTint = false;
                }

                GL11.glEnable(2896);
                GL11.glEnable(2884);
                itemRenderer.renderItemSafely(this.game.fontRenderer, this.game.getTextureManager(), node.style, nodeX + 3, nodeY + 3);
                GL11.glBlendFunc(770, 771);
                GL11.glDisable(2896);
                if (!this.mapState.isCompleted(node)) {
                    itemRenderer.useColorTint = true;
                }

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Hover uses a 22x22 box in map units; if boxes overlap, the later node in the
                // list wins.
                if (mapMouseX >= (float)nodeX && mapMouseX <= (float)(nodeX + 22) && mapMouseY >= (float)nodeY && mapMouseY <= (float)(nodeY + 22)) {
                    hovered = node;
                }
            }
        }

        GL11.glDisable(2929);
        GL11.glEnable(3042);
        // Popping the matrix before the frame draws the panel in screen pixels over the map,
        // covering the tiles past its edges.
        GL11.glPopMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.game.getTextureManager().bindTexture(backgroundTexture);
        this.drawTexturedRect(panelLeft, panelTop, 0, 0, this.panelWidth, this.panelHeight);
        this.zLevel = 0.0F;
        GL11.glDepthFunc(515);
        GL11.glDisable(2929);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // The button is drawn after the frame so it sits on top, and the tooltip after both.
        super.drawScreen(mouseX, mouseY, partialTicks);
        String title;
        int tooltipX;
        String shownTitle;
        // The tooltip is at least 120 wide and placed beside the cursor. An uncompleted node at
        // stage 3 swaps its title for fixed text and shows a requirement naming its parent; one
        // below stage 3 keeps its title and shows a requirement. Any other uncompleted stage
        // leaves shownTitle null, so no tooltip is drawn.
        if (hovered != null) {
            title = hovered.getLabelComponent().getComponentType();
            String description = hovered.getLabel();
            tooltipX = mouseX + 12;
            int tooltipY = mouseY - 4;
            shownTitle = null;
            int hoveredStage = this.mapState.getStage(hovered);
            int tooltipWidth;
            String requirement;
            if (!this.mapState.isCompleted(hovered)) {
                if (hoveredStage == 3) {
                    title = Translator.format(LayerStrings.decodeString(""));
                    tooltipWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
                    requirement = (new FormattedText(GameWindow.decodeString(""), hovered.parent2.getLabelComponent())).getComponentType();
                    shownTitle = title;
                    this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + this.fontRenderer.getWrappedHeight(requirement, tooltipWidth) + 12 + 3, -1073741824, -1073741824);
                    this.fontRenderer.drawSplitString(requirement, tooltipX, tooltipY + 12, tooltipWidth, -9416624);
                } else if (hoveredStage < 3) {
                    tooltipWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
                    requirement = (new FormattedText(LayerStrings.decodeString(""), hovered.parent2.getLabelComponent())).getComponentType();
                    shownTitle = title;
                    this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + this.fontRenderer.getWrappedHeight(requirement, tooltipWidth) + 12 + 3, -1073741824, -1073741824);
                    this.fontRenderer.drawSplitString(requirement, tooltipX, tooltipY + 12, tooltipWidth, -9416624);
                }
            } else {
                tooltipWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
                int descriptionHeight = this.fontRenderer.getWrappedHeight(description, tooltipWidth);
                // Completed nodes that are also disabled get one more 12-pixel line for a notice
                // under the description.
                if (this.mapState.isDisabled(hovered)) {
                    descriptionHeight += 12;
                }

                this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + tooltipWidth + 3, tooltipY + descriptionHeight + 3 + 12, -1073741824, -1073741824);
                this.fontRenderer.drawSplitString(description, tooltipX, tooltipY + 12, tooltipWidth, -6250336);
                if (this.mapState.isDisabled(hovered)) {
                    this.fontRenderer.drawStringWithShadow(Translator.format(GameWindow.decodeString("")), tooltipX, tooltipY + descriptionHeight + 4, -7302913);
                }

                shownTitle = title;
            }

            if (shownTitle != null) {
                // Title color depends on two flags, completed and isHidden2, giving four possible
                // colors.
                this.fontRenderer.drawStringWithShadow(title, tooltipX, tooltipY, this.mapState.isCompleted(hovered) ? (hovered.isHidden2() ? -128 : -1) : (hovered.isHidden2() ? -8355776 : -8355712));
            }
        }

        GL11.glEnable(2929);
        GL11.glEnable(2896);
        LightingHelper.disableLighting();
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        // The inventory key closes every screen and gives focus back to the game rather than
        // returning to parentScreen; all other keys go to the superclass.
        if (keyCode == this.game.settings.inventoryKey.getKeyCode()) {
            this.game.displayScreen(null);
            this.game.setIngameFocus();
        } else {
            super.keyTyped(typedChar, keyCode);
        }

    }
}
