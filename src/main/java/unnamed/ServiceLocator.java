/*
 * Routes service lookups and name listings to a single static SaveSource, which must be set before
 * getService can succeed.
 */
package unnamed;

public final class ServiceLocator {
   private static SaveSource delegate = null;

   public static Object getService(String name) throws StringDecoder3 {
      if (delegate != null) {
         return delegate.load(name);
      } else {
         throw new StringDecoder3(Broadcaster.decodeString(""));
      }
   }

   /**
    * Once a non-null source is set, later calls are ignored.
    */
   public static synchronized void setDelegate(SaveSource source) {
      if (delegate == null) {
         delegate = source;
      }

   }

   public static String[] getServiceNames() {
      // Returns null, not an empty array, while no source is set.
      return delegate != null ? delegate.listNames() : null;
   }
}
