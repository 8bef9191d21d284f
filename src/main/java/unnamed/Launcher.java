/*
 * Picks a Slick image decoder from a file name's suffix, checking once, inside a privileged block,
 * whether a system property disables the PNG decoder. selectTarget triggers that check first, then
 * returns a TGA decoder, a composite of PNG and ImageIO decoders, or ImageIO alone; _enabled, set
 * true by the static block, decides whether the composite includes PNG.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.newdawn.slick.opengl.CompositeImageData;
import org.newdawn.slick.opengl.ImageIOImageData;
import org.newdawn.slick.opengl.LoadableImageData;
import org.newdawn.slick.opengl.PNGImageData;
import org.newdawn.slick.opengl.TGAImageData;
import org.newdawn.slick.util.Log;

public final class Launcher
{

    private static final String _key = "";
    private static boolean _enabled;
    private static boolean _checked;

    // Runs once: a matching system property turns the optional target off.
    private static void checkEnvironment()
    {
        if (_checked)
            return;
        // Marked before the work so a failure is never retried; any Throwable is swallowed and the
        // setting stays as it was.
        _checked = true;
        try
        {
            AccessController.doPrivileged(new PrivilegedAction() {

                @Override
                public Object run()
                {
                    String arg = System.getProperty(Launcher._key);
                    String key = "";
                    if (LauncherStrings.decodeString(key).equalsIgnoreCase(arg))
                        Launcher.setEnabled(false);
                    String msg = "";
                    Log.info((new StringBuilder(LauncherLogStrings.decodeString(msg))).append(Launcher.isEnabled()).toString());
                    return null;
                }

            }
);
            return;
        }
        catch (Throwable t)
        {
            return;
        }
    }

    public static LoadableImageData selectTarget(String method)
    {
        checkEnvironment();
        // Lowercasing makes suffix matching case-insensitive; a null name fails with
        // NullPointerException.
        method = method.toLowerCase();
        String clientSuffix = "";
        if (method.endsWith(ClientTargetStrings.decodeString(clientSuffix)))
            return new TGAImageData();
        String composedSuffix = "";
        if (method.endsWith(ComposedTargetStrings.decodeString(composedSuffix)))
        {
            CompositeImageData composedTarget = new CompositeImageData();
            // Added before the ImageIO decoder, so it comes first in the composite.
            if (_enabled)
                composedTarget.add(new PNGImageData());
            composedTarget.add(new ImageIOImageData());
            return composedTarget;
        } else
        {
            return new ImageIOImageData();
        }
    }

    public static void setEnabled(boolean enabled)
    {
        _enabled = enabled;
    }

    public static boolean isEnabled()
    {
        return _enabled;
    }

    public Launcher()
    {
    }

    static 
    {
        _enabled = true;
    }
}
