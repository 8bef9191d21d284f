/*
 * Checked Slick exception that passes a message, and optionally a cause, straight to
 * SlickException.
 */
package unnamed;

import org.newdawn.slick.SlickException;

public final class WrappedProtocolException extends SlickException{
	public WrappedProtocolException(final String message){
		super(message);
	}
	
	public WrappedProtocolException(final String message,final Throwable cause){
		super(message,cause);
	}
	
}
