/*
 * Base class for modules that carry an enabled flag, can post themselves to the EventBus
 * singleton, and share a static string-decoding helper. The cancelled accessors are aliases for
 * the enabled flag, and setEnabled honours a Toggleable annotation on the runtime class.
 */
package unnamed;

import java.lang.annotation.Annotation;

public abstract class Module
{
    private boolean enabled;

    public void registerEvents()
    {
        EventBus.getInstance().post(this);
    }

    public void call()
    {
        this.registerEvents();
    }

    // XORs the characters from the last one backwards, alternating between two keys.
    public static String decryptString(final String validate) {
        final int unusedKey = 4 << 3;
        final int length = validate.length();
        final char[] buf = new char[length];
        final int n = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
        int i = length - 1;
        final int n2 = 4 << 4 ^ 1 << 1;
        // Works backwards from the end, so the last character always takes the n2 key and the one
        // before it takes n, alternating from there. An empty input returns an empty string.
        while (i >= 0) {
            buf[i] = (char)(validate.charAt(i) ^ n2);
            --i;
            if (i < 0) {
                break;
            }
            buf[i] = (char)(validate.charAt(i) ^ n);
            --i;
        }
        return new String(buf);
    }

    public final boolean isCancelled()
    {
        return this.isEnabled();
    }

    public final void setCancelled(final boolean cancelled)
    {
        this.setEnabled(cancelled);
    }

    public final boolean isEnabled()
    {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled)
    {
        // Without a Toggleable annotation the flag can always change.
        boolean canToggle = true;
        final Class clazz = this.getClass();
        if (clazz.isAnnotationPresent(Toggleable.class))
        {
            final Annotation annotation = clazz.getAnnotation(Toggleable.class);
            if (annotation instanceof Toggleable)
            {
                final Toggleable toggleable = (Toggleable)annotation;
                canToggle = toggleable.enabled();
            }
        }
        if (canToggle)
        {
            this.enabled = enabled;
        }
        else
        {
            // The exception is thrown and caught here only to print a stack trace; the caller gets
            // no exception and the flag keeps its old value.
            try {
                throw new StringDecryptException(ItemStack.xorDecode(""));
            }
            catch (StringDecryptException e)
            {
                e.printStackTrace();
            }
        }
    }
}
