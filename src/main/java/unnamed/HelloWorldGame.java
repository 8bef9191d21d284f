/*
 * Runs a windowed Slick2D game that shows which input command was last pressed or released. init
 * wraps the container's input in an InputProvider, binds keys, a mouse button and controller
 * inputs to three commands, and registers the game as the listener. Each press or release replaces
 * the message, and render draws it every frame. update does nothing.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.command.BasicCommand;
import org.newdawn.slick.command.Command;
import org.newdawn.slick.command.ControllerButtonControl;
import org.newdawn.slick.command.ControllerDirectionControl;
import org.newdawn.slick.command.InputProvider;
import org.newdawn.slick.command.MouseButtonControl;

public final class HelloWorldGame extends BasicGame implements ChangeListener {

	/**
	 * Each command is bound to several inputs in init, so every input bound to one command reports
	 * that same command.
	 */
	private Command titleLabel = new BasicCommand(PointOffset.decryptString(""));
	
	private Command statusLabel = new BasicCommand(StringKeys.decryptString(""));
	private Command subtitleLabel = new BasicCommand(PointOffset.decryptString(""));

	private InputProvider renderer;
	
	private String message;
	
	public HelloWorldGame() {
		super(StringKeys.decryptString(""));
		
		// Starting with an empty string lets render draw before any input has arrived.
		message = "";
	}
	
	@Override
	public void render(GameContainer g, Graphics canvas) {
		canvas.drawString(StringKeys.decryptString(""), 10.0F, 50.0F);
		canvas.drawString(message, 100.0F, 150.0F);
	}

	@Override
	public void controlPressed(Command label) {
		// The command is appended through its string form. The message is replaced rather than
		// added to, so only the latest event is shown.
		message = new StringBuilder(PointOffset.decryptString("")).append(label).toString(); 
	}

	@Override
	public void controlReleased(Command label) {
		message = new StringBuilder(StringKeys.decryptString("")).append(label).toString(); 
	}
	
	@Override
	public void update(GameContainer g, int milliseconds) {
		
	}
	
	@Override
	public void init(GameContainer g) throws SlickException {
		renderer = new InputProvider(g.getInput());
		// Registering the game here is what makes bound inputs reach controlPressed and
		// controlReleased.
		renderer.addListener(HelloWorldGame.this);
		
		renderer.bindCommand(new IntKey(203), subtitleLabel);
		renderer.bindCommand(new IntKey(30), subtitleLabel);
		renderer.bindCommand(new ControllerDirectionControl(0, ControllerDirectionControl.UP), subtitleLabel);
		renderer.bindCommand(new IntKey(200), statusLabel);
		renderer.bindCommand(new IntKey(17), statusLabel);
		renderer.bindCommand(new ControllerDirectionControl(0, ControllerDirectionControl.DOWN), statusLabel);
		
		renderer.bindCommand(new IntKey(57), titleLabel);
		renderer.bindCommand(new MouseButtonControl(0), titleLabel);
		renderer.bindCommand(new ControllerButtonControl(0, 1), titleLabel);
	}
	
	public static void main(String[] args) {
		try {
			AppGameContainer launcher = new AppGameContainer(new HelloWorldGame());
			// The window is 800 by 600 pixels and not fullscreen. A SlickException during setup or
			// the game loop is only printed.
			launcher.setDisplayMode(800, 600, false);
			launcher.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
	
}
