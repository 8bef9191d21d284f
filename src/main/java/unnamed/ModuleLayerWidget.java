package unnamed;

import java.util.Iterator;

public class ModuleLayerWidget extends Widget2
{
    private final SoundType category;

    public ModuleLayerWidget(SoundType category)
    {
        super(category.name());
        this.category = category;

        for (Iterator iterator = ModuleRegistry2.getInstance().getEntries().iterator(); iterator.hasNext();)
        {
            ClientModule module = (ClientModule)iterator.next();

            if (module.getOwner() == category)
            {
                this.getChildren().add(new CheckBox(module, this));
            }
        }
    }

    public SoundType getCategory()
    {
        return this.category;
    }
}
