package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public final class FallingGame extends Screen {

    private Game display;

    private GlyphCache texture;

    private float y = 900;
    private float x;

    private ParticleWorld sprites;
    private ParticleWorld enemies;

    private void respawn() {
        y = 700;
        x = (float)(100 + Math.random() * 600);
    }


    public static void main(String[] args) {
        try {
            GameLauncher display = new GameLauncher(new FallingGame());
            display.createWindow(800, 600, false);
            display.start();
        } catch (LaunchException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Game dm, int delta) {
        enemies.update(delta);
        sprites.update(delta);
        y -= 0.25F * delta;
        if(y < -100)
            respawn();
    }

    @Override
    public void render(Game dm, Graphics2 g) {
        ((Resource)sprites.get(0)).setPosition(x + 14, y + 35);
        sprites.render();

        texture.draw((int)x, (int)y);

        g.translate(400, 300);
        enemies.render();
    }

    @Override
    public void keyPressed(int key, char c) {
        if(key == Keyboard.KEY_ESCAPE)
            display.quit();
    }

    @Override
    public void onMouseMove(int button, int x, int y) {
        super.onMouseMove(button, x, y);
        for(int i = 0; i < enemies.size(); i++)
            ((Resource)enemies.get(i)).onMove(x - 400, y - 300, true);
    }

    public FallingGame() {
        super(FontDataParser.decodeString(""));
    }

    @Override
    public void init(Game dm) throws LaunchException {
        this.display = dm;
        try {
            this.enemies = Loader.load(StringDecryptException.decryptString(""));
            this.sprites = Loader.load(FontDataParser.decodeString(""));
        } catch (IOException e) {
            throw new LaunchException(StringDecryptException.decryptString(""), e);
        }
        texture = new GlyphCache(FontDataParser.decodeString(""));
        respawn();
    }
}
