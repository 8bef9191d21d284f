package unnamed;

import org.lwjgl.opengl.GL11;

public final class StatusIconRenderer extends BobberLineRenderer
{
	/**
	 * The different textures
	 */
	private static final ResourceLocation defaultIcon = new ResourceLocation (NameDecoder.decodeString
			(""));
	private static final ResourceLocation hoverIcon = new ResourceLocation (GridPos.unscramble
			(""));
	private static final ResourceLocation disabledIcon = new ResourceLocation (NameDecoder.decodeString
			(""));
	private static final ResourceLocation selectedIcon = new ResourceLocation (GridPos.unscramble
			(""));
	
	/**
	 * The empty string
	 */
	private static final String EMPTY = "";
	
	public StatusIconRenderer (AbstractPool wolfModel, AbstractPool
			wolfAngleModel, float shadowSize)
	{
		// Call the super
		super (wolfModel, shadowSize);
		
		// Set the second model
		setPassModel (wolfAngleModel);
	}
	
	/**
	 * Gets the alpha of the wolf
	 * 
	 * @param wolf The wolf
	 * @param delta Unused
	 * @return The new alpha
	 */
	public float getAlphaOf (Wolf wolf, float delta)
	{
		return wolf.getTailAngle ();
	}
	
	/**
	 * Binds the texture and color for the given render pass
	 * 
	 * @param wolf The wolf
	 * @param pass The render pass
	 * @param delta The value passed to the shake getters
	 * @return 1 if the pass is rendered, otherwise -1
	 */
	public int resolveIconState (Wolf wolf, int pass, float delta)
	{
		if (pass == 0 && wolf.isShaking ())
		{
			float shade = wolf.getShakeScale (delta) * wolf.getShakeAngle (delta);
			
			// Bind the icon texture
			bindTexture (defaultIcon);
			
			// Update the color
			GL11.glColor3f (shade, shade, shade);
			
			return 1;
		}
		else if (pass == 1 && wolf.isTamed ())
		{
			// Bind the collar texture
			bindTexture (selectedIcon);
			
			// Get the wolf color
			int colorId = wolf.getCollarColor ();
			
			// Update the color
			GL11.glColor3f (ColorTable.COLLAR_COLORS[colorId][0], ColorTable.COLLAR_COLORS[colorId][1],
					ColorTable.COLLAR_COLORS[colorId][2]);
			
			return 1;
		}

		return -1;
	}

	@Override
	public float getAgeInTicks (Mob entity, float delta)
	{
		return getAlphaOf ((Wolf) entity, delta);
	}
	
	@Override
	public int getSlotFlags (Mob entity, int pass, float delta)
	{
		return resolveIconState ((Wolf) entity, pass, delta);
	}

	@Override
	public ResourceLocation getEntityTexture (Entity entity)
	{
		return pickIcon ((Wolf) entity);
	}

	public ResourceLocation pickIcon (Wolf wolf)
	{
		if (wolf.isTamed ())
		{
			return hoverIcon;
		}
		else if (wolf.isAngry ())
		{
			return disabledIcon;
		}
		else
		{
			return defaultIcon;
		}
	}
}
