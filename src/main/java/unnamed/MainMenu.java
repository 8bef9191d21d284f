/*
 * The main menu screen: it builds its buttons for either a centred or a sidebar layout, routes
 * button presses to other screens, and draws a blurred, slowly turning cube background with a
 * logo, a pulsing splash line and, in sidebar layout, a scrollable news panel. The constructor
 * picks the splash text and may fill a status message when the graphics checks fail. initGui lays
 * out the widgets and starts a thread that feeds mouse-wheel input into updateScroll. drawScreen
 * then uses scrollMax, which it computes itself, and the status-box bounds that initGui stores
 * under lock. Dialogs opened here report back through onKeyboardState using the same ids they were
 * given.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.util.glu.Project;

public final class MainMenu extends GuiOverlayScreen implements ScreenEventListener
{
  private static final Logger            logger         = LogManager.getLogger();
  /**
   * Guards textLeft, buttonTop, buttonRight and textBottom, which initGui writes and mouseClicked
   * reads.
   */
  private final Object                   lock           = new Object();
  private static final ResourceLocation  resourcePath   = new ResourceLocation(
                                                            IllegalArgumentFormatException.decryptString(""));
  /**
   * Six textures, one per cube face; drawCubes binds them by face index 0 to 5, so the order
   * matters and the count must stay six.
   */
  private static final ResourceLocation  cubeFaces[] =
                                                            new ResourceLocation[]
                                                            {
                                                            new ResourceLocation(
                                                                IllegalArgumentFormatException.decryptString("")),
                                                            new ResourceLocation(
                                                                RenderOptions.decodeString("")),
                                                            new ResourceLocation(
                                                                IllegalArgumentFormatException.decryptString("")),
                                                            new ResourceLocation(
                                                                RenderOptions.decodeString("")),
                                                            new ResourceLocation(
                                                                IllegalArgumentFormatException.decryptString("")),
                                                            new ResourceLocation(
                                                                RenderOptions.decodeString(""))                };
  /**
   * A 256 by 256 image backing blurTexture; the size matches the 256 by 256 viewport and copy
   * region used in drawPanoramaBackground and drawBlurOverlay.
   */
  private PixelImage                     blurBuffer;
  private ResourceLocation               blurTexture;
  private static final String            emptyString6      = "";
  private static final Random            random         = new Random();
  /**
   * A random value in [0, 1) fixed for the life of this screen; drawScreen uses it to choose
   * between two ways of drawing the logo.
   */
  private float                          flickerSeed;
  private String                         splashText     = "";
  private static final ResourceLocation  logoTexture    = new ResourceLocation(
                                                            RenderOptions.decodeString(""));
  /**
   * Empty unless the constructor's graphics check fails; a non-empty value both shows the status
   * box and makes it clickable.
   */
  private String                         statusText;
  /**
   * Defaults to buildString and is replaced only in the same constructor branch that sets
   * statusText.
   */
  private String                         versionLabel   = buildString;
  public static final String             buildString     = new StringBuilder(
                                                            IllegalArgumentFormatException.decryptString(""))
                                                            .append(ChatConstants.clientName)
                                                            .append(RenderOptions.decodeString(""))
                                                            .append(ChatConstants.clientVersion)
                                                            .append(IllegalArgumentFormatException.decryptString(""))
                                                            .toString();
  /**
   * Vertical translation of the news panel, kept between scrollMax + height2 and 0 by
   * updateScroll, and applied in drawScreen.
   */
  private float                          scrollOffset   = 0.0F;
  /**
   * Set by drawScreen to minus the final text y minus 12, so it grows more negative as the news
   * content gets longer.
   */
  private float                          scrollMax      = 0.0F;
  /**
   * Holds the pixel width of statusText, while titleWidth holds that of versionLabel; initGui
   * centres the status box on the larger of the two.
   */
  private int                            titleX;
  private int                            titleWidth;
  /**
   * Advanced once per drawBackground call and combined with partialTicks to drive the cube
   * rotation.
   */
  private int                            tickCount;
  /**
   * Set only together with statusText, so it has a value whenever a click on the status box can
   * open the link dialog.
   */
  private String                         uriString;
  private TextButton                     lastButton2;
  private int                            textLeft;
  private int                            buttonTop;
  private int                            buttonRight;
  private int                            textBottom;
  /**
   * The wheel-polling thread; initGui interrupts any earlier one before starting a new one, so
   * only one polls at a time.
   */
  private Thread                         animThread;

  @Override
  public void onKeyboardState(boolean pressed, int key)
  {
    // Id 12 is the id actionPerformed gives ServerListScreen2.createEntry; on confirmation the
    // user list cache is cleared and an entry is deleted before this menu is shown again.
    if (pressed && key == 12)
    {
      UserList buddies = game.getUserList();
      buddies.clearCache();
      buddies.delete(IllegalArgumentFormatException.decryptString(""));
      game.displayScreen(this);
    }
    else if (key == 13)
    {
      // Id 13 is the id mouseClicked gives the MenuScreen2 link dialog; the link is opened only
      // when that dialog reports true, but the menu is shown again either way.
      if (pressed)
      {
        try
        {
          // Looks up a class by name, calls one of its static no-argument methods to get an
          // instance, then calls a method on that instance that takes uriString as a URI. Any
          // failure, including a bad URI, is logged rather than thrown.
          Class clazz = Class.forName(RenderOptions.decodeString(""));
          Object desktop = clazz
              .getMethod(IllegalArgumentFormatException.decryptString(""), new Class[0])
              .invoke(null, new Object[0]);
          clazz.getMethod(RenderOptions.decodeString(""), new Class[]
          { URI.class }).invoke(desktop, new Object[]
          { new URI(uriString) });
        }
        catch (Throwable e)
        {
          logger.error(IllegalArgumentFormatException.decryptString(""), e);
        }
      }
      game.displayScreen(this);
    }
  }

  /**
   * Key presses are ignored on this screen.
   */
  @Override
  public void keyTyped(char typedChar, int keyCode)
  {
  }

  @Override
  public boolean doesPauseGame()
  {
    return false;
  }

  public MainMenu()
  {
    // Reads the splash resource as UTF-8, one candidate per line; leading and trailing whitespace
    // is removed and blank lines are dropped.
    BufferedReader reader = null;
    try
    {
      ArrayList<String> splashList = new ArrayList<String>();
      reader = new BufferedReader(new InputStreamReader(DrawContext.getInstance().getResourceManager()
          .getResource(resourcePath).getInputStream(), Charsets.UTF_8));
      String s;
      while ((s = reader.readLine()) != null)
      {
        s = s.trim();
        if (!s.isEmpty())
        {
          splashList.add(s);
        }
      }
      // If the resource is missing, cannot be read or has no non-blank lines, splashText stays the
      // empty string.
      if (!splashList.isEmpty())
      {
        // one particular line is never shown; pick again until another comes up
        do
        {
          splashText = (String) splashList.get(random.nextInt(splashList.size()));
        }
        while (splashText.hashCode() == 125780783);
      }
    }
    catch (IOException e)
    {}
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException e)
        {}
      }
    }
    // flickerSeed is drawn once per screen instance, so the logo variant stays the same until a
    // new MainMenu is built.
    flickerSeed = random.nextFloat();
    statusText = "";
    // The status message, the replacement version label and the link are set only when OpenGL 2.0
    // is absent and RenderHelper.isFboAndShaders() is false.
    if (!GLContext.getCapabilities().OpenGL20 && !RenderHelper.isFboAndShaders())
    {
      statusText = Translator.format(RenderOptions.decodeString(""));
      versionLabel = Translator.format(IllegalArgumentFormatException.decryptString(""));
      uriString = emptyString6;
    }
  }

  private void openPlugins()
  {
    new PluginsDialog().initialize(this);
  }

  @Override
  public void actionPerformed(TextButton button)
  {
    // Each id is tested by its own if, so a single id runs just its own branch. Ids 0 and 5 open
    // settings screens, 1 and 2 open list screens, 14 opens the plugin dialog, 4 shuts down and 11
    // launches with the demo settings.
    if (button.buttonId == 0)
    {
      game.displayScreen(new ConfigScreen(this,
          game.gameSettings));
    }
    if (button.buttonId == 5)
    {
      game.displayScreen(new LanguageScreen(this,
          game.gameSettings, game.getLanguageManager()));
    }
    if (button.buttonId == 1)
    {
      game.displayScreen(new ServerListScreen2(this));
    }
    if (button.buttonId == 2)
    {
      game.displayScreen(new MultiplayerScreen(this));
    }
    if (button.buttonId == 14)
    {
      openPlugins();
    }
    if (button.buttonId == 4)
    {
      game.shutdown();
    }
    if (button.buttonId == 11)
    {
      game.launchWorld(RenderOptions.decodeString(""),
          IllegalArgumentFormatException.decryptString(""),
          WorldPresets.demoSettings);
    }
    // Id 12 opens a confirmation only when the lookup finds an entry; its answer comes back to
    // onKeyboardState with key 12. addSecondaryButtons disables this button when the same lookup
    // returns null.
    if (button.buttonId == 12)
    {
      ItemStack5 worldinfo = game.getUserList()
          .find(RenderOptions.decodeString(""));
      if (worldinfo != null)
      {
        LabeledButtonPanel guiyesno = ServerListScreen2.createEntry(this,
            worldinfo.getLabel(), 12);
        game.displayScreen(guiyesno);
      }
    }
  }

  /**
   * Copies the 256 by 256 corner of the current framebuffer into blurTexture, then draws it back
   * over itself three times with weights 1, 1/2 and 1/3.
   */
  private void drawBlurOverlay(float partialTicks)
  {
    game.getTextureManager().bindTexture(blurTexture);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    // This reads what drawCubes or the previous blur pass just drew, so it must run while the 256
    // by 256 viewport is active.
    GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, 256, 256);
    GL11.glEnable(GL11.GL_BLEND);
    RenderHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
    // Alpha writes are masked off, so blending changes only the colour channels.
    GL11.glColorMask(true, true, true, false);
    VertexBuilder tessellator = VertexBuilder.defaultBuilder;
    tessellator.beginQuads();
    GL11.glDisable(GL11.GL_ALPHA_TEST);
    int i = 3;
    for (int j = 0; j < i; ++j)
    {
      tessellator.setColorRgba(1.0F, 1.0F, 1.0F, 1.0F / (j + 1));
      int k = width;
      int l = height2;
      // With i equal to 3, i / 2 is 1 in integer division, so the passes shift u by -1/256, 0 and
      // +1/256. Each call is therefore a three-tap horizontal smear.
      float f = 0.0F + ((j) - i / 2) / 256.0F;
      tessellator.addVertexWithUV((double) k, (double) l, (double) zLevel, 0.0F + f, 1.0D);
      tessellator.addVertexWithUV((double) k, 0.0D, (double) zLevel, 1.0F + f, 1.0D);
      tessellator.addVertexWithUV(0.0D, 0.0D, (double) zLevel, 1.0F + f, 0.0D);
      tessellator.addVertexWithUV(0.0D, (double) l, (double) zLevel, 0.0F + f, 0.0D);
    }
    tessellator.draw();
    GL11.glEnable(GL11.GL_ALPHA_TEST);
    GL11.glColorMask(true, true, true, true);
  }

  @Override
  public void initGui()
  {
    // Stops the thread from an earlier initGui before a new one starts polling.
    if (animThread != null)
    {
      animThread.interrupt();
    }
    // polls the mouse wheel for the news panel while this screen is shown
    animThread = new Thread()
    {
      @Override
      public void run()
      {
        try
        {
          while (!isInterrupted())
          {
            // The thread ends on its own once this class is no longer the current screen or the
            // sidebar layout is turned off. While the left button is held, the wheel is not read.
            if ((DrawContext.getInstance().currentScreen instanceof MainMenu)
                && (Mouse.isCreated()) && (MenuSettings.getInstance().isSidebarLayout()))
            {
              if (Mouse.isInsideWindow() && !Mouse.isButtonDown(0))
              {
                updateScroll();
              }
            }
            else
            {
              interrupt();
              break;
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    animThread.start();
    // A fresh 256 by 256 dynamic texture is registered on every initGui, and drawBlurOverlay
    // copies into it.
    blurBuffer = new PixelImage(256, 256);
    blurTexture = game.getTextureManager().registerDynamicTexture(RenderOptions.decodeString(""),
        blurBuffer);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    // Calendar.get(2) is the zero-based MONTH field and get(5) is DAY_OF_MONTH. On five fixed
    // month and day pairs, the randomly chosen splash is overwritten.
    if ((calendar.get(2) + 1 == 11) && (calendar.get(5) == 9))
    {
      splashText = "";
    }
    else if ((calendar.get(2) + 1 == 6) && (calendar.get(5) == 1))
    {
      splashText = "";
    }
    else if ((calendar.get(2) + 1 == 12) && (calendar.get(5) == 24))
    {
      splashText = "";
    }
    else if ((calendar.get(2) + 1 == 1) && (calendar.get(5) == 1))
    {
      splashText = "";
    }
    else if ((calendar.get(2) + 1 == 10) && (calendar.get(5) == 31))
    {
      splashText = "";
    }
    // Buttons are spaced 24 pixels apart, starting a quarter of the way down plus 48. For example,
    // with height2 = 240 the first button sits at y 108 and the options and quit row at 108 + 84 =
    // 192.
    int i = 24;
    int j = height2 / 4 + 48;
    // Demo mode gets buttons 11 and 12, and normal mode gets 1, 2 and 14. Both modes then get 0
    // and 4, and only the centred layout adds the id 5 hover button.
    if (game.isDemo())
    {
      addSecondaryButtons(j, i);
    }
    else
    {
      addMainButtons(j, i);
    }
    if (MenuSettings.getInstance().isSidebarLayout())
    {
      widgets.add(new TextButton(0, 10,
          j + 72 + 12, 98, 20, Translator.format(IllegalArgumentFormatException.decryptString(""))));
      widgets.add(new TextButton(4, 112,
          j + 72 + 12, 98, 20, Translator.format(RenderOptions.decodeString(""))));
    }
    else
    {
      widgets.add(new TextButton(0, width / 2 - 100,
          j + 72 + 12, 98, 20, Translator.format(IllegalArgumentFormatException.decryptString(""))));
      widgets.add(new TextButton(4, width / 2 + 2,
          j + 72 + 12, 98, 20, Translator.format(RenderOptions.decodeString(""))));
      widgets.add(new HoverButton(5, width / 2 - 124,
          j + 72 + 12));
    }
    synchronized (lock)
    {
      titleX = fontRenderer.getStringWidth(statusText);
      titleWidth = fontRenderer.getStringWidth(versionLabel);
      // The status box is centred on the wider of its two strings. For example, width 400 and a
      // widest string of 200 give textLeft 100 and buttonRight 300, and it spans from 24 pixels
      // above the first widget down to that widget's y.
      int k = Math.max(titleX, titleWidth);
      textLeft = (width - k) / 2;
      buttonTop = ((TextButton) widgets.get(0)).y - 24;
      buttonRight = textLeft + k;
      textBottom = buttonTop + 24;
    }
  }

  /**
   * Renders the cubes into a 256 by 256 region with the game framebuffer unbound, blurs that
   * region seven times, then rebinds the framebuffer, restores the full viewport and stretches the
   * result over the whole screen.
   */
  private void drawPanoramaBackground(int mouseX, int mouseY, float partialTicks)
  {
    game.getFramebuffer().unbind();
    GL11.glViewport(0, 0, 256, 256);
    drawCubes(mouseX, mouseY, partialTicks);
    for (int i = 0; i < 7; ++i)
    {
      drawBlurOverlay(partialTicks);
    }
    game.getFramebuffer().bind(true);
    GL11.glViewport(0, 0, game.displayWidth, game.displayHeight);
    VertexBuilder tessellator = VertexBuilder.defaultBuilder;
    tessellator.beginQuads();
    // Scales the sampled window so the larger screen side maps to 120/256 of the texture. For
    // example, 480 by 270 gives f = 0.25, a u half-range of about 0.264 and a v half-range of
    // about 0.469.
    float f = width > height2 ? 120.0F / width : 120.0F / height2;
    float f1 = height2 * f / 256.0F;
    float f2 = width * f / 256.0F;
    tessellator.setColorRgba(1.0F, 1.0F, 1.0F, 1.0F);
    int k = width;
    int l = height2;
    // The u coordinate follows height and v follows width, so the texture is sampled with its axes
    // swapped. The texture bound here is still blurTexture from the last blur pass.
    tessellator.addVertexWithUV(0.0D, l, zLevel, 0.5F - f1, 0.5F + f2);
    tessellator.addVertexWithUV(k, l, zLevel, 0.5F - f1, 0.5F - f2);
    tessellator.addVertexWithUV(k, 0.0D, zLevel, 0.5F + f1, 0.5F - f2);
    tessellator.addVertexWithUV(0.0D, 0.0D, zLevel, 0.5F + f1, 0.5F + f2);
    tessellator.draw();
  }

  /**
   * Draws a cube of six textured faces seen from inside, 64 times with tiny offsets and falling
   * alpha, under its own projection and modelview matrices, which are popped at the end.
   */
  private void drawCubes(int mouseX, int mouseY, float partialTicks)
  {
    VertexBuilder tessellator = VertexBuilder.defaultBuilder;
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glPushMatrix();
    GL11.glLoadIdentity();
    // A 120 degree field of view on a square aspect, matching the square 256 by 256 viewport it
    // draws into.
    Project.gluPerspective(120.0F, 1.0F, 0.05F, 10.0F);
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glPushMatrix();
    GL11.glLoadIdentity();
    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
    GL11.glRotatef(90.0F, 0.0F, 0.0F, 1.0F);
    GL11.glEnable(GL11.GL_BLEND);
    GL11.glDisable(GL11.GL_ALPHA_TEST);
    GL11.glDisable(GL11.GL_CULL_FACE);
    GL11.glDepthMask(false);
    RenderHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA,
        GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
    int i = 8;
    for (int j = 0; j < i * i; ++j)
    {
      GL11.glPushMatrix();
      // Jitters each of the 8 by 8 passes on a grid at most about 0.0078 units across. For
      // example, pass 0 moves by -0.5/64 on both axes and pass 63 by 0.375/64.
      float f = ((float) (j % i) / i - 0.5F) / 64.0F;
      float f1 = ((float) (j / i) / i - 0.5F) / 64.0F;
      float f2 = 0.0F;
      GL11.glTranslatef(f, f1, f2);
      // The pitch swings between -5 and 45 degrees as the sine moves, and the yaw turns 0.1 degree
      // per tick.
      GL11.glRotatef(
          MathUtil.sin((partialTicks + this.tickCount) / 400.0F) * 25.0F + 20.0F,
          1.0F, 0.0F, 0.0F);
      GL11.glRotatef(-(this.tickCount + partialTicks) * 0.1F, 0.0F, 1.0F, 0.0F);
      for (int k = 0; k < 6; ++k)
      {
        GL11.glPushMatrix();
        if (k == 1)
        {
          GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
        }
        if (k == 2)
        {
          GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
        }
        if (k == 3)
        {
          GL11.glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
        }
        if (k == 4)
        {
          GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
        }
        if (k == 5)
        {
          GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
        }
        game.getTextureManager().bindTexture(cubeFaces[k]);
        tessellator.beginQuads();
        // The alpha is 255 integer-divided by the pass number plus one, so it goes 255, 127, 85
        // and so on down to 3 on the last pass.
        tessellator.setColorAlpha(16777215, 255 / (j + 1));
        float f3 = 0.0F;
        tessellator.addVertexWithUV(-1.0D, -1.0D, 1.0D, 0.0F + f3, 0.0F + f3);
        tessellator.addVertexWithUV(1.0D, -1.0D, 1.0D, 1.0F - f3, 0.0F + f3);
        tessellator.addVertexWithUV(1.0D, 1.0D, 1.0D, 1.0F - f3, 1.0F - f3);
        tessellator.addVertexWithUV(-1.0D, 1.0D, 1.0D, 0.0F + f3, 1.0F - f3);
        tessellator.draw();
        GL11.glPopMatrix();
      }
      GL11.glPopMatrix();
      // After the first pass, alpha writes are masked, so only the first pass sets destination
      // alpha.
      GL11.glColorMask(true, true, true, false);
    }
    tessellator.setOffset(0.0D, 0.0D, 0.0D);
    GL11.glColorMask(true, true, true, true);
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glPopMatrix();
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glPopMatrix();
    GL11.glDepthMask(true);
    GL11.glEnable(GL11.GL_CULL_FACE);
    GL11.glEnable(GL11.GL_DEPTH_TEST);
  }

  /**
   * Turns each wheel movement into a 25 pixel step, then clamps scrollOffset. Wheel up adds 25 and
   * wheel down subtracts 25.
   */
  public void updateScroll()
  {
    if (Mouse.hasWheel())
    {
      int i = Mouse.getDWheel();
      if (i != 0)
      {
        if (i > 0)
        {
          i = -1;
        }
        else if (i < 0)
        {
          i = 1;
        }
        scrollOffset -= i * 25;
      }
    }
    // The lower bound lets the content end scroll up to the bottom of the screen. For example,
    // scrollMax -623 with height2 300 gives a floor of -323.
    if (scrollOffset < scrollMax + height2)
    {
      scrollOffset = scrollMax + height2;
    }
    // This check runs after the floor, so when the content is shorter than the screen the floor is
    // positive and the offset ends at 0.
    if (scrollOffset > 0.0F)
    {
      scrollOffset = 0.0F;
    }
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton)
  {
    super.mouseClicked(mouseX, mouseY, mouseButton);
    synchronized (lock)
    {
      // The hit box is inclusive on all four edges and is active only while a status message
      // exists. The dialog it opens reports back with id 13.
      if ((statusText.length() > 0) && (mouseX >= textLeft) && (mouseX <= buttonRight)
          && (mouseY >= buttonTop) && (mouseY <= textBottom))
      {
        MenuScreen2 confirmlinkscreen = new MenuScreen2(this,
            uriString, 13, true);
        confirmlinkscreen.disableDrawing();
        game.displayScreen(confirmlinkscreen);
      }
    }
  }

  private void addSecondaryButtons(int top, int spacing)
  {
    widgets.add(new TextButton(11,
        width / 2 - 100, top,
        Translator.format(IllegalArgumentFormatException.decryptString(""))));
    widgets.add(this.lastButton2 = new TextButton(12,
        width / 2 - 100, top + spacing * 1,
        Translator.format(RenderOptions.decodeString(""))));
    // Button 12 stays disabled when the lookup finds nothing, so actionPerformed's id 12 branch is
    // normally reached only when an entry exists.
    if (game.getUserList()
        .find(IllegalArgumentFormatException.decryptString("")) == null)
    {
      lastButton2.enabled = false;
    }
  }

  private void addMainButtons(int top, int spacing)
  {
    if (MenuSettings.getInstance().isSidebarLayout())
    {
      widgets.add(new TextButton(1, 10,
          top, Translator.format(IllegalArgumentFormatException.decryptString(""))));
      widgets.add(new TextButton(2, 10,
          top + spacing * 1,
          Translator.format(RenderOptions.decodeString(""))));
      widgets.add(new TextButton(14, 10,
          top + spacing * 2,
          Translator.format(IllegalArgumentFormatException.decryptString(""))));
    }
    else
    {
      widgets.add(new TextButton(1, width / 2 - 100,
          top, Translator.format(RenderOptions.decodeString(""))));
      widgets.add(new TextButton(2, width / 2 - 100,
          top + spacing * 1,
          Translator.format(IllegalArgumentFormatException.decryptString(""))));
      widgets.add(new TextButton(14, width / 2 - 100,
          top + spacing * 2,
          Translator.format(RenderOptions.decodeString(""))));
    }
  }

  @Override
  public void drawBackground()
  {
    // Drives the tick counter that drawCubes uses for its rotation.
    tickCount++;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks)
  {
    GL11.glDisable(GL11.GL_ALPHA_TEST);
    drawPanoramaBackground(mouseX, mouseY, partialTicks);
    GL11.glEnable(GL11.GL_ALPHA_TEST);
    VertexBuilder tessellator = VertexBuilder.defaultBuilder;
    // The logo is placed from the horizontal centre minus half of 274 and drawn 30 pixels from the
    // top.
    int k = width / 2 - 274 / 2;
    int i = 30;
    // The first gradient runs between a half-transparent white and a fully transparent white, and
    // the second between transparent and half-transparent black. Both are laid over the blurred
    // background.
    drawGradientRect(0, 0, width, height2, -2130706433, 16777215);
    drawGradientRect(0, 0, width, height2, 0, Integer.MIN_VALUE);
    game.getTextureManager().bindTexture(logoTexture);
    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    // When flickerSeed is below 0.0001, the first logo half is drawn from four slices of its
    // texture row instead of one, with the slice at x 129 placed before the slice at x 99.
    if (flickerSeed < 0.0001)
    {
      drawTexturedRect(k + 0, i + 0, 0, 0, 99, 44);
      drawTexturedRect(k + 99, i + 0, 129, 0, 27, 44);
      drawTexturedRect(k + 99 + 26, i + 0, 126, 0, 3, 44);
      drawTexturedRect(k + 99 + 26 + 3, i + 0, 99, 0, 26, 44);
      drawTexturedRect(k + 155, i + 0, 0, 45, 155, 44);
    }
    else
    {
      drawTexturedRect(k + 0, i + 0, 0, 0, 155, 44);
      drawTexturedRect(k + 155, i + 0, 0, 45, 155, 44);
    }
    tessellator.setColorInt(-1);
    GL11.glPushMatrix();
    GL11.glTranslatef(width / 2 + 90, 70.0F, 0.0F);
    GL11.glRotatef(-20.0F, 0.0F, 0.0F, 1.0F);
    // The pulse factor stays between 1.7 and 1.8 and peaks twice a second, because the absolute
    // sine repeats every 500 ms of system time.
    float f = 1.8F
        - MathUtil
            .abs(MathUtil
            .sin((DrawContext.getSystemTime() % 1000L) / 1000.0F * 3.1415927F * 2.0F) * 0.1F);
    // Shrinks longer splash strings. For example, a string 68 pixels wide divides by 100 and keeps
    // the factor unchanged, while a 168 pixel string halves it.
    f = f * 100.0F / (this.fontRenderer.getStringWidth(this.splashText) + 32);
    GL11.glScalef(f, f, f);
    // The colour -256 has all bits set except the low eight.
    drawCenteredString(this.fontRenderer, this.splashText, 0, -8, -256);
    GL11.glPopMatrix();
    String s = RenderOptions.decodeString("");
    if (this.game.isDemo())
    {
      s = s + IllegalArgumentFormatException.decryptString("");
    }
    drawString(this.fontRenderer, s, 2, this.height2 - 10, -1);
    String s1 = RenderOptions.decodeString("");
    drawString(this.fontRenderer, s1,
        this.width - this.fontRenderer.getStringWidth(s1) - 2, this.height2 - 10, -1);
    if (MenuSettings.getInstance().isSidebarLayout())
    {
      DrawUtil.drawBorderedRect(220.0D, 98.0D, this.width - 2,
          this.height2 - 12, -16777216, 1056964608);
      this.fontRenderer.drawString(IllegalArgumentFormatException.decryptString(""), 222, 100, 16777215);
      // The separator is drawn at half scale, which is why its coordinates are doubled, and the
      // scale is put back straight afterwards.
      GL11.glScalef(0.5F, 0.5F, 0.5F);
      DrawUtil.drawHorizontalLine(440.0D, (this.width * 2) - 5, 218.0D, -16777216);
      GL11.glScalef(2.0F, 2.0F, 2.0F);
      GL11.glEnable(GL11.GL_SCISSOR_TEST);
      DrawUtil.scissor(220, 110, this.width - 3,
          this.height2 - 13);
      int i1;
      int j = 111;
      // The scissor region and this translation scroll the news text, and the translation is
      // undone after the loop.
      GL11.glTranslatef(0.0F, this.scrollOffset, 0.0F);
      this.fontRenderer.getStringWidth(RenderOptions.decodeString(""));
      for (String s2 : NewsFeed.getInstance()
          .getLines())
      {
        s2 = s2.replace(IllegalArgumentFormatException.decryptString(""), RenderOptions.decodeString(""));
        i1 = 222;
        String s3 = emptyString6;
        boolean flag1 = false;
        boolean flag2 = false;
        for (String s4 : s2.split(IllegalArgumentFormatException.decryptString("")))
        {
          // only words inside the visible part of the panel are drawn
          if ((j + this.scrollOffset >= 106.0F) && (j + this.scrollOffset <= this.height2 - 13))
          {
            s4 = s4 + RenderOptions.decodeString("");
            // A word wraps to x 222 and the next 10 pixel row when it would reach 4 pixels from
            // the right edge. Wrapping is worked out only for visible words, so an off-screen news
            // line adds just 10 to j however long it is.
            if (this.fontRenderer.getStringWidth(s4) + i1 >= this.width - 4)
            {
              i1 = 222;
              j += 10;
            }
            for (char c0 : s4.toCharArray())
            {
              // A '§' is not drawn; the character after it becomes a prefix that is drawn in front
              // of every later character on the same news line.
              if (c0 == '§')
              {
                flag1 = true;
              }
              else if (flag1)
              {
                flag1 = false;
                flag2 = true;
                s3 = IllegalArgumentFormatException.decryptString("") + c0;
              }
              else
              {
                // Before any code has been seen on a line, each character is drawn with no prefix;
                // the prefix is reset for every news line.
                if (!flag2)
                {
                  s3 = emptyString6;
                }
                String s5 = s3 + Character.toString(c0);
                this.fontRenderer.drawString(s5, i1, j, 16777215);
                i1 += this.fontRenderer.getStringWidth(s5);
              }
            }
          }
        }
        // Each news line moves down 10 more pixels after its words, in addition to any wrap rows.
        j += 10;
      }
      GL11.glTranslatef(0.0F, -this.scrollOffset, 0.0F);
      GL11.glDisable(GL11.GL_SCISSOR_TEST);
      // The next updateScroll call uses this value to bound scrolling against the content height
      // measured here.
      this.scrollMax = (-j - 12);
    }
    // The dark box, the status message and the version label appear only when the constructor set
    // a status message.
    if ((this.statusText != null) && (this.statusText.length() > 0))
    {
      drawRect(this.textLeft - 2, this.buttonTop - 2, this.buttonRight + 2, this.textBottom - 1, 1428160512);
      drawString(this.fontRenderer, this.statusText, this.textLeft, this.buttonTop, -1);
      drawString(this.fontRenderer, this.versionLabel, (this.width - this.titleWidth) / 2,
          ((TextButton) this.widgets.get(0)).y - 12, -1);
    }
    super.drawScreen(mouseX, mouseY, partialTicks);
  }
}
