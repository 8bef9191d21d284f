/*
 * Declares lookups over a TreeContainer: executing text for an int result, suggestions for text,
 * nodes and a node map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface LookupIndex
{
    int execute(final TreeContainer sender, final String text);
    
    Map getNodeMap();
    
    List getSuggestions(final TreeContainer sender, final String text);
    
    List getNodesFor(final TreeContainer sender);
}
