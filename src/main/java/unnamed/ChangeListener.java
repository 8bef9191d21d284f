/*
 * Redeclares the two input-provider callbacks, each taking a Command.
 */
package unnamed;

import org.newdawn.slick.command.Command;
import org.newdawn.slick.command.InputProviderListener;

public interface ChangeListener extends InputProviderListener {
   void controlPressed(Command listener);

   void controlReleased(Command listener);
}
