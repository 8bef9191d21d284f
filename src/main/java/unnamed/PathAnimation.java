/*
 * A Slick stage transition in two phases. In the first phase, the stage passed to onStateChange is
 * drawn on top and shrinks from full size into a slot on the left. In the second phase, after a
 * 300 ms pause, the stage drawn between the two render hooks grows from 0.4 scale at the right to
 * fill the screen. handleAction moves the shared offsets and scales, handleInteract and
 * handleRelease apply them around that stage's rendering, and isReady reports completion.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;

public final class PathAnimation implements StageTransition {
    private float x;
    private float y;
    private BlockActionHandler animation;
    private boolean finished;
    private boolean initialized;
    private float scale = 1.0F;
    private float baseX;
    private Color source;
    private boolean dying;
    public static SGL DEFAULT_SPEED;
    private int timer;
    private float size;
    private float baseY;

    @Override
    public void onStateChange(BlockActionHandler state, BlockActionHandler newState) {
        // Only the second stage is kept, and both render hooks draw it with its own transform.
        this.animation = newState;
    }

    public PathAnimation(Color source) {
        this.y = 0.0F;
        this.baseY = 0.0F;
        this.size = 0.4F;
        this.baseX = 0.0F;
        this.x = 0.0F;
        this.initialized = false;
        this.dying = false;
        this.timer = 300;
        this.source = source;
    }

    @Override
    public void handleInteract(AbstractLayerContainer game, GameContainer canvas, Graphics painter) throws SlickException {
        // After the first phase, the kept stage is drawn here at its final shrunken slot,
        // underneath whatever is rendered after this hook; its transform and clip are then
        // cleared.
        if (this.dying) {
            painter.translate(this.y, this.baseY);
            painter.scale(this.scale, this.scale);
            painter.setClip((int) this.y, (int) this.baseY, (int) ((float) canvas.getWidth() * this.scale), (int) ((float) canvas.getHeight() * this.scale));
            this.animation.onInteract(canvas, game, painter);
            painter.resetTransform();
            painter.clearClip();
        }

        // Leaves translate, scale and clip set, so the stage rendered next appears at baseX, x
        // with scale size; handleRelease resets the transform afterwards.
        painter.translate(this.baseX, this.x);
        painter.scale(this.size, this.size);
        painter.setClip((int) this.baseX, (int) this.x, (int) ((float) canvas.getWidth() * this.size), (int) ((float) canvas.getHeight() * this.size));
    }

    @Override
    public boolean isReady() {
        return this.finished;
    }

    public PathAnimation() {
        this.y = 0.0F;
        this.baseY = 0.0F;
        this.size = 0.4F;
        this.baseX = 0.0F;
        this.x = 0.0F;
        this.initialized = false;
        this.dying = false;
        this.timer = 300;
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer canvas, int delta) throws SlickException {
        // The canvas size is only known once updates start, so the starting slot is set on the
        // first update: on an 800x600 canvas, baseX becomes 450 and x becomes 150.
        if (!this.initialized) {
            this.initialized = true;
            this.baseX = (float) (canvas.getWidth() / 2 + 50);
            this.x = (float) (canvas.getHeight() / 4);
        }

        if (!this.dying) {
            // The first phase lowers scale by 0.002 per millisecond, from 1.0 to 0.4 in 300 ms.
            // Meanwhile y moves right to at most 50, and baseY moves down to at most a quarter of
            // the height.
            if (this.scale > 0.4F) {
                this.scale -= (float) delta * 0.002F;

                if (this.scale <= 0.4F) {
                    this.scale = 0.4F;
                }

                this.y += (float) delta * 0.3F;

                if (this.y > 50.0F) {
                    this.y = 50.0F;
                }

                this.baseY += (float) delta * 0.5F;

                if (this.baseY > (float) (canvas.getHeight() / 4)) {
                    this.baseY = (float) (canvas.getHeight() / 4);
                    return;
                }

                return;
            }

            // The switch to the second phase happens only on the update after scale was clamped,
            // because the clamping branch itself returns.
            this.dying = true;
            return;
        }

        // timer starts at 300, so the second phase waits about 300 ms of accumulated deltas before
        // growing.
        this.timer -= delta;

        if (this.timer > 0) {
            return;
        }

        // size grows by 0.002 per ms, from 0.4 to 1.0 in 300 ms. baseX slides left at 1.5 per ms
        // (450 to 0 in 300 ms on an 800-wide canvas) and x moves up at 0.5 per ms, each clamped at
        // 0. finished is set only on the update after size reaches 1.
        if (this.size < 1.0F) {
            this.size += (float) delta * 0.002F;

            if (this.size >= 1.0F) {
                this.size = 1.0F;
            }

            this.baseX -= (float) delta * 1.5F;

            if (this.baseX < 0.0F) {
                this.baseX = 0.0F;
            }

            this.x -= (float) delta * 0.5F;

            if (this.x < 0.0F) {
                this.x = 0.0F;
                return;
            }

            return;
        }

        this.finished = true;
    }

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer canvas, Graphics painter) throws SlickException {
        painter.resetTransform();

        // During the first phase, the kept stage is drawn over the stage just rendered, shrinking
        // as scale falls.
        if (!this.dying) {
            painter.translate(this.y, this.baseY);
            painter.scale(this.scale, this.scale);
            painter.setClip((int) this.y, (int) this.baseY, (int) ((float) canvas.getWidth() * this.scale), (int) ((float) canvas.getHeight() * this.scale));
            this.animation.onInteract(canvas, game, painter);
            painter.resetTransform();
            painter.clearClip();
        }
    }

    static {
        // The shared renderer is captured once, when the class loads.
        DEFAULT_SPEED = Renderer.get();
    }
}
