/*
 * Checked Slick exception that carries only a message.
 */
package unnamed;

public final class ProtocolException extends org.newdawn.slick.SlickException{
	public ProtocolException(final String message){
		super(message);
	}
	
}
