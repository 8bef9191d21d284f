/*
 * Callback interface that receives one Slick GUI component to visit.
 */
package unnamed;

import org.newdawn.slick.gui.AbstractComponent;

public interface ChunkVisitor {
   void visit(AbstractComponent var1);
}
