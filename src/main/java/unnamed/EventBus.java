/*
 * One shared instance, created lazily by getInstance, maps each registered listener to those of
 * its methods that carry @Experimental and take exactly one parameter. post searches those methods
 * for one whose parameter type equals the event's exact class and calls it reflectively. An
 * exception from one handler is printed and does not stop the others. While the bus is disabled,
 * only NoEnabled events are delivered.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventBus {

   public Map listeners;
   private static EventBus instance;
   private boolean enabled = true;


   public boolean isEnabled() {
      return this.enabled;
   }

   public void register(Marker2 listener) {
      // A listener that is already present is left alone, so registering it twice neither rescans
      // nor duplicates its methods.
      if(!this.listeners.containsKey(listener)) {
         ArrayList methods = new ArrayList();
         // getDeclaredMethods sees only methods declared by the listener's own class, not
         // inherited ones.
         Method[] m = listener.getClass().getDeclaredMethods();
         int len = m.length;

         for(int i = 0; i < len; ++i) {
            Method method = m[i];
            if(method.isAnnotationPresent(Experimental.class) && method.getParameterTypes().length == 1) {
               methods.add(method);
            }
         }

         this.listeners.put(listener, methods);
      }
   }

   public void post(Module event) {
      // NoEnabled events are delivered even while the bus is disabled
      if(this.isEnabled() || event instanceof NoEnabled) {
         HashMap toInvoke = new HashMap();
         Iterator i = this.listeners.entrySet().iterator();

         while(i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            Iterator j = ((List)entry.getValue()).iterator();

            while(j.hasNext()) {
               Method method = (Method)j.next();
               // Matching uses equals on classes, so a handler declared for a superclass of the
               // event is never called. Only the first matching method per listener is kept.
               if(method.getParameterTypes()[0].equals(event.getClass()) && !toInvoke.containsKey(entry.getKey())) {
                  toInvoke.put((Marker2)entry.getKey(), method);
               }
            }
         }

         // Handlers run only after matching finishes, in HashMap order, which need not be the
         // order of registration.
         Iterator pending = toInvoke.entrySet().iterator();

         while(pending.hasNext()) {
            Map.Entry entry1 = (Map.Entry)pending.next();

            try {
               ((Method)entry1.getValue()).invoke(entry1.getKey(), new Object[]{event});
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Removing a listener that was never registered does nothing.
    */
   public void unregister(Marker2 listener) {
      if(this.listeners.containsKey(listener)) {
         this.listeners.remove(listener);
      }

   }

   public EventBus() {
      this.listeners = new HashMap();
   }

   public static EventBus getInstance() {
      if(instance == null) {
         instance = new EventBus();
      }

      return instance;
   }

   // Decodes a string by XOR-ing its characters from the end with two alternating keys
   public static String xorText(String text) {
      int len = text.length();
      char[] key = new char[len];
      int c = 5 << 4 ^ (2 << 2 ^ 3);
      int d = len - 1;
      int xor = 4 << 4 ^ (2 ^ 5);

      while(d >= 0) {
         // Walking backward from the end, characters at len-1, len-3 and so on are XORed with xor,
         // and the rest with c; the output keeps the input's length.
         key[d] = (char)(text.charAt(d--) ^ xor);
         if(d < 0) {
            break;
         }

         key[d] = (char)(text.charAt(d--) ^ c);
      }

      return new String(key);
   }
}
