package unnamed;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public final class TextureFont {
	private Font font;
	private FontMetrics fontMetrics;
	private int textureId, cacheVersion;
	private float[] glyphX, glyphY;
	private Glyph[] glyphs;
	private DrawContext context;
	private int lineHeight;

	public int getLineHeight() {
		return lineHeight;
	}

	public FontMetrics getFontMetrics() {
		return fontMetrics;
	}

	private Rectangle getGlyphBounds(GlyphVector v, int glyphIndex, int charIndex) {
		Rectangle bounds = v.getGlyphPixelBounds(glyphIndex, TextureStitcher.fontRenderContext, 0, 0);

		if (charIndex == ' ') {
			bounds.width = v.getGlyphLogicalBounds(0).getBounds().width;
		}

		return bounds;
	}

	public Rectangle getCharBounds(char c) {
		GlyphVector v = font.layoutGlyphVector(TextureStitcher.fontRenderContext, Character.toString(c).toCharArray(), 0,
				1, 0);
		v.getGlyphCharIndex(0);

		return getGlyphBounds(v, 0, c);
	}

	public float getStringWidth(String text) {
		float width = 0, offsetX = 0;
		int i = 0;

		char[] chars = text.toCharArray();

		while (i < chars.length) {
			try {
				char c = chars[i];

				width = Math.max(width, offsetX + glyphs[c].pixelBounds.x + glyphs[c].pixelBounds.width);
			} catch (Exception e) {
				width = Math.max(width, offsetX + glyphs[0].pixelBounds.x + glyphs[0].pixelBounds.width);
			}

			offsetX = width;
			i++;
		}

		return width / 2.0F;
	}

	public TextureFont(Font font, boolean antiAli, boolean fractional) {
		this(font, antiAli, fractional, 0, 256);
	}

	public TextureFont(Font font, boolean antiAli, boolean fractional, int startGlyph, int endGlyph) {
		this.font = font;
		this.context = DrawContext.createDefault();
		this.lineHeight = -1;

		BufferedImage image = renderGlyphs(font, antiAli, fractional, startGlyph, endGlyph);

		try {
			this.textureId = TextureUtil.allocateAndUploadImage(TextureUtil.createTexture(), image, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int y = startGlyph; y < endGlyph; y++) {
			this.glyphs[y].bounds = this.fontMetrics.getStringBounds(Character.toString((char) y), null);
			this.glyphs[y].pixelBounds = getCharBounds((char) y);
		}
	}

	public BufferedImage renderGlyphs(Font font, boolean antiAli, boolean fractional, int startGlyph, int endGlyph) {
		this.glyphX = new float[(endGlyph - startGlyph)];
		this.glyphY = new float[(endGlyph - startGlyph)];
		this.glyphs = new Glyph[(endGlyph - startGlyph)];

		int maxHeight = 0, posX = 0, posY = 0;

		BufferedImage bufferedImage = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);

		Graphics2D graphics = (Graphics2D) bufferedImage.getGraphics();

		graphics.setFont(font);
		graphics.setColor(new Color(255, 255, 255, 0));
		graphics.fillRect(0, 0, 512, 512);
		graphics.setColor(Color.WHITE);

		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				fractional ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antiAli ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				antiAli ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

		this.fontMetrics = graphics.getFontMetrics();

		for (int glyph = startGlyph; glyph < endGlyph; glyph++) {
			Glyph o = new Glyph(this, null);

			Rectangle2D bounds = this.fontMetrics.getStringBounds(String.valueOf(((char) glyph)), graphics);
			o.width = bounds.getBounds().getWidth() + 8.0;
			o.height = bounds.getBounds().height;

			if (posX + o.width >= 512) {
				posX = 0;
				posY += maxHeight + 1;
				maxHeight = 0;
			}

			if (o.height > maxHeight) {
				maxHeight = o.height;
			}

			o.x = posX;
			o.y = posY;

			if (o.height > this.lineHeight) {
				this.lineHeight = o.height;
			}

			this.glyphX[glyph] = posX;
			this.glyphY[glyph] = posY;
			this.glyphs[glyph] = o;

			graphics.drawString(String.valueOf(((char) glyph)), posX + 2, posY + fontMetrics.getAscent());

			posX += o.width;
		}

		return bufferedImage;
	}

	public void drawString(String str, float x, float y, int color) {
		float r = (float) (color >> 16 & 0xFF) / 255f;
		float g = (float) (color >> 8 & 0xFF) / 255f;
		float b = (float) (color & 0xFF) / 255f;
		float a = (float) (color >> 24 & 0xFF) / 255f;

		if (a <= 0) {
			a = 1.0f;
		}

		x *= 2f;
		y *= 2f;

		float originalX = x;

		glPushMatrix();

		glDisable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glScalef(0.5F, 0.5F, 0.5F);

		glEnable(GL_TEXTURE_2D);
		glBindTexture(GL_TEXTURE_2D, textureId);

		glColor4f(r, g, b, a);
		char[] chars = str.toCharArray();
		int length = chars.length;

		for (int i = 0; i < length; i++) {
			char c = chars[i];

			drawChar(c, x, y);

			x += getStringWidth(Character.toString(c)) * 2f;
		}

		glDisable(GL_BLEND);
		glEnable(GL_DEPTH_TEST);

		glPopMatrix();
	}

	public Rectangle getStringBounds(String text) {
		int height = 0, maxWidth = 0, lineWidth = 0, length = text.length();

		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);

			// A backslash followed by 'n' starts a new line
			if (c == '\\') {
				char next;

				try {
					next = text.charAt(i + 1);
				} catch (StringIndexOutOfBoundsException e) {
					break;
				}

				if (next == 'n') {
					height += fontMetrics.getAscent() + 2;

					if (lineWidth > maxWidth) {
						maxWidth = lineWidth;
					}

					lineWidth = 0;
				}

				i++;
			} else {
				lineWidth += fontMetrics.stringWidth(Character.toString(c));
			}
		}

		if (lineWidth > maxWidth) {
			maxWidth = lineWidth;
		}

		height += fontMetrics.getAscent();

		return new Rectangle(0, 0, maxWidth, height);
	}

	public float getStringHeight(String text) {
		return (float) (getStringBounds(text).getHeight() / 2.0);
	}

	public void drawChar(char c, float x, float y) {
		try {
			if (c >= glyphs.length || c < 0) {
				c = 0;
			}

			Rectangle2D bounds = glyphs[c].bounds;

			drawQuad(x, y, (float) bounds.getWidth() + 2f, (float) bounds.getHeight() + 2f, glyphX[c], glyphY[c],
					(float) bounds.getWidth() + 2f, (float) bounds.getHeight() + 2f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawQuad(float x, float y, float width, float height, float srcX, float srcY, float srcWidth,
			float srcHeight) {
		float renderSRCX = srcX / 512f, renderSRCY = srcY / 512f, renderSRCWidth = srcWidth / 512f,
				renderSRCHeight = srcHeight / 512f;

		glBegin(GL_TRIANGLES);
		glTexCoord2f(renderSRCX + renderSRCWidth, renderSRCY);
		glVertex2d(x + width, y);
		glTexCoord2f(renderSRCX, renderSRCY);
		glVertex2d(x, y);
		glTexCoord2f(renderSRCX, renderSRCY + renderSRCHeight);
		glVertex2d(x, y + height);
		glTexCoord2f(renderSRCX, renderSRCY + renderSRCHeight);
		glVertex2d(x, y + height);
		glTexCoord2f(renderSRCX + renderSRCWidth, renderSRCY + renderSRCHeight);
		glVertex2d(x + width, y + height);
		glTexCoord2f(renderSRCX + renderSRCWidth, renderSRCY);
		glVertex2d(x + width, y);
		glEnd();
	}

	// Decodes a string by XOR-ing its characters from the end with two alternating keys
	public static String decodeString(String text) {
		int spareKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
		int length = text.length();
		char[] chars = new char[length];
		int evenKey = (3 ^ 5) << 4 ^ 3;
		int i = length - 1;
		int lastKey = 4 << 4 ^ (2 << 2 ^ 3);

		while (i >= 0) {
			chars[i] = (char) (text.charAt(i) ^ lastKey);
			i--;

			if (i < 0) {
				break;
			}

			chars[i] = (char) (text.charAt(i) ^ evenKey);
			i--;
		}

		return new String(chars);
	}
}
