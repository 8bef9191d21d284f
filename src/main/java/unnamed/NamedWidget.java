package unnamed;

public final class NamedWidget extends Statistic
{
    private static final String EMPTY_KEY = "";
    private final GameItem style;
    
    public GameItem getStyle() {
        return this.style;
    }
    
    public NamedWidget(final String name, final TextComponent textComponent, final GameItem style) {
        super(name, textComponent);
        this.style = style;
    }
}
