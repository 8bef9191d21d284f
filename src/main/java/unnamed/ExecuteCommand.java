/*
 * A command that requires exactly one argument and a sender that is a TileEntityData, then passes
 * that argument to the inherited resolveCommand; its name, label and error messages all come from
 * decoding the EMPTY constant.
 */
package unnamed;

public final class ExecuteCommand extends CommandArgs
{
	private static final String EMPTY = "";
	
	@Override
	public String getName()
    {
        return GameProfileCodec.unscrambleString(EMPTY);
    }
    
    @Override
    public int getArgCount()
    {
        return 2;
    }
    
    @Override
    public String getLabelFor(TreeContainer icommandsender)
    {
        return TextCodec.decode(EMPTY);
    }
    
    @Override
    public boolean hasArgument(String as[], int i)
    {
    	// Only argument index 0 answers true; every other index answers false.
    	if (i == 0) { 
       	return true;
		} 
		else {
		    return false;
		}
		
    }
    
    @Override
    public void apply(TreeContainer icommandsender, String as[])
    {
        if(as.length != 1)
        {
            throw new FormattedException2(GameProfileCodec.unscrambleString(EMPTY));
        }
        if(!(icommandsender instanceof TileEntityData))
        {
            throw new FormattedException(TextCodec.decode(EMPTY));
        }
        resolveCommand(icommandsender, as[0]);
    }
    
}
