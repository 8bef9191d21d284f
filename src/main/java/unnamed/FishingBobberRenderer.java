/*
 * Draws a fishing bobber entity as a thin framed panel, with the item stack it has hooked shown on
 * its face and an optional name label. renderEntity passes the work to renderEntityBody, which
 * places the model from the entity's last tick position and direction. It then picks one of two
 * frame sizes depending on whether the hooked stack is a fishing rod, draws the hooked item, and
 * finally the label. The inner panel sprite is stored in a field by postRender, so that call must
 * happen before any bobber is drawn. Every GL matrix push in these render paths is matched by a
 * pop in the same method.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class FishingBobberRenderer extends EntityRenderer {

	// Blocks are rendered using an internal block model
	private final BlockRenderer innerModel = new BlockRenderer();
	
	/**
	 * Bound only in the fishing-rod branch of renderHeldItem, before the map data for the hooked
	 * stack is fetched.
	 */
	private final static ResourceLocation badgeTexture = 
			new ResourceLocation(ChunkPosition.decrypt(""));
	private final static String emptyString = "";
	/**
	 * Used only for its game renderer, which marks the hooked fishing rod's map data as dirty.
	 */
	private final DrawContext colors;
	
	{
		colors = DrawContext.getInstance();
	}

	// Renders a plain fishing bobber
    private void renderPlain(final FishingBobber entity) {
    	GL11.glPushMatrix();
		GL11.glRotatef(entity.rotationYaw, 0, 1, 0);
        renderManager.renderWorld.bindTexture(AnimatedSprite.MISSING_LOCATION);
        final BlockBase block = KeywordTokens.tokGALower; 
        // Frame strip thickness l is 0.0625 and half-size r is 0.375, so the frame spans 0.125 to
        // 0.875 on y and z.
        final float l = 2f / 32f;
        final float r = 0.75f / 2;
        
        GL11.glPushMatrix();
        // These arguments work out to 0, 0.1875, 0.1875, 0.03125, 0.8125, 0.8125: an inner panel
        // half a strip thick that fills the frame's opening.
        innerModel.setBounds(0, 0.5f - r + l, 0.5f - r + l, 0.5f * l, 0.5f + r - l, 0.5f + r - l);
        innerModel.setTexture(sprite);
        innerModel.renderBlock(block, 0, 1.0f);
        innerModel.endBlock();
        innerModel.endAll();
        GL11.glPopMatrix();
        
        // The four frame strips are drawn with getIcon(1, 0x2) of the same block instead of the
        // resolved sprite.
        innerModel.setTexture(KeywordTokens.tokGALower.getIcon(1, 0x2));
        GL11.glPushMatrix();
        // The top and bottom strips extend 0.0001 further than the side strips, so their outer
        // faces do not sit in the same plane where the strips overlap.
        innerModel.setBounds(0, 0.5f - r, 0.5f - r, 1f * l + 0.0001f, l + 0.5f - r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f + r- l, 0.5f - r, 1f * l + 0.0001f, 0.5f + r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r, 0.5f - r, 1f* l, 0.5f + r, l + 0.5f - r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r, 0.5f + r - l, 1f * l, 0.5f + r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        innerModel.endAll();
        innerModel.endBlock();
        GL11.glPopMatrix();
	}
    
    private void renderSmallPlain(final FishingBobber entity) {
    	GL11.glPushMatrix();
		GL11.glRotatef(entity.rotationYaw, 0, 1, 0);
        renderManager.renderWorld.bindTexture(AnimatedSprite.MISSING_LOCATION);
        final BlockBase block = KeywordTokens.tokGALower; 
        final float l = 2f / 32f;
        // With r at 0.5, the frame covers the whole 0 to 1 range on y and z. The inner panel here
        // is a full l thick, rather than half as in renderPlain.
        final float r = 1f / 2;
        
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r + l, 0.5f - r + l, l, 0.5f + r - l, 0.5f + r - l);
        innerModel.setTexture(sprite);
        innerModel.renderBlock(block, 0, 1.0f);
        innerModel.endBlock();
        innerModel.endAll();
        GL11.glPopMatrix();
        
        innerModel.setTexture(KeywordTokens.tokGALower.getIcon(1, 0x2));
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r, 0.5f - r, 1f * l + 0.0001f, l + 0.5f - r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f + r- l, 0.5f - r, 1f * l + 0.0001f, 0.5f + r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r, 0.5f - r, 1f* l, 0.5f + r, l + 0.5f - r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        innerModel.setBounds(0, 0.5f - r, 0.5f + r - l, 1f * l, 0.5f + r, 0.5f + r);
        innerModel.renderBlock(block, 0, 1.0f);
        GL11.glPopMatrix();
        innerModel.endAll();
        innerModel.endBlock();
        GL11.glPopMatrix();
	}
    
    /**
     * Assigned only in postRender; until then both panel methods pass null to setTexture.
     */
    private Icon sprite;
    
    @Override
    public void postRender(final Resolver resolver) {
    	sprite = resolver.resolve(Broadcaster.decodeString(""));
    }
    
    private void renderHeldItem(final FishingBobber entity) {
    	// A null hooked stack draws nothing, and no matrix is pushed.
    	final ItemStack4 heldItem = entity.getHookedEntity();
    	// If item held
        if (heldItem != null) {
        	// Instantiate a single item entity for rendering
        	final ItemEntity item = new ItemEntity(entity.world, 0, 0, 0, heldItem);
        	final ItemEntity item2 = item;
        	final Item gameItem = item.getItemStack().getItem();
        	item.getItemStack().stackSize = 1;
        	item.rotationYaw = 0;
	        GL11.glPushMatrix();
	        // The item is moved 0.453125 units against the bobber's facing, using the direction
	        // lookup tables, and dropped 0.18.
	        GL11.glTranslatef(-0.453125f * LookupTables.DX[entity.direction], -0.18f, -0.453125f * LookupTables.DZ[entity.direction]);
	        GL11.glRotatef(180f + entity.rotationYaw, 0, 1, 0);
	        // Each bite count turns the item another quarter turn about z; the switch below shifts
	        // it back so it stays centred. For example, count 2 rotates by -180 and then moves
	        // 0.32 down. Count 0 and any value outside 0 to 3 get no shift.
	        GL11.glRotatef(-90 * entity.getBiteCount(), 0, 0, 1f);
	        switch (entity.getBiteCount()) {
	        	case 0:
	        		default:
	        			break;
	        	case 1:
	        		GL11.glTranslatef(-0.16f, -0.16f, 0);
	        		break;
	        	case 2:
	        		GL11.glTranslatef(0, -0.32f, 0);
	        		break;
	        	case 3:
	        		GL11.glTranslatef(0.16f, -0.16f, 0);
	        		break;
	        }
	        
			// If the entity holds a fishing rod
			if (gameItem == KeywordTokens2.fishingRod) {
				renderManager.renderWorld.bindTexture(badgeTexture);
				final VertexBuilder vertexBuilder = VertexBuilder.defaultBuilder;
				GL11.glRotatef(180f, 0, 1, 0);
				GL11.glRotatef(180f, 0, 0, 1);
				final float size = 2;
				// Scales by 2/256 = 1/128, so the translations that follow are in those small
				// units. Case 0, for example, moves -64 on x and -1.5 on z.
				final float unitSize = size / 256f;
				GL11.glScalef(unitSize, unitSize, unitSize);
				switch (entity.getBiteCount()) {
					case 0:
						GL11.glTranslatef(-32f * size, -87f, -1f * size * 0.75f);
						break;
					case 1:
						GL11.glTranslatef(-33.25f * size, -84.5f, -1f * size * 0.75f);
						break;
					case 2:
						GL11.glTranslatef(-32f * size, -82f,  -1f * size * 0.75f);
						break;
					case 3:
						GL11.glTranslatef(-30.75f * size, -84.5f, -1f * size * 0.75f);
						break;
				}
				
				GL11.glNormal3f(0, 0, -1);
				// Map data is created on demand for the hooked stack; a null result skips marking
				// it dirty.
				final MapData model = Items.MAP_COLOR_UPDATER.getOrCreateMapData(item2.getItemStack(), entity.world);
				GL11.glTranslatef(0, 0, -1);
				if (model != null) {
					colors.gameRenderer.getWeatherRenderer().setMapDirty(model, true);
				}
			} else {
				// If the entity holds a compass, turn its dial towards the entity's facing
				if (gameItem == KeywordTokens2.compass) {
					final EntityTaskManager textureManager = DrawContext.getInstance().getTextureManager();
					final EntityTaskManager textureManager64 = textureManager;
					textureManager64.bindTexture(AnimatedSprite.ITEMS_LOCATION);
					final AnimatedSprite2 entity2 = (((AnimatedSprite)textureManager64.getTexture(AnimatedSprite.ITEMS_LOCATION))
							.getSprite(KeywordTokens2.compass.getIcon(item2.getItemStack().getItemDamage()).getIconName()));
					if (entity2 instanceof DialRotator) {
						final DialRotator rotator = ((DialRotator)entity2);
						final DialRotator rotator64 = rotator;
						// The dial's angle and velocity are saved and zeroed, so rotateTowards
						// starts from rest. They are restored right after, which leaves the
						// sprite's own values as they were.
						final double
							oX = rotator64.angle, oZ = rotator64.velocity;
						rotator64.angle = 0;
						rotator64.velocity = 0;
						
						// The heading is 180 plus 90 per direction step, wrapped; direction 1
						// gives 270.
						rotator.rotateTowards(entity.world, entity.x, entity.z, MathHelper.wrapDegreesFloat(180 + entity.direction * 90), false, true);
						rotator64.angle = oX;
						rotator.velocity = oZ;
					}
				}
				
				// Call item renderer directly
				ItemStackRenderer.isHeld = true;
				EntityRenderDispatcher.instance.renderHeldItemBase(item2, 0, 0, 0, 0, 0);
				ItemStackRenderer.isHeld = false;
				
				if (gameItem == KeywordTokens2.compass) {
					final AnimatedSprite2 animatedSprite = ((AnimatedSprite)DrawContext.getInstance().getTextureManager().getTexture(AnimatedSprite.ITEMS_LOCATION))
						.getSprite(KeywordTokens2.compass.getIcon(item2.getItemStack().getItemDamage()).getIconName());
					// The compass sprite is advanced one tick after drawing, and only if it has
					// frames.
					if (animatedSprite.getFrameCount() > 0) {
						animatedSprite.tick();
					}
				}
			}
        	GL11.glPopMatrix();
        }
	}
    
	@Override
	public ResourceLocation getEntityTexture(final Entity entity) {
		// Delegates to getRenderState, which returns null here.
		return getRenderState((FishingBobber)entity);
	}
    
    /**
     * Renders the custom name of the hooked item as a label above the entity
     * @param bobber the entity whose label is rendered
     * @param x label x position
     * @param y label y position
     * @param z label z position
     */
    public void renderNameTag(final FishingBobber bobber, final double x, final double y, final double z) {
    	// A label is drawn only when debug is enabled, the hooked stack exists and has a custom
    	// name, and this bobber is the render manager's entity. The text shown is the stack's
    	// unlocalized name.
    	if (DrawContext.isDebugEnabled()) {
	        if (bobber.getHookedEntity() != null && bobber.getHookedEntity().hasCustomName()) {
	            if (renderManager.entity == bobber) {
			        // 1/60 × 1.6 ≈ 0.0267 world units per font unit.
			        final float FONT_SCALE = 1.0f / 60f * 1.6f;
	                final double d0 = bobber.distanceToSquared(renderManager.renderConfig);
	                // The distance check compares squared values: sneaking limits the label to 32
	                // blocks (1024), otherwise 64 (4096).
	                final float f = bobber.isSneaking() ? 32.0F : 64.0F;
	
	                if (d0 < f * f)
	                {
	                	// Display entity's name
                		final String s = bobber.getHookedEntity().getUnlocalizedName();
	                    
                        if (bobber.isSneaking()) {
                            final TextureFontRenderer fontRenderer = getFontRenderer();
                            GL11.glPushMatrix();
                            GL11.glTranslatef((float)x + 0.0F, (float)y + bobber.height + 0.5F, (float)z);
                            GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                            GL11.glRotatef(-renderManager.yaw, 0.0F, 1.0F, 0.0F);
                            GL11.glRotatef(renderManager.pitch, 1.0F, 0.0F, 0.0F);
                            GL11.glScalef(-FONT_SCALE, -FONT_SCALE, FONT_SCALE);
                            GL11.glDisable(GL11.GL_LIGHTING);
                            // 0.25 / FONT_SCALE ≈ 9.375 font units, which lifts the text about
                            // 0.25 world units.
                            GL11.glTranslatef(0.0F, 0.25f / FONT_SCALE, 0.0F);
                            
                            // Depth writes stay off while the translucent backing quad is drawn
                            // and are turned back on before the text.
                            GL11.glDepthMask(false);
                            GL11.glEnable(GL11.GL_BLEND);
                            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                            
                            final VertexBuilder instance = VertexBuilder.defaultBuilder;
                            GL11.glDisable(GL11.GL_TEXTURE_2D);
                            instance.beginQuads();
                            // The backing quad is half the text width plus 1 unit of padding on
                            // each side, and runs from -1 to 8 vertically. Texturing is disabled
                            // so it draws as flat black at 0.25 alpha.
                            final int stringWidth = fontRenderer.getStringWidth(s) / 2;
                            instance.setColorRgba(0.0F, 0.0F, 0.0F, 0.25F);
                            instance.addVertex(-stringWidth - 1, -1, 0.0D);
                            instance.addVertex(-stringWidth - 1, 8, 0.0D);
                            instance.addVertex(stringWidth + 1, 8, 0.0D);
                            instance.addVertex(stringWidth + 1, -1, 0.0D);
                            instance.draw();
                            GL11.glEnable(GL11.GL_TEXTURE_2D);
                            GL11.glDepthMask(true);
                            fontRenderer.drawString(s, -fontRenderer.getStringWidth(s) / 2, 0, 553648127);
    	                    
                            // Lighting, blending and colour are reset here so later drawing is
                            // unaffected.
                            GL11.glEnable(GL11.GL_LIGHTING);
                            GL11.glDisable(GL11.GL_BLEND);
                            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                            GL11.glPopMatrix();
                        } else {
	                    	// When not sneaking, the base renderer draws the label with a range of
	                    	// 64.
	                    	super.renderLabel(bobber, s, x, y, z, 64);
	                    }
	                }
	            }
	        }
    	}
    }
    
	@Override
	public void renderEntity(final Entity entity, final double x, final double y, final double z, final float entityYaw, final float partialTicks) {
		renderEntityBody((FishingBobber) entity, x, y, z, entityYaw, partialTicks);
	}
    
	public void renderEntityBody(final FishingBobber entity, double x, double y, double z, final float entityYaw, final float partialTicks) {
		GL11.glPushMatrix();
		
		final double bobberX, bobberY, bobberZ;
		// The offsets subtract the entity position from the render position, half a block lower.
		// If lastTickPosX equals entity.x, the x translation is x + 0.5 + DX; for example, x = 2
		// and DX = 1 gives 3.5.
		bobberX = entity.x - x - 0.5;
		bobberY = entity.y - y - 0.5;
		bobberZ = entity.z - z - 0.5;
		GL11.glTranslated(entity.lastTickPosX + LookupTables.DX[entity.direction] - bobberX, entity.lastTickPosY - bobberY, entity.lastTickPosZ + LookupTables.DZ[entity.direction] - bobberZ);
		// A hooked fishing rod gets the full-size frame; any other or missing stack gets the
		// smaller one.
		if (entity.getHookedEntity() != null && entity.getHookedEntity().getItem() == KeywordTokens2.fishingRod) {
			renderSmallPlain(entity);
		} else {
			renderPlain(entity);
		}
		renderHeldItem(entity);
        
        GL11.glPopMatrix();
		
		// The label is placed 0.3 along the facing direction and 0.25 lower, outside the pushed
		// matrix.
		renderNameTag(entity, x + LookupTables.DX[entity.direction] * 0.3f, y - 0.25, z + LookupTables.DZ[entity.direction] * 0.3f);
	}
    
	public ResourceLocation getRenderState(final FishingBobber entity) {
		return null;
	}
}
