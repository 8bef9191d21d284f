package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class ColorSelectScreen extends ContainerScreen
{
	/**
	 * The logger instance
	 */
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * The creature whose colors are edited
	 */
	private Creature palette;
	
	/**
	 * The background
	 */
	private static final ResourceLocation background = new ResourceLocation (Renderer.decodeString
			(""));
	
	/**
	 * Whether the color buttons still have to be created
	 */
	private boolean initialized;
	
	/**
	 * An unused empty string
	 */
	private static final String EMPTY_STRING = "";
	
	/**
	 * The confirm button
	 */
	private ConfirmButton confirmButton;
	
	public ColorSelectScreen (PlayerInventory inventoryPlayer, Creature creature)
	{
		// Call the super to initialize the container
		super (new FurnaceMenu (inventoryPlayer, creature));
		
		// Set the creature
		palette = creature;
		
		// Set the background width
		xSize = 230;
		// And the background height
		ySize = 219;
	}
	
	/**
	 * Get the background resource location
	 * 
	 * @return The background
	 */
	public static ResourceLocation getBackground ()
	{
		return background;
	}
	
	/**
	 * Draws a hovering text to the screen
	 * 
	 * @param screen The screen to draw on
	 * @param text The text to draw
	 * @param x The x
	 * @param y The y
	 */
	public static void drawText (ColorSelectScreen screen, String text, int x, int y)
	{
		// Draw the text
		screen.drawHoveringTextSingle (text, x, y);
	}
	
	@Override
	public void actionPerformed (TextButton button)
	{
		if (button.buttonId == -2)
		{
			// Close the screen
			game.displayGuiScreen (null);
		}
		else if (button.buttonId == -1)
		{
			// Create the message name
			String messageName = Renderer.decodeString ("");
			
			// Create a new buffer
			ByteBuf buffer = Unpooled.buffer ();
			
			// Encode the message
			try
			{
				// Write the creature intensity
				buffer.writeInt (palette.getIntensity ());

				// Write the outside color
				buffer.writeInt (palette.getLightRadius ());

				// Send the packet
				game.getConnection ().sendPacket (new NamedDataMessage (messageName, buffer));
			}
			catch (Exception exc)
			{
				// Log an error message
				logger.error (CompressedTagIo.decodeName (""), exc);
			}
			finally
			{
				// Release the buffer
				buffer.release ();
			}
			
			// Close the screen
			game.displayGuiScreen (null);
		}
		else if (button instanceof ColorButton)
		{
			// Check if the button is selected
			if (((ColorButton) button).isSelected ()) return;

			// Get the potion id
			int potionId = button.buttonId & 255;

			// Get the color index
			int colorIndex = button.buttonId >> 8;

			// The first rows set the first component, the last row the second
			if (colorIndex < 3)
			{
				palette.setComponentA (potionId);
			}
			else
			{
				palette.setComponentB (potionId);
			}

			// Clear all widgets
			widgets.clear ();

			// Reinitialize them
			initGui ();

			drawBackground ();
		}
	}
	
	@Override
	public void drawForegroundLayer (int mouseX, int mouseY)
	{
		// Disable the lighting
		LightingHelper.disableLighting ();
		
		// Draw the type
		drawCenteredString (fontRenderer, Translator.format (Renderer.decodeString ("")), 62, 10, 14737632);
		
		// Draw the label
		drawCenteredString (fontRenderer, Translator.format (CompressedTagIo.decodeName ("")),
				169, 10, 14737632);

		for (TextButton button : (List<TextButton>) widgets)
		{
			// Check if the button is hovered
			if (button.isHovered ())
			{
				// Draw the text
				button.mouseReleased (mouseX - guiLeft, mouseY - guiTop);

				// Do not render more than one
				break;
			}
		}
		
		// Enable the lighting again
		LightingHelper.enableLighting ();
	}
	
	@Override
	public void initGui ()
	{
		// Call the super
		super.initGui ();

		// Add the confirm button
		widgets.add (confirmButton = new ConfirmButton (this, -1, guiLeft + 164, guiTop + 107));

		// Add the returnButton
		widgets.add (new CloseButton (this, -2, guiLeft + 190, guiTop + 107));

		// The color buttons are created on the next background update
		initialized = true;

		// Disable the confirm button
		confirmButton.enabled = false;
	}
	
	@Override
	public void drawBackground ()
	{
		// Call the super
		super.drawBackground ();

		// Create the color buttons if they are pending
		if (initialized && palette.getLevel () >= 0)
		{
			// The buttons are created now
			initialized = false;

			// Go through all parts which have potion fields
			int row = 0;
			for (int field2 = 3; row < field2; ++row)
			{
				// Count all fields
				int fields = Creature.COLORS[row].length;

				// Calculate the total field width
				int fieldWidth = fields * 22 + (fields - 1) * 2;
				
				// Calculate the initial start
				int start = 76 - fieldWidth / 2;

				// Display all fields
				for (int current = 0, col = 0; current < fields; ++current, ++col)
				{
					// Get the potion id
					int potionId = Creature.COLORS[row][col].id;

					// Create the button
					ColorButton button = new ColorButton (this, row << 8 | potionId, guiLeft + start + col * 24, guiTop
							+ 22 + row * 25, potionId, row);

					// Add the button
					widgets.add (button);

					// Check if the creature level is too low for this row
					if (row >= palette.getLevel ())
					{
						// Disable the button
						button.enabled = false;
					}
					// Check if the button is selected
					else if (potionId == palette.getIntensity ())
					{
						button.setSelected (true);
					}
				}
			}

			// Go through the outside part
			int fields = Creature.COLORS[row].length + 1;

			// Calculate the total field width
			int fieldWidth = fields * 22 + (fields - 1) * 2;

			// Calculate the initial start
			int start = 167 - fieldWidth / 2;

			// Add the base potion
			for (int col = 0; col < fields - 1; ++col)
			{
				// Get the potion id
				int potionId = Creature.COLORS[row][col].id;

				// Create the button
				ColorButton button = new ColorButton (this, row << 8 | potionId, guiLeft + start + col * 24, guiTop + 47,
						potionId, row);

				// Add the button
				widgets.add (button);

				// Check if the creature level is too low for this row
				if (row >= palette.getLevel ())
				{
					// Disable the button
					button.enabled = false;
				}
				// Check if the button is selected
				else if (potionId == palette.getLightRadius ())
				{
					button.setSelected (true);
				}
			}

			// Check if the creature has a potion
			if (palette.getIntensity () > 0)
			{
				// Create the button with the potion from the creature
				ColorButton button = new ColorButton (this, row << 8 | palette.getIntensity (), guiLeft + start
						+ (fields - 1) * 24, guiTop + 47, palette.getIntensity (), row);

				// Add the button
				widgets.add (button);

				// Disable it if the creature level is too low
				if (row >= palette.getLevel ())
				{
					button.enabled = false;
				}
				// Check if the button is selected
				else if (palette.getIntensity () == palette.getLightRadius ())
				{
					button.setSelected (true);
				}
			}
		}
		
		// The first slot has an item and the selected color is not 0
		confirmButton.enabled = palette.getItem (0) != null && palette.getIntensity () > 0;
	}
	
	@Override
	public void drawBackgroundLayer (float delta, int mouseX, int mouseY)
	{
		// Do not draw transparently
		GL11.glColor4f (1, 1, 1, 1);
		
		// Bind the background texture
		game.getTextureManager ().bindTexture (background);
		
		// Calculate the x coordinate
		int x = (width - xSize) / 2;

		// Calculate the y coordinate
		int y = (height2 - ySize) / 2;

		// Draw the background
		drawTexturedRect (x, y, 0, 0, xSize, ySize);
		
		// Draw the items
		renderState.renderZ = 100;
		
		// Draw the first item
		renderState.renderItemIntoGUI (fontRenderer, game.getTextureManager (), new ItemStack4
				(KeywordTokens2.firstDisplayItem), x + 42, y + 109);
		
		// Draw the second item
		renderState.renderItemIntoGUI (fontRenderer, game.getTextureManager (), new ItemStack4
				(KeywordTokens2.secondDisplayItem), x + 42 + 22, y + 109);
		
		// Draw the third item
		renderState.renderItemIntoGUI (fontRenderer, game.getTextureManager (), new ItemStack4
				(KeywordTokens2.thirdDisplayItem), x + 42 + 44, y + 109);
		
		// Draw the fourth item
		renderState.renderItemIntoGUI (fontRenderer, game.getTextureManager (), new ItemStack4
				(KeywordTokens2.fourthDisplayItem), x + 42 + 66, y + 109);
		
		renderState.renderZ = 0;
	}
}
