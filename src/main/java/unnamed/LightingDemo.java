/*
 * Draws a Slick 2D scene with a tiled backdrop, images, text and an animated sprite, and adds a
 * lit, rotating 3D toothed ring drawn with raw OpenGL. init loads the images, the font and an
 * 8-frame animation. update turns the rotation angle, and render calls setupLighting inside a
 * SlickCallable, where it sets lights and matrices and then calls drawCylinder to emit the
 * geometry. The raw GL state changes are confined to that callable block.
 */
package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Animation;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.opengl.SlickCallable;

import static org.lwjgl.opengl.GL11.*;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

public final class LightingDemo extends BasicGame {

    private Image image;
    private Image background;
    private Font label;

    private float angle;
    private Animation button;

    public LightingDemo() {
        super(Decoder.decodeString(""));
    }

    public static void main(String[] args) {
        try {
            AppGameContainer display = new AppGameContainer(new LightingDemo());
            display.setDisplayMode(800, 600, false);
            display.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameContainer dm, int delta) {
        // The angle is in degrees for glRotatef: 0.1 per millisecond is 100 degrees per second, or
        // 1.6 degrees in a 16 ms frame.
        angle += delta * 0.1F;
    }

    @Override
    public void render(GameContainer dm, Graphics g) throws SlickException {
        g.scale(2, 2);

        // Because of the 2x scale, the 800x600 rect covers 1600x1200 screen pixels and each tile
        // of the image appears doubled. resetTransform then returns later drawing to normal size.
        g.fillRect(0, 0, 800, 600, image, 0, 0);
        g.resetTransform();
        g.drawImage(background, 100, 100);
        background.draw(100, 200, 80, 200);
        label.drawString(100, 200, GlUtil.decodeString(""));
        // SlickCallable wraps the raw OpenGL calls so their lighting, culling, depth and matrix
        // changes do not carry over into the 2D drawing that follows.
        new SlickCallable() {
            @Override
            public void performGLOperations() throws SlickException {
                LightingDemo.this.setupLighting();
            }
        }.call();

        button.draw(450, 250, 80, 200);
        label.drawString(150, 300, Decoder.decodeString(""));
    }


    public void setupLighting() {
        FloatBuffer position = BufferUtils.createFloatBuffer(4);
        // flip sets the limit to 4 and the position to 0, so glLight reads all four values. A w of
        // 0 makes GL_LIGHT0 a directional light.
        position.put(new float[] {5.0F, 5.0F, 10.0F, 0.0F}).flip();
        FloatBuffer diffuse = BufferUtils.createFloatBuffer(4);
        diffuse.put(new float[] {0.8F, 0.1F, 0.0F, 1.0F}).flip();
        glLight(GL_LIGHT0, GL_POSITION, position);
        glEnable(GL_LIGHT0);
        glEnable(GL_CULL_FACE);
        glEnable(GL_DEPTH_TEST);
        glEnable(GL_LIGHTING);

        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        float h = 0.75F;
        // The 1 : 0.75 half-extents match the 800 : 600 window ratio. The near plane is at 5 and
        // the far plane at 60.
        glFrustum(-1, 1, -h, h, 5, 60);

        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
        // Moving the model to z = -40 places it between the near and far planes.
        glTranslatef(0, 0, -40);

        glRotatef(angle, 0, 1, 1);
        // The red buffer sets the material's ambient and diffuse colour, not the light's colour.
        glMaterial(GL_FRONT, GL_AMBIENT_AND_DIFFUSE, diffuse);
        drawCylinder(0.5F, 2, 2, 10, 0.7F);
    }

    @Override
    public void init(GameContainer dm) throws SlickException {
        this.background = new Image(GlUtil.decodeString(""));
        this.image = new Image(Decoder.decodeString(""));
        this.label = new AngelCodeFont(GlUtil.decodeString(""), Decoder.decodeString(""));
        final SpriteSheet sheet = new SpriteSheet(GlUtil.decodeString(""), 36, 65);
        // Plays frames (0,0) through (7,0) of the 36x65 sheet, 8 frames in a row, each shown for
        // 150 ms.
        this.button = new Animation(sheet, 0, 0, 7, 0, true, 150, true);
    }

    /**
     * Draws a ring of thickness l from radius r out to a toothed rim with n teeth of height a
     * centred on R. With the call's values, r2 = 1.65, r3 = 2.35 and da = 9 degrees. Segment i = 1
     * starts at 36 degrees on r2, runs out to r3 from 45 to 54 degrees, comes back to r2 at 63
     * degrees, then stays on r2 until 72 degrees.
     */
    private void drawCylinder(float r, float R, float l, int n, float a) {
        final float r1 = r;
        final float r2 = R - a / 2.0F;
        final float r3 = R + a / 2.0F;

        // Each of the n segments spans 2*pi/n, split into four steps: rise, tooth top, fall, gap.
        final float da = (float)Math.PI * 2.0F / (float)n / 4.0F;

        // Flat shading gives each face of the rim and teeth one colour.
        glShadeModel(GL_FLAT);

        glNormal3f(0, 0, 1);
        glBegin(GL_QUAD_STRIP);
        for(int i = 0; i <= n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            float c = (float)Math.cos(xa);
            float s = (float)Math.sin(xa);
            glVertex3f(r1 * c, r1 * s, l * 0.5F);
            glVertex3f(r2 * c, r2 * s, l * 0.5F);
            if(i < n) {
                glVertex3f(r1 * c, r1 * s, l * 0.5F);
                glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), l * 0.5F);
            }
        }
        glEnd();

        // These are the front faces of the teeth at z = +l/2, running r2, r3, r3, r2.
        glBegin(GL_QUADS);
        for(int i = 0; i < n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            glVertex3f(r2 * (float)Math.cos(xa), r2 * (float)Math.sin(xa), l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + da), r3 * (float)Math.sin(xa + da), l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + 2.0F * da), r3 * (float)Math.sin(xa + 2.0F * da), l * 0.5F);
            glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), l * 0.5F);
        }
        glEnd();

        glNormal3f(0, 0, -1);
        glBegin(GL_QUAD_STRIP);
        for(int i = 0; i <= n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            glVertex3f(r2 * (float)Math.cos(xa), r2 * (float)Math.sin(xa), -l * 0.5F);
            glVertex3f(r1 * (float)Math.cos(xa), r1 * (float)Math.sin(xa), -l * 0.5F);
            glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), -l * 0.5F);
            glVertex3f(r1 * (float)Math.cos(xa), r1 * (float)Math.sin(xa), -l * 0.5F);
        }
        glEnd();

        glBegin(GL_QUADS);
        for(int i = 0; i < n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            // The same tooth corners as the front, listed in reverse so the faces point toward -z
            // and survive GL_CULL_FACE.
            glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), -l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + 2.0F * da), r3 * (float)Math.sin(xa + 2.0F * da), -l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + da), r3 * (float)Math.sin(xa + da), -l * 0.5F);
            glVertex3f(r2 * (float)Math.cos(xa), r2 * (float)Math.sin(xa), -l * 0.5F);
        }
        glEnd();

        glNormal3f(0, 0, 1);
        glBegin(GL_QUAD_STRIP);
        for(int i = 0; i < n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            glVertex3f(r2 * (float)Math.cos(xa), r2 * (float)Math.sin(xa), l * 0.5F);
            glVertex3f(r2 * (float)Math.cos(xa), r2 * (float)Math.sin(xa), -l * 0.5F);

            float x = r3 * (float)Math.cos(xa + da) - r2 * (float)Math.cos(xa);
            float y = r3 * (float)Math.sin(xa + da) - r2 * (float)Math.sin(xa);
            float l2 = (float)Math.sqrt(x * x + y * y);
            x /= l2;
            y /= l2;
            // (y, -x) is the normalised rising-flank edge turned 90 degrees in the xy-plane, which
            // points away from the ring.
            glNormal3f(y, -x, 0);
            glVertex3f(r3 * (float)Math.cos(xa + da), r3 * (float)Math.sin(xa + da), l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + da), r3 * (float)Math.sin(xa + da), -l * 0.5F);

            glNormal3f((float)Math.cos(xa), (float)Math.sin(xa), 0);
            glVertex3f(r3 * (float)Math.cos(xa + 2.0F * da), r3 * (float)Math.sin(xa + 2.0F * da), l * 0.5F);
            glVertex3f(r3 * (float)Math.cos(xa + 2.0F * da), r3 * (float)Math.sin(xa + 2.0F * da), -l * 0.5F);

            x = r2 * (float)Math.cos(xa + 3.0F * da) - r3 * (float)Math.cos(xa + 2.0F * da);
            y = r2 * (float)Math.sin(xa + 3.0F * da) - r3 * (float)Math.sin(xa + 2.0F * da);
            glNormal3f(y, -x, 0.0F);
            glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), l * 0.5F);
            glVertex3f(r2 * (float)Math.cos(xa + 3.0F * da), r2 * (float)Math.sin(xa + 3.0F * da), -l * 0.5F);

            glNormal3f((float)Math.cos(xa), (float)Math.sin(xa), 0);
        }
        // Repeats the first r2 edge at angle 0 so the strip closes around the rim.
        glVertex3f(r2 * (float)Math.cos(0.0), r2 * (float)Math.sin(0.0), l * 0.5F);
        glVertex3f(r2 * (float)Math.cos(0.0), r2 * (float)Math.sin(0.0), -l * 0.5F);
        glEnd();

        // inner cylinder
        glShadeModel(GL_SMOOTH);
        glBegin(GL_QUAD_STRIP);
        for(int i = 0; i <= n; i++) {
            float xa = (float)i * 2.0F * (float)Math.PI / (float)n;
            glNormal3f(-(float)Math.cos(xa), -(float)Math.sin(xa), 0);
            glVertex3f(r1 * (float)Math.cos(xa), r1 * (float)Math.sin(xa), -l * 0.5F);
            glVertex3f(r1 * (float)Math.cos(xa), r1 * (float)Math.sin(xa), l * 0.5F);
        }
        glEnd();
    }
}
