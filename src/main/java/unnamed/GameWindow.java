/*
 * Opens an 800x600 LWJGL window set up for 2D drawing, loads a font, a texture and five sounds
 * through Slick, and then loops forever. Each frame reads the keyboard, clears the screen, draws
 * the texture and a line of text, and syncs to 100 frames per second. initDisplay has to run
 * before loadAssets because the texture loader needs the GL context that Display.create makes.
 * decodeString and JsonStrings.decodeString supply the font name, file paths and log labels.
 */
package unnamed;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.openal.Audio;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.util.Log;

public final class GameWindow {
	
	
	// XOR-decodes from the last character backwards, alternating two keys
	public static String decodeString(String in) 
	{
		// keyA is computed but the loop reads only keyB and keyC.
		int keyA = (2 ^ 5) ^ (4 << 3);
		int keyB = 2 ^ (5 << 3);
		int keyC = 1 ^ ((3 << 2) ^ (2 ^ 5) << 4);
		int len = in.length();
		char[] out = new char[len];
		// The index drops twice per pass. When the length is odd, the first character shares keyC
		// with the last one.
		for(int i = len - 1; i >= 0; i--) 
		{
			out[i] = (char)(in.charAt(i) ^ keyC);
			i--;
			if(i >= 0) {
				out[i] = (char)(in.charAt(i) ^ keyB);
			}
			else {
				break;
			}
		}
		return new String(out);
	}

	private Audio wavSound;
	private Audio modMusic;
	private Audio oggUrlSound;
	private Audio effectSound;
	private Audio oggStreamSound;
	private TrueTypeFont textRenderer;
	private Texture texture;
	
	private void initDisplay(int width, int height) 
	{
		try
		{
			Display.setDisplayMode(new DisplayMode(width, height));
			Display.create();
			Display.setVSyncEnabled(true);
		}
		catch(LWJGLException e)
		{
			// Any failure to create the display ends the process.
			e.printStackTrace();
			System.exit(0);
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GL11.glClearDepth(1.0D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glViewport(0, 0, width, height);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward with the origin at the top-left,
		// which matches the pixel positions used in render.
		GL11.glOrtho(0.0D, width, height, 0.0D, 1.0D, -1.0D);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}
	
	public void render() 
	{
		// White is bound so the texture is drawn without tinting.
		Color.white.bind();
		texture.bind();
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0.0f, 0.0f);
			GL11.glVertex2f(100, 100);
			
			GL11.glTexCoord2f(1.0f, 0.0f);
			// The quad's size comes from getTextureWidth and getTextureHeight rather than the
			// image size printed in loadAssets.
			GL11.glVertex2f(100 + texture.getTextureWidth(), 100);
			
			GL11.glTexCoord2f(1.0f, 1.0f);
			GL11.glVertex2f(100 + texture.getTextureWidth(), 100 + texture.getTextureHeight());
			
			GL11.glTexCoord2f(0.0f, 1.0f);
			GL11.glVertex2f(100, 100 + texture.getTextureHeight());
		GL11.glEnd();
		textRenderer.drawString(150, 300, JsonStrings.decodeString(""), Color.yellow);
	}
	
	public static void main(String[] args) 
	{
		new GameWindow().runGame();
	}
	
	public void processInput() 
	{
		while(Keyboard.next()) 
		{
			// Only key-down events start sounds; releases are skipped.
			if(Keyboard.getEventKeyState()) 
			{
				if(Keyboard.getEventKey() == Keyboard.KEY_Q) 
				{
					oggStreamSound.playAsSoundEffect(1.0f, 1.0f, false);
				}
				if(Keyboard.getEventKey() == Keyboard.KEY_W) 
				{
					oggUrlSound.playAsMusic(1.0f, 1.0f, true);
				}
				if(Keyboard.getEventKey() == Keyboard.KEY_E) 
				{
					modMusic.playAsMusic(1.0f, 1.0f, true);
				}
				if(Keyboard.getEventKey() == Keyboard.KEY_R) 
				{
					effectSound.playAsSoundEffect(1.0f, 1.0f, false);
				}
				if(Keyboard.getEventKey() == Keyboard.KEY_T) 
				{
					wavSound.playAsSoundEffect(1.0f, 1.0f, false);
				}
			}
		}
		// Polled after the key events on every frame so streamed music keeps playing.
		SoundStore.get().poll(0);
	}
	
	public void loadAssets() 
	{
		Log.setVerbose(false);
		// A bold 16-point font for the on-screen text.
		Font font = new Font(decodeString(""), Font.BOLD, 16);
		textRenderer = new TrueTypeFont(font, false);
		try
		{
			texture = org.newdawn.slick.opengl.TextureLoader.getTexture(JsonStrings.decodeString(""), new FileInputStream(decodeString("")));
			System.out.println(JsonStrings.decodeString("") + texture);
			System.out.println(decodeString("") + texture.getImageWidth());
			System.out.println(JsonStrings.decodeString("") + texture.getImageHeight());
			System.out.println(decodeString("") + texture.getTextureWidth());
			System.out.println(JsonStrings.decodeString("") + texture.getTextureHeight());
			System.out.println(decodeString("") + texture.getTextureID());
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			oggStreamSound = SoundLoader.getSound("OGG", new FileInputStream(JsonStrings.decodeString("")));
			oggUrlSound = SoundLoader.getStreamingSound("OGG", new File(decodeString("")).toURL());
			modMusic = SoundLoader.getStreamingSound("MOD", new File(JsonStrings.decodeString("")).toURL());
			// The MOD track starts looping during loading, before the first frame is drawn.
			modMusic.playAsMusic(1.0f, 1.0f, true);
			effectSound = SoundLoader.getSound("", new FileInputStream(decodeString("")));
			wavSound = SoundLoader.getSound("WAV", new FileInputStream(JsonStrings.decodeString("")));
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public void runGame() 
	{
		initDisplay(800, 600);
		loadAssets();
		// The loop ends only through System.exit when the window is asked to close.
		while(true) 
		{
			processInput();
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			render();
			Display.update();
			Display.sync(100);
			if(Display.isCloseRequested()) 
			{
				System.exit(0);
			}
		}
	}
}
