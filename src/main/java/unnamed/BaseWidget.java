/*
 * Base of clickable widgets: on construction each widget resolves its renderer from the static
 * rendererLookup, walking up its class chain until one answers, and setLocation hands positioning
 * to that renderer. Position, pressed and hovered state are plain fields that other code sets; the
 * mouse callbacks do nothing unless overridden.
 */
package unnamed;

import java.util.function.Function;

public abstract class BaseWidget
{
    /** The current theme's renderer for a widget class; ModuleManager, which holds the themes, sets it. */
    public static Function<Class, AbstractAnimationState> rendererLookup;
    private float x;
    private float y;
    private boolean pressed;
    private boolean hovered;
    private AbstractAnimationState layout;

    public BaseWidget()
    {
        this.applySettings();
    }

    /**
     * Tries the runtime class, then each superclass up to Object; e.g. for a subclass S it asks
     * for S, then BaseWidget, then Object, stopping at the first non-null answer. With no lookup
     * installed the layout stays null, so call this again once the lookup changes.
     */
    public void applySettings()
    {
        this.layout = null;

        for (Class type = this.getClass(); rendererLookup != null && type != null && this.layout == null; type = type.getSuperclass())
        {
            this.layout = rendererLookup.apply(type);
        }
    }

    public AbstractAnimationState getLayout()
    {
        return this.layout;
    }

    public AbstractAnimationState getParent()
    {
        return this.getLayout();
    }

    public AbstractAnimationState getPanel()
    {
        return this.getLayout();
    }

    /**
     * Delegates to the layout with this widget; the x and y fields change only if the layout sets
     * them. With a null layout this throws NullPointerException.
     */
    public void setLocation(float x, float y)
    {
        this.getLayout().apply(x, y, this);
    }

    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public void setPosition(float x, float y)
    {
        this.setX(x);
        this.setY(y);
    }

    public boolean isClickable()
    {
        return true;
    }

    public boolean isPressed()
    {
        return this.pressed;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    public boolean isHovered()
    {
        return this.hovered;
    }

    public void setHovered(boolean hovered)
    {
        this.hovered = hovered;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
    }

    public void mousePressed(int mouseX, int mouseY, int mouseButton)
    {
    }

    public void mouseDragged(int mouseX, int mouseY)
    {
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String decryptString(String s)
    {
        return s;
    }
}
