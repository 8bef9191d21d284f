package unnamed;

public final class WrappedProtocolException extends LaunchException{
	public WrappedProtocolException(final String message){
		super(message);
	}
	
	public WrappedProtocolException(final String message,final Throwable cause){
		super(message,cause);
	}
	
}
