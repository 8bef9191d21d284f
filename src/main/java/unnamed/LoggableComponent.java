/*
 * Abstract named component under a ClientModule that writes error reports to the launcher's log
 * and leaves command handling to subclasses through dispatch.
 */
package unnamed;

public abstract class LoggableComponent extends StringDecoder4 {
	
	private String description;
	private String identifier;
	private ClientModule parent;
	
	public void logError(final Exception e) {
		// The message joins the command prefix, the parent's lowercased name with one substring
		// removed, and the identifier. The description is added only when it is non-null, and
		// parent must be set.
		this.logMessage(RenderException.decrypt("")+CommandManager.getInstance().commandPrefix +
				parent.getName().toLowerCase().replace(LongHashMap.decodeString(""), "")+
				RenderException.decrypt("")+this.getIdentifier()+
				((this.getDescription()==null) ? "" : LongHashMap.decodeString("")+description));
		if(e != null) e.printStackTrace();
		}
	
	public void logMessage(final String payload) {
		ClientLauncher.getInstance().appendLog(payload);
	}
	
	public abstract void dispatch(String key, String[] args);
	
	public LoggableComponent(ClientModule parent, String identifier, String description) {
    	this.parent = parent;
		this.identifier = identifier;
        this.description = description;
		}
	
	public ClientModule getParent() {
		return parent;
		}
	
	public String getDescription() {
		return description;
		}
	
	public String getIdentifier() {
		return identifier;
		}
	    
	}
