/*
 * Text button that hands its hover, drag, press and release handling to a wrapped Widget, while
 * keeping the superclass hover logic reachable through hoverState and exposing its label, enabled
 * flag, id and x position.
 */
package unnamed;

public final class TileEntry extends TextButton
{
    private Widget delegate;

    public TileEntry(Widget arg0, int arg1, int arg2, int arg3, String arg4, int arg5, int arg6)
    {
        // The seven-argument form moves the label to the last superclass argument.
        super(arg1, arg2, arg3, arg5, arg6, arg4);
        this.delegate = arg0;
    }

    public TileEntry(Widget arg0, int arg1, int arg2, int arg3, String arg4)
    {
        super(arg1, arg2, arg3, arg4);
        this.delegate = arg0;
    }

    public int getButtonId()
    {
        return this.buttonId;
    }

    public int hoverState(boolean arg0)
    {
        return super.getHoverState(arg0);
    }

    @Override
    public int getHoverState(boolean arg0)
    {
        return delegate.measure(arg0);
    }

    @Override
    public void mouseDragged(DrawContext arg0, int arg1, int arg2)
    {
        delegate.onResize(arg1, arg2);
    }

    @Override
    public int getWidth()
    {
        return super.getWidth();
    }

    @Override
    public boolean mousePressed(DrawContext arg0, int arg1, int arg2)
    {
        // The superclass press check runs twice: the first result decides whether the delegate is
        // told about the press, and the second is what the caller gets.
        if (super.mousePressed(arg0, arg1, arg2))
        {
            delegate.onScroll(arg1, arg2);
        }

        return super.mousePressed(arg0, arg1, arg2);
    }

    @Override
    public void mouseReleased(int arg0, int arg1)
    {
        delegate.onMove(arg0, arg1);
    }

    public void setLabel(String arg0)
    {
        this.label = arg0;
    }

    public void setEnabled(boolean arg0)
    {
        this.enabled = arg0;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public Widget getDelegate()
    {
        return this.delegate;
    }

    public int getX()
    {
        return this.x;
    }
}
