package unnamed;

import java.util.List;
import java.util.Map;

public interface LookupIndex
{
    int indexOf(final CommandSender sender, final String text);
    
    Map entries();
    
    List listFor(final CommandSender sender, final String text);
    
    List all(final CommandSender sender);
}
