/*
 * Client module that, while active, doubles both scale factors of each ScaleEvent it handles and
 * turns on smooth camera, switching it off when deactivated.
 */
package unnamed;

public final class ScaleToggleAction extends ClientModule
{
    public ScaleToggleAction()
    {
        super(ModuleStrings.decryptString(""), 44, SoundType.DEFAULT);
        this.setVisible(true);
    }

    @Experimental
    public void activate(ScaleEvent handler)
    {
        this.timer.gameSettings.smoothCamera = true;
        handler.scaleX *= 2;
        handler.scaleY *= 2;
    }

    @Override
    public void onDeactivated()
    {
        this.timer.gameSettings.smoothCamera = false;
    }
}
