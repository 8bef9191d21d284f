package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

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
                    Log.log((new StringBuilder(LauncherLogStrings.decodeString(msg))).append(Launcher.isEnabled()).toString());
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

    public static LaunchTarget selectTarget(String method)
    {
        checkEnvironment();
        method = method.toLowerCase();
        String clientSuffix = "";
        if (method.endsWith(ClientTargetStrings.decodeString(clientSuffix)))
            return new ClientTarget();
        String composedSuffix = "";
        if (method.endsWith(ComposedTargetStrings.decodeString(composedSuffix)))
        {
            ComposedTarget composedTarget = new ComposedTarget();
            if (_enabled)
                composedTarget.add(new OptionalTarget());
            composedTarget.add(new DefaultTarget());
            return composedTarget;
        } else
        {
            return new DefaultTarget();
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
