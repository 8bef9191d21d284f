/*
 * A widget for one ClientModule, labelled with the module's name; a left click (button 0) toggles
 * the module and other buttons do nothing.
 */
package unnamed;

public class CheckBox extends AbstractWidget
{
    private final ClientModule module;

    public CheckBox(ClientModule module, Widget2 parent)
    {
        super(0, parent, module.getName());
        this.module = module;
    }

    public ClientModule getSetting()
    {
        return this.module;
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        if (mouseButton == 0)
        {
            this.module.toggle();
        }
    }
}
