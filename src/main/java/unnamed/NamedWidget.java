/*
 * A Statistic that also holds an Item style, set once in the constructor alongside the name and
 * text passed to the superclass.
 */
package unnamed;

public final class NamedWidget extends Statistic
{
    private static final String EMPTY_KEY = "";
    private final Item style;
    
    public Item getStyle() {
        return this.style;
    }
    
    public NamedWidget(final String name, final TextComponent textComponent, final Item style) {
        super(name, textComponent);
        this.style = style;
    }
}
