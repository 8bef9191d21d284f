/*
 * Holds one logger and one atomic counter, both created once at class load and shared by reference
 * with every caller through static getters.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CounterHolder {
   private static final String EMPTY = "";
   private static final Logger LOGGER = LogManager.getLogger();
   private static final AtomicInteger COUNTER = new AtomicInteger(0);

   public static AtomicInteger getCounter() {
      return COUNTER;
   }

   public static Logger getLogger() {
      return LOGGER;
   }
}
