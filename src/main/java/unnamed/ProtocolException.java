package unnamed;

public final class ProtocolException extends BaseException{
	public ProtocolException(final String message){
		super(message);
	}
	
}
