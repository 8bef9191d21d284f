/*
 * Draws item stacks in two settings: as dropped entities in the world and as icons in GUI slots.
 * The world path enters through renderEntity, which picks a 3D block model, a two-pass icon or a
 * single icon, and passes icons on to renderItemModel, which draws either thick extruded layers or
 * flat camera-facing quads depending on the fancy graphics setting. The GUI path goes through
 * renderItemSafely, which raises renderZ by 50 around renderItem, wraps any failure in a crash
 * report and adds the enchantment glint. renderItemOverlay then draws the count text and
 * durability bar. The instance fields renderZ, useColorTint and random are shared by these
 * methods, and the static leftHanded flag changes rotations and scales in the world path.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.Callable;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class ItemStackRenderer extends EntityRenderer {
	
	private static final String emptyText = "";
	/**
	 * Depth at which every GUI quad from this class is placed. renderItemSafely raises it by 50
	 * for the duration of one item and lowers it again afterwards, so drawIcon, renderGlint and
	 * the alpha-clearing quad all sit at the same raised depth.
	 */
	public float renderZ;
	/**
	 * When set, dropped items stop spinning with age and are turned a fixed 180 degrees instead,
	 * non-fancy quads skip the camera-facing rotation, and icon items use a slightly larger scale
	 * with a small downward shift.
	 */
	public static boolean leftHanded;
	/**
	 * Texture bound before drawing the enchantment glint, in both the world path and the GUI path.
	 */
	private static final ResourceLocation defaultTexture = new ResourceLocation(StringDecoder.decodeString(""));
    /**
     * Reseeded to 187 at the start of renderEntity, so the random offsets of the stacked copies
     * come out the same on every frame instead of jittering.
     */
    private Random random;
    /**
     * When false, every tint from Item.getColor is skipped and the world path draws in plain white
     * (1, 1, 1).
     */
    public boolean useColorTint;
    /**
     * Draws block models for both dropped items and GUI slots. Its useTint flag is switched per
     * call in renderItem.
     */
    private BlockRenderer itemModelRenderer;

    /**
     * Draws one stack into a GUI slot whose top-left corner is (posX, posY), using one of three
     * branches: a 3D block model, a two-pass icon for items that report isBlock, or a single icon
     * from the texture chosen by the sprite number. The item damage is passed on as the block
     * metadata or icon selector. Every branch ends by enabling face culling.
     */
    public void renderItem(TextureFontRenderer renderManager, EntityTaskManager textureManager, ItemStack4 itemStack, int posX, int posY) {
        int renderer = itemStack.getItemDamage();
        Icon icon = itemStack.getSprite();

        // Only sprite number 0 (the block atlas) combined with a render type that BlockRenderer
        // accepts produces the 3D model. Everything else is drawn as flat icons.
        if (itemStack.getSpriteNumber() == 0 && BlockRenderer.shouldRenderBlockModel(BlockBase.forItem(itemStack.getItem()).getRenderType())) {
        	textureManager.bindTexture(AnimatedSprite.blocksTexture);
            BlockBase textureAtlas = BlockBase.forItem(itemStack.getItem());
            GL11.glEnable(GL11.GL_ALPHA_TEST);

            // Render types other than 0 keep soft edges with a 0.1 alpha cut-off and standard
            // alpha blending. Type 0 uses a stricter 0.5 cut-off with blending off.
            if (textureAtlas.getRenderType() != 0) {
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
                GL11.glEnable(GL11.GL_BLEND);
                RenderHelper.blendFunc(770, 771, 1, 0);
            } else {
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.5f);
                GL11.glDisable(GL11.GL_BLEND);
            }

            GL11.glPushMatrix();
            // Moves to the slot and applies the isometric view. The block is scaled to 10 pixels
            // per unit, the Z axis is flipped, and it is then tilted 210 degrees about X and 45
            // degrees about Y.
            GL11.glTranslatef(posX - 2, posY + 3, -3.0f + renderZ);
            GL11.glScalef(10.0f, 10.0f, 10.0f);
            GL11.glTranslatef(1.0f, 0.5f, 1.0f);
            GL11.glScalef(1.0f, 1.0f, -1.0f);
            GL11.glRotatef(210.0f, 1.0f, 0.0f, 0.0f);
            GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
            int color = itemStack.getItem().getColor(itemStack, 0);
            // Unpacks 0xRRGGBB into 0..1 floats. For example, 0xFF8040 gives red 1.0, green
            // 128/255 ≈ 0.502 and blue 64/255 ≈ 0.251. The same unpacking is repeated in each
            // branch below.
            float red = (float)(color >> 16 & 255) / 255.0F;
            float green = (float)(color >> 8 & 255) / 255.0F;
            float blue = (float)(color & 255) / 255.0F;
            if(useColorTint) {
               GL11.glColor4f(red, green, blue, 1.0F);
            }

            GL11.glRotatef(-90.0f, 0.0f, 1.0f, 0.0f);
            // The block renderer's tint follows useColorTint only for this call and is set back to
            // true right after, so later renderBlock calls from renderEntity draw tinted.
            itemModelRenderer.useTint = useColorTint;
            itemModelRenderer.renderBlock(textureAtlas, renderer, 1.0f);
            itemModelRenderer.useTint = true;
            if (textureAtlas.getRenderType() == 0) {
                // 516 is the OpenGL value of GL_GREATER. This puts back the 0.1 alpha threshold
                // that the type-0 case raised to 0.5, so later draws are not cut at 0.5.
                GL11.glAlphaFunc(516, 0.1f);
            }
            GL11.glPopMatrix();
        } else if (itemStack.getItem().isBlock()) {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            textureManager.bindTexture(AnimatedSprite.itemsTexture);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            // With every blend factor set to zero and only the alpha channel writable, the quad
            // below zeroes destination alpha over a 20x20 area from (posX-2, posY-2) to (posX+18,
            // posY+18) without touching the colours already drawn.
            RenderHelper.blendFunc(0, 0, 0, 0);
            // write only the alpha channel of the slot area
            GL11.glColorMask(false, false, false, true);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            VertexBuilder tessellator1 = VertexBuilder.defaultBuilder;
            tessellator1.beginQuads();
            tessellator1.setColorInt(-1);
            tessellator1.addVertex(posX - 2, posY + 18, renderZ);
            tessellator1.addVertex(posX + 18, posY + 18, renderZ);
            tessellator1.addVertex(posX + 18, posY - 2, renderZ);
            tessellator1.addVertex(posX - 2, posY - 2, renderZ);
            tessellator1.draw();
            GL11.glColorMask(true, true, true, true);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            RenderHelper.blendFunc(770, 771, 1, 0);

            // Draws two layers, pass 0 and pass 1, each with its own icon and tint from the item,
            // at the same slot position, so pass 1 is drawn over pass 0.
            for(int pass = 0; pass <= 1; ++pass) {
               Icon iconByRenderer = itemStack.getItem().getIconForPass(renderer, pass);
               int color = itemStack.getItem().getColor(itemStack, pass);
               float red = (float)(color >> 16 & 255) / 255.0F;
               float green = (float)(color >> 8 & 255) / 255.0F;
               float blue = (float)(color & 255) / 255.0F;
               if(useColorTint) {
                  GL11.glColor4f(red, green, blue, 1.0F);
               }

               this.drawIcon(posX, posY, iconByRenderer, 16, 16);
            }

            GL11.glEnable(GL11.GL_LIGHTING);
        } else {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_BLEND);
            RenderHelper.blendFunc(770, 771, 1, 0);
            ResourceLocation textureLocation = textureManager.getTexture(itemStack.getSpriteNumber());
            textureManager.bindTexture(textureLocation);
            // A stack without its own sprite falls back to a sprite looked up by name in the atlas
            // behind the bound texture. The cast assumes that texture object is an AnimatedSprite.
            if (icon == null) {
               icon = ((AnimatedSprite)DrawContext.getInstance().getTextureManager().getTextureObject(textureLocation)).getSprite("");
            }

            int color = itemStack.getItem().getColor(itemStack, 0);
            float red = (float)(color >> 16 & 255) / 255.0F;
            float green = (float)(color >> 8 & 255) / 255.0F;
            float blue = (float)(color & 255) / 255.0F;
            if(useColorTint) {
               GL11.glColor4f(red, green, blue, 1.0F);
            }

            this.drawIcon(posX, posY, icon, 16, 16);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
         }

         GL11.glEnable(GL11.GL_CULL_FACE);
      }

    /**
     * Draws an icon for a dropped item. renderType here receives the copy count from renderEntity,
     * and r, g, b are the tint applied to every copy. Fancy graphics draw extruded layers whose
     * count depends on the stack size; otherwise renderType flat quads are drawn facing the
     * camera.
     */
    private void renderItemModel(ItemEntity entity, Icon texturePos, int renderType, float partialTicks, float r, float g, float b) {
        float minU;
        float minV;
        float maxU;
        float maxV;
        float rasterAcc;
        int size;
        int randIntAcc;
        VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        
        float viewTilt = renderManager.yaw;
        // A null icon is replaced by a sprite looked up by name in the atlas that matches the
        // item's sprite number.
        if (texturePos == null) {
            EntityTaskManager textureAtlas = DrawContext.getInstance().getTextureManager();
            texturePos = ((AnimatedSprite)textureAtlas.getTextureObject(textureAtlas.getTexture(entity.getItem().getSpriteNumber()))).getSprite(emptyText);
        }

        minU = texturePos.getMinU();
        minV = texturePos.getMinV();
        maxU = texturePos.getMaxU();
        maxV = texturePos.getMaxV();
        // scale is the quad width, and the shifts of 0.5 and 0.25 put the quad's pivot at its
        // horizontal centre, a quarter of the way up.
        float scale = 1.0f;
        float skips = 0.5f;
        float off = 0.25f;
        if (renderManager.renderInfo.fancyGraphics) {
            GL11.glPushMatrix();
            if(leftHanded) {
                GL11.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
            } else {
                // Age plus partial tick, divided by 20 and offset by hoverStart, gives an angle in
                // radians, and 57.295776 (180/π) turns it into degrees. The item therefore turns
                // one radian every 20 ticks.
                GL11.glRotatef((((float)entity.age + partialTicks) / 20.0f + entity.hoverStart) * 57.295776f, 0.0f, 1.0f, 0.0f);
            }

            float spread = 0.0625f;
            float depth = 0.021875f;
            ItemStack4 itemStack = entity.getItem();
            // number of stacked layers drawn for the stack size
            if (itemStack.stackSize < 2) {
                size = 1;
            } else if (itemStack.stackSize < 16) {
                size = 2;
            } else if (itemStack.stackSize < 32) {
                size = 3;
            } else {
                size = 4;
            }

            rasterAcc = (float)size;
            // Steps back by half the total thickness before the loop steps forward one layer at a
            // time. Each step is spread + depth = 0.084375, so with 3 layers the start is
            // -0.1265625 and the layers land at -0.0421875, 0.0421875 and 0.1265625.
            GL11.glTranslatef(-skips, -off, (-(spread + depth) * rasterAcc) / 2.0f);

            for(randIntAcc = 0; randIntAcc < size; ++randIntAcc) {
                GL11.glTranslatef(0.0f, 0.0f, spread + depth);
                if (itemStack.getSpriteNumber() == 0) {
                    // The texture is rebound on every layer because the glint pass below binds
                    // defaultTexture in place of the atlas.
                    bindTexture(AnimatedSprite.blocksTexture);
                } else {
                    bindTexture(AnimatedSprite.itemsTexture);
                }

                GL11.glColor4f(r, g, b, 1.0f);
                ItemInHandRenderer.renderItemSides(tessellator, maxU, minV, minU, maxV, texturePos.getWidth(), texturePos.getHeight(), spread);
                if (itemStack.isEnchanted()) {
                    // 514 is GL_EQUAL, so the glint only lands on pixels whose depth matches the
                    // layer just drawn. 515 (GL_LEQUAL) is put back at the end of this block.
                    GL11.glDepthFunc(514);
                    GL11.glDisable(GL11.GL_LIGHTING);
                    renderManager.renderWorld.bindTexture(defaultTexture);
                    GL11.glEnable(GL11.GL_BLEND);
                    // 768 is GL_SRC_COLOR with destination factor 1, so the purple glint is added
                    // on top of the item's colour.
                    GL11.glBlendFunc(768, 1);
                    float layerScale = 0.76f;
                    GL11.glColor4f(0.5f * layerScale, 0.25f * layerScale, 0.8f * layerScale, 1.0f);
                    GL11.glMatrixMode(GL11.GL_TEXTURE);
                    GL11.glPushMatrix();
                    // Although the local is called rotation, it is a 1/8 texture-matrix scale. The
                    // following translate scrolls the glint by up to 8 units per cycle, which is
                    // 3000 ms for this layer and 4873 ms for the second.
                    float rotation = 0.125f;
                    GL11.glScalef(rotation, rotation, rotation);
                    float offsetU = (float)(DrawContext.getSystemTime() % 3000L) / 3000.0f * 8.0f;
                    GL11.glTranslatef(offsetU, 0.0f, 0.0f);
                    GL11.glRotatef(-50.0f, 0.0f, 0.0f, 1.0f);
                    ItemInHandRenderer.renderItemSides(tessellator, 0.0f, 0.0f, 1.0f, 1.0f, 255, 255, spread);
                    GL11.glPopMatrix();
                    GL11.glPushMatrix();
                    GL11.glScalef(rotation, rotation, rotation);
                    offsetU = (float)(DrawContext.getSystemTime() % 4873L) / 4873.0f * 8.0f;
                    GL11.glTranslatef(-offsetU, 0.0f, 0.0f);
                    GL11.glRotatef(10.0f, 0.0f, 0.0f, 1.0f);
                    ItemInHandRenderer.renderItemSides(tessellator, 0.0f, 0.0f, 1.0f, 1.0f, 255, 255, spread);
                    GL11.glPopMatrix();
                    // Returns to the modelview matrix so later transforms do not land on the
                    // texture matrix that the glint used.
                    GL11.glMatrixMode(GL11.GL_MODELVIEW);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glEnable(GL11.GL_LIGHTING);
                    GL11.glDepthFunc(515);
                }
            }

            GL11.glPopMatrix();
        } else {
            // The first copy sits at the origin. Each later copy is moved by up to ±0.3 on every
            // axis from the random reseeded to 187 in renderEntity, so the pile keeps the same
            // shape from frame to frame.
            for(size = 0; size < renderType; ++size) {
                GL11.glPushMatrix();
                if (size > 0) {
                    rasterAcc = (random.nextFloat() * 2.0f - 1.0f) * 0.3f;
                    float offsetY = (random.nextFloat() * 2.0f - 1.0f) * 0.3f;
                    float accuV = (random.nextFloat() * 2.0f - 1.0f) * 0.3f;
                    GL11.glTranslatef(rasterAcc, offsetY, accuV);
                }

                if(!leftHanded) {
                    // Turns the flat quad by 180 minus the view yaw so that it faces the camera.
                    GL11.glRotatef(180.0f - viewTilt, 0.0f, 1.0f, 0.0f);
                }

                GL11.glColor4f(r, g, b, 1.0f);
                tessellator.beginQuads();
                tessellator.setNormal(0.0f, 1.0f, 0.0f);
                // The quad spans from (-0.5, -0.25) to (0.5, 0.75). maxV goes on the bottom edge
                // so the icon is not upside down.
                tessellator.addVertexWithUV(0.0f - skips, 0.0f - off, 0.0, minU, maxV);
                tessellator.addVertexWithUV(scale - skips, 0.0f - off, 0.0, maxU, maxV);
                tessellator.addVertexWithUV(scale - skips, 1.0f - off, 0.0, maxU, minV);
                tessellator.addVertexWithUV(0.0f - skips, 1.0f - off, 0.0, minU, minV);
                tessellator.draw();
                GL11.glPopMatrix();
            }
        }
     }

    @Override
    public void renderEntity(Entity entity, double posX, double posY, double posZ, float yaw, float partialTicks) {
        // Forwards to the ItemEntity overload. Any other entity type fails the cast with a
        // ClassCastException.
        this.renderEntity((ItemEntity)entity, posX, posY, posZ, yaw, partialTicks);
    }

    /**
     * Draws the count text and durability bar over a GUI slot. When text is null, the count is
     * shown only when stackSize is above 1; a non-null text is always shown in its place.
     */
    public void renderItemOverlay(TextureFontRenderer fontRenderer, EntityTaskManager textureManager, ItemStack4 itemStack, int x, int y, String text) {
        if (itemStack != null) {
            if (itemStack.stackSize > 1 || text != null) {
                String countStr;
                countStr = text == null?String.valueOf(itemStack.stackSize):text;
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glDisable(GL11.GL_BLEND);
                // Right-aligns the text so that it ends at x + 17, with its top at y + 9, in white
                // (16777215 = 0xFFFFFF).
                fontRenderer.drawStringWithShadow(countStr, x + 19 - 2 - fontRenderer.getStringWidth(countStr), y + 6 + 3, 16777215);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_DEPTH_TEST);
            }

            if (itemStack.isDamagedItem()) {
                // Bar length and colour follow the damage share. For example, damage 25 of 100
                // gives width round(13 - 3.25) = 10 and colour round(255 - 63.75) = 191, so red is
                // 64 and green 191, and the bar leans green. When damage reaches the maximum, the
                // width is 0 and the bar turns full red.
                int barWidth = (int)Math.round(13.0 - (double)itemStack.getItemDamage() * 13.0 / (double)itemStack.getMaxDamage());
                int color = (int)Math.round(255.0 - (double)itemStack.getItemDamage() * 255.0 / (double)itemStack.getMaxDamage());
                int colorRev = 255 - color;
                int barColor = colorRev << 16 | color << 8;
                // Shadow row colour: a quarter of the red value in the red byte plus 16128
                // (0x3F00), a fixed green of 63.
                int barDarkColor = (colorRev / 4 << 16) + 16128;
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_BLEND);
                VertexBuilder tessellator = VertexBuilder.defaultBuilder;
                // Drawn in order: a black 13x2 background, a 12x1 dark row over it, then the
                // coloured row of barWidth pixels on top.
                this.fillRect(tessellator, x + 2, y + 13, 13, 2, 0);
                this.fillRect(tessellator, x + 2, y + 13, 12, 1, barDarkColor);
                this.fillRect(tessellator, x + 2, y + 13, barWidth, 1, barColor);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_DEPTH_TEST);
                // Resets the colour to white because the vertex colours from fillRect may leave
                // the current colour set for later textured draws.
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
     }

    public ItemStackRenderer() {
    	itemModelRenderer = new BlockRenderer();
        random = new Random();
        // Tinting is on by default. The shadow size and opacity are fields from EntityRenderer
        // used for the drop shadow.
        useColorTint = true;
        shadowSize = 0.15f;
        shadowOpacity = 0.75f;
     }

    public void renderItemIntoGUI(TextureFontRenderer fontRenderer, EntityTaskManager textureManager, ItemStack4 itemStack, int x, int y) {
        this.renderItemSafely(fontRenderer, textureManager, itemStack, x, y);
    }

    /**
     * Draws a dropped item at (x, y, z). Items whose getItem is null are skipped entirely. The
     * texture state saved here is put back at the end, after the matrix is popped.
     */
    public void renderEntity(ItemEntity entity, double x, double y, double z, float yaw, float partialTicks) {
        ItemStack4 itemStack = entity.getItem();
        if (itemStack.getItem() != null) {
        	this.bindEntityTexture(entity);
        	TextureUtil.saveTextureState(false, false, 1.0f);
            this.random.setSeed(187L);
            GL11.glPushMatrix();
            // Bobs the item upward by 0.1 plus a tenth of the sine value, which stays in 0..0.2 as
            // long as the lookup returns values in -1..1.
            float hoverShift = MathHelper.sinLookup(((float)entity.age + partialTicks) / 10.0f + entity.hoverStart) * 0.1f + 0.1f;
            float yRotation = (((float)entity.age + partialTicks) / 20.0f + entity.hoverStart) * 57.295776f;
            // Copies drawn for the stack size: 1 item gives 1, 2..5 give 2, 6..20 give 3, 21..40
            // give 4, and more than 40 give 5. The later checks override the earlier ones.
            int skipCount = 1;
            if (entity.getItem().stackSize > 1) {
                skipCount = 2;
            }

            if (entity.getItem().stackSize > 5) {
                skipCount = 3;
            }

            if (entity.getItem().stackSize > 20) {
                skipCount = 4;
            }

            if (entity.getItem().stackSize > 40) {
                skipCount = 5;
            }

            GL11.glTranslatef((float)x, (float)y + hoverShift, (float)z);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            int alpha;
            float q;
            // The 3D model is used only for sprite number 0 when the item is a DelegatingTile and
            // its block's render type is accepted by BlockRenderer.
            if (itemStack.getSpriteNumber() == 0 && itemStack.getItem() instanceof DelegatingTile && BlockRenderer.shouldRenderBlockModel(BlockBase.forItem(itemStack.getItem()).getRenderType())) {
                BlockBase textureAtlas = BlockBase.forItem(itemStack.getItem());
                GL11.glRotatef(yRotation, 0.0f, 1.0f, 0.0f);
                if(leftHanded) {
                    GL11.glScalef(1.25f, 1.25f, 1.25f);
                    GL11.glTranslatef(0.0f, 0.05f, 0.0f);
                    GL11.glRotatef(-90.0f, 0.0f, 1.0f, 0.0f);
                }

                alpha = textureAtlas.getRenderType();
                q = 0.25f;
                // Block scale is 0.25 by default and 0.5 for render types 1, 2, 12 and 19.
                if (alpha == 1 || alpha == 19 || alpha == 12 || alpha == 2) {
                    q = 0.5f;
                }

                if (textureAtlas.getRenderType() > 0) {
                    GL11.glAlphaFunc(516, 0.1f);
                    GL11.glEnable(GL11.GL_BLEND);
                    RenderHelper.blendFunc(770, 771, 1, 0);
                }

                GL11.glScalef(q, q, q);

                for(int renderType = 0; renderType < skipCount; ++renderType) {
                    GL11.glPushMatrix();
                    if (renderType > 0) {
                        // The offsets are divided by q because the matrix is already scaled by q,
                        // so every copy moves at most ±0.2 world units. With q = 0.25, for
                        // example, ±0.8 in model space gives ±0.2 in the world.
                        float itemStackId = (this.random.nextFloat() * 2.0f - 1.0f) * 0.2f / q;
                        float offsetY = (this.random.nextFloat() * 2.0f - 1.0f) * 0.2f / q;
                        float offsetZ = (this.random.nextFloat() * 2.0f - 1.0f) * 0.2f / q;
                        GL11.glTranslatef(itemStackId, offsetY, offsetZ);
                    }

                    this.itemModelRenderer.renderBlock(textureAtlas, itemStack.getItemDamage(), 1.0f);
                    GL11.glPopMatrix();
                }

                if (textureAtlas.getRenderType() > 0) {
                    GL11.glDisable(GL11.GL_BLEND);
                }
            } else if (itemStack.getSpriteNumber() == 1 && itemStack.getItem().isBlock()) {
                if(leftHanded) {
                    GL11.glScalef(0.5128205f, 0.5128205f, 0.5128205f);
                    GL11.glTranslatef(0.0f, -0.05f, 0.0f);
                } else {
                    GL11.glScalef(0.5f, 0.5f, 0.5f);
                }

                for(alpha = 0; alpha <= 1; ++alpha) {
                    // Reseeding before each pass gives both passes the same random offsets, so the
                    // pass-1 layer lines up with pass 0 on every copy.
                    this.random.setSeed(187L);
                    Icon passIcon = itemStack.getItem().getIconForPass(itemStack.getItemDamage(), alpha);
                    if(useColorTint) {
                       int color = itemStack.getItem().getColor(itemStack, alpha);
                       q = (float)(color >> 16 & 255) / 255.0F;
                       float green = (float)(color >> 8 & 255) / 255.0F;
                       float blue = (float)(color & 255) / 255.0F;
                       GL11.glColor4f(q, green, blue, 1.0F);
                       this.renderItemModel(entity, passIcon, skipCount, partialTicks, q, green, blue);
                    } else {
                       this.renderItemModel(entity, passIcon, skipCount, partialTicks, 1.0F, 1.0F, 1.0F);
                    }
                }
            } else {
                // BlendedItem icons get alpha blending with a 0.1 cut-off for the duration of the
                // draw; blending is switched off again below.
                if (itemStack != null && itemStack.getItem() instanceof BlendedItem) {
                    GL11.glAlphaFunc(516, 0.1f);
                    GL11.glEnable(GL11.GL_BLEND);
                    RenderHelper.blendFunc(770, 771, 1, 0);
                }

                if(leftHanded) {
                    GL11.glScalef(0.5128205f, 0.5128205f, 0.5128205f);
                    GL11.glTranslatef(0.0f, -0.05f, 0.0f);
                } else {
                    GL11.glScalef(0.5f, 0.5f, 0.5f);
                }

                Icon stackIcon = itemStack.getSprite();
                if(useColorTint) {
                    Item item = itemStack.getItem();
                    int color = item.getColor(itemStack, 0);
                    float red = (float)(color >> 16 & 255) / 255.0F;
                    q = (float)(color >> 8 & 255) / 255.0F;
                    float blue = (float)(color & 255) / 255.0F;
                    this.renderItemModel(entity, stackIcon, skipCount, partialTicks, red, q, blue);
                } else {
                    this.renderItemModel(entity, stackIcon, skipCount, partialTicks, 1.0F, 1.0F, 1.0F);
                }

                if (itemStack != null && itemStack.getItem() instanceof BlendedItem) {
                    GL11.glDisable(GL11.GL_BLEND);
                }
            }

            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            GL11.glPopMatrix();
            // The texture is rebound after drawing because the per-layer binds and the glint
            // texture in renderItemModel may have replaced it.
            this.bindEntityTexture(entity);
            TextureUtil.restoreTextureState();
        }
     }

    /**
     * Draws the GUI enchantment glint as two quads over a width x height area. Each layer scrolls
     * its U coordinate over its own period: 3000 ms for the first and 4873 ms for the second. The
     * id argument does not affect the output.
     */
    private void renderGlint(int id, int x, int y, int width, int height) {
        // two scrolling layers with opposite skew
        for(int i = 0; i < 2; ++i) {
           RenderHelper.blendFunc(772, 1, 0, 0);
           float minU = 0.00390625f;
           float minV = 0.00390625f;
           // xPos runs from 0 to 256 over the period, and minU = 1/256 turns it into a U offset of
           // 0..1, so each layer scrolls one texture width per cycle.
           float xPos = (float)(DrawContext.getSystemTime() % (3000 + i * 1873)) / (3000.0f + (float)i * 1873.0f) * 256.0f;
           float yPos = 0.0f;
           VertexBuilder tessellator = VertexBuilder.defaultBuilder;
           float z = 4.0f;
           // Shifts the bottom edge's U by height times z. With height 20, the first layer (z = 4)
           // is offset by 80/256 and the second (z = -1) by -20/256, which skews the two layers in
           // opposite directions.
           if (i == 1) {
              z = -1.0f;
           }

           tessellator.beginQuads();
           tessellator.addVertexWithUV(x + 0, y + height, renderZ, (xPos + height * z) * minU, (yPos + height) * minV);
           tessellator.addVertexWithUV(x + width, y + height, renderZ, (xPos + width + height * z) * minU, (yPos + height) * minV);
           tessellator.addVertexWithUV(x + width, y + 0, renderZ, (xPos + width) * minU, (yPos + 0) * minV);
           tessellator.addVertexWithUV(x + 0, y + 0, renderZ, (xPos + 0) * minU, (yPos + 0) * minV);
           tessellator.draw();
        }
     }
    
    /**
     * Renders a GUI stack with renderZ raised by 50 so it draws in front of the slot background,
     * then lowers it again. A null stack draws nothing. On any Throwable, the item, damage, tag
     * and enchanted state are added as lazily evaluated entries to a crash report, which is thrown
     * inside a WrappedException.
     */
    public void renderItemSafely(TextureFontRenderer renderManager, final EntityTaskManager textureManager, final ItemStack4 itemStack, int posX, int posY) {
        if (itemStack != null) {
            this.renderZ += 50.0F;

            try {
                this.renderItem(renderManager, textureManager, itemStack, posX, posY);
            } catch (Throwable throwable) {
            	final CrashReport crashreport = CrashReport.wrap(throwable, TextDecoder.decodeString(""));
                final StackTraceReport crashreportcategory = crashreport.addSection(StringDecoder.decodeString(""));
                // Each Callable captures the final itemStack and reads it only when the crash
                // report asks for the value.
                crashreportcategory.recordResult(TextDecoder.decodeString(""), new Callable() {
                    
                    private static final String stackKey = "";
                    
                    @Override
                    public String call() {
                        return String.valueOf(itemStack.getItem());
                     }
                 });
                crashreportcategory.recordResult(StringDecoder.decodeString(""), new Callable() {
                    
                	private static final String ageKey = "";
                    
                    @Override
                    public String call() {
                        return String.valueOf(itemStack.getItemDamage());
                     }
                 });
                crashreportcategory.recordResult(TextDecoder.decodeString(""), new Callable() {
                    
                	private static final String ticksKey = "";
                    
                    @Override
                    public String call() {
                        return String.valueOf(itemStack.getTagCompound());
                     }
                 });
                crashreportcategory.recordResult(StringDecoder.decodeString(""), new Callable() {
                    
                	private static final String damageKey = "";
                    
                    @Override
                    public String call() {
                        return String.valueOf(itemStack.isEnchanted());
                     }
                 });
                throw new WrappedException(crashreport);
            }

            if (itemStack.isEnchanted()) {
            	// GL_EQUAL depth with writes off lays the glint only over pixels the item just
            	// drew at this depth, and the glint itself leaves the depth buffer unchanged.
            	GL11.glDepthFunc(GL11.GL_EQUAL);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDepthMask(false);
               textureManager.bindTexture(defaultTexture);
               GL11.glEnable(GL11.GL_ALPHA_TEST);
               GL11.glEnable(GL11.GL_BLEND);
               GL11.glColor4f(0.5F, 0.25F, 0.8F, 1.0F);
               // The glint covers a 20x20 area starting 2 pixels above and left of the slot, the
               // same area that renderItem cleared in alpha.
               this.renderGlint(posX * 431278612 + posY * 32178161, posX - 2, posY - 2, 20, 20);
               // Puts back standard alpha blending because renderGlint leaves its own blend
               // function set.
               RenderHelper.blendFunc(770, 771, 1, 0);
               GL11.glDepthMask(true);
               GL11.glEnable(GL11.GL_LIGHTING);
               GL11.glDepthFunc(GL11.GL_LEQUAL);
            }

            this.renderZ = this.renderZ - 50.0F;
         }
   }

   /**
    * Draws the sprite as a widthBound x heightBound quad at renderZ, with the top-left corner at
    * (x, y). maxV goes at the bottom so the sprite appears upright in screen coordinates.
    */
   public void drawIcon(int x, int y, Icon textureAtlasSprite, int widthBound, int heightBound) {
      VertexBuilder tessellator = VertexBuilder.defaultBuilder;
      tessellator.beginQuads();
      tessellator.addVertexWithUV(x + 0, y + heightBound, this.renderZ, (double)textureAtlasSprite.getMinU(), (double)textureAtlasSprite.getMaxV());
      tessellator.addVertexWithUV(x + widthBound, y + heightBound, this.renderZ, (double)textureAtlasSprite.getMaxU(), (double)textureAtlasSprite.getMaxV());
      tessellator.addVertexWithUV(x + widthBound, y + 0, this.renderZ, (double)textureAtlasSprite.getMaxU(), (double)textureAtlasSprite.getMinV());
      tessellator.addVertexWithUV(x + 0, y + 0, this.renderZ, (double)textureAtlasSprite.getMinU(), (double)textureAtlasSprite.getMinV());
      tessellator.draw();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return this.getItemTexture((ItemEntity)entity);
   }

   public ResourceLocation getItemTexture(ItemEntity entityItem) {
      // Chooses the atlas from the item's sprite number through the render manager's texture
      // manager. This is the texture that bindEntityTexture binds for a dropped item.
      return this.renderManager.renderWorld.getTexture(entityItem.getItem().getSpriteNumber());
   }

   /**
    * Draws a flat quad in one colour at depth 0. Callers disable texturing first so the colour is
    * not multiplied by a bound texture.
    */
   private void fillRect(VertexBuilder tessellator, int x, int y, int width, int height, int color) {
      tessellator.beginQuads();
      tessellator.setColorInt(color);
      tessellator.addVertex(x + 0, y + 0, 0.0);
      tessellator.addVertex(x + 0, y + height, 0.0);
      tessellator.addVertex(x + width, y + height, 0.0);
      tessellator.addVertex(x + width, y + 0, 0.0);
      tessellator.draw();
   }

    /**
     * Takes the same path as renderItemIntoGUI: renderItemSafely, which also adds the glint to
     * enchanted stacks.
     */
    public void renderItemAndEffectIntoGUI(TextureFontRenderer fontRenderer, EntityTaskManager textureManager, ItemStack4 itemStack, int x, int y) {
        this.renderItemSafely(fontRenderer, textureManager, itemStack, x, y);
    }

    public void renderItemOverlayIntoGUI(TextureFontRenderer fontRenderer, EntityTaskManager textureManager, ItemStack4 itemStack, int x, int y) {
        // Passing null text means the count is drawn only for stacks of more than one.
        this.renderItemOverlay(fontRenderer, textureManager, itemStack, x, y, null);
    }

    public void renderItemOverlayIntoGUI(TextureFontRenderer fontRenderer, EntityTaskManager textureManager, ItemStack4 itemStack, int x, int y, String text) {
        this.renderItemOverlay(fontRenderer, textureManager, itemStack, x, y, text);
    }

   // set while an item frame draws its item through this renderer
   public static boolean isHeld;
}
