/*
 * Fills a format string with arguments, building a cached list of parts on demand. refresh
 * reparses at most once per clock value: it tries the formatter's form of the format, then the
 * resolver's form. parse splits the string at placeholders into plain text nodes and argument
 * components. Arguments that are components are inserted as they are, and other arguments are
 * wrapped in styled NamedNodes. Style changes are pushed to component arguments and, once parsed,
 * to every part.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FormattedText extends CompositeComponent {
    /**
     * -1 means never parsed; otherwise it holds the StringUtils2.currentTime value of the last
     * parse, used both to skip repeat work and to tell whether parts exist to restyle.
     */
    private long lastUpdate = -1L;
    private static final String empty = "";
    private final Object[] arguments;
    public static final Pattern placeholderPattern = Pattern.compile(StringDecoder1.decodeString(""));
    private final String format;
    private final Object lock = new Object();
    public List parts = Lists.newArrayList();

    public synchronized void refresh() {
        // Only the time check and the clearing run under the lock; the parse below runs outside
        // it.
        synchronized (this.lock) {
            long time = StringUtils2.currentTime();
            if (time == this.lastUpdate) {
                return;
            }
            this.lastUpdate = time;
            this.parts.clear();
        }
        try {
            this.parse(StringUtils2.formatter(this.format));
        }
        catch (IllegalArgumentFormatException exception) {
            // The failed attempt may have added some parts, so they are cleared first; if the
            // fallback also fails, the first exception is thrown, not the second.
            this.parts.clear();
            try {
                this.parse(StringUtils2.resolver(this.format));
            }
            catch (IllegalArgumentFormatException fallbackException) {
                throw exception;
            }
        }
    }

    public FormattedText(String format, Object ... arguments) {
        this.format = format;
        this.arguments = arguments;
        // Each component argument's style gets this component's style through setStyle, the same
        // link that setStyle renews later.
        for (Object object : arguments) {
            if (!(object instanceof TextComponent)) continue;
            ((TextComponent)object).getStyle().setStyle(this.getStyle());
        }
    }

    @Override
    public TextComponent setStyle(KeywordFlags keywordFlags) {
        super.setStyle(keywordFlags);
        for (Object object : this.arguments) {
            if (!(object instanceof TextComponent)) continue;
            ((TextComponent)object).getStyle().setStyle(this.getStyle());
        }
        // Parts exist only after a refresh, so before the first parse there is nothing to restyle.
        if (this.lastUpdate > -1L) {
            for (Object part : this.parts) {
                ((TextComponent)part).getStyle().setStyle(keywordFlags);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FormattedText)) {
            return false;
        }
        FormattedText other = (FormattedText)object;
        if (!Arrays.equals(this.arguments, other.arguments)) {
            return false;
        }
        if (!this.format.equals(other.format)) {
            return false;
        }
        return super.equals(object);
    }

    @Override
    public String toString() {
        return new StringBuilder(AbstractRegistry.decodeString("")).append(this.format).append('\'').append(StringDecoder1.decodeString("")).append(Arrays.toString(this.arguments)).append(AbstractRegistry.decodeString("")).append(this.children).append(StringDecoder1.decodeString("")).append(this.getStyle()).append('}').toString();
    }

    private TextComponent getChild(int index) {
        // An index beyond the argument count raises IllegalArgumentFormatException, which makes
        // refresh try the fallback format.
        if (index >= this.arguments.length) {
            throw new IllegalArgumentFormatException(this, index);
        }
        Object object = this.arguments[index];
        TextComponent textComponent;
        if (object instanceof TextComponent) {
            textComponent = (TextComponent)object;
        } else {
            // A null argument is shown as a fixed decoded text instead of failing.
            textComponent = new NamedNode(object == null ? AbstractRegistry.decodeString("") : object.toString());
            textComponent.getStyle().setStyle(this.getStyle());
        }
        return textComponent;
    }

    public Object[] getArguments() {
        return this.arguments;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal objects get equal hashes.
        int hash = super.hashCode();
        hash = 31 * hash + this.format.hashCode();
        hash = 31 * hash + Arrays.hashCode(this.arguments);
        return hash;
    }

    public String getFormat() {
        return this.format;
    }

    @Override
    public String getUnformattedComponentText() {
        this.refresh();
        StringBuilder stringBuilder = new StringBuilder();
        for (Object part : this.parts) {
            stringBuilder.append(((TextComponent)part).getUnformattedText());
        }
        return stringBuilder.toString();
    }

    @Override
    public Iterator iterator() {
        this.refresh();
        // Parts come first, then children, each flattened.
        return Iterators.concat(FormattedText.flatIterator(this.parts), FormattedText.flatIterator(this.children));
    }

    public void parse(String string) {
        Matcher matcher = placeholderPattern.matcher(string);
        int nextArgument = 0;
        int position = 0;
        try {
            while (matcher.find(position)) {
                int start = matcher.start();
                int end = matcher.end();
                // plain text before the placeholder
                if (start > position) {
                    // The plain text goes through String.format with no arguments, so a format
                    // specifier in it raises IllegalFormatException, which is rethrown below as
                    // IllegalArgumentFormatException.
                    TextComponent text = new NamedNode(String.format(string.substring(position, start)));
                    text.getStyle().setStyle(this.getStyle());
                    this.parts.add(text);
                }
                String type = matcher.group(2);
                String placeholder = string.substring(start, end);
                // One type and exact placeholder pair yields a fixed literal node; any other
                // placeholder must have the second accepted type or parsing fails.
                if (AbstractRegistry.decodeString("").equals(type) && StringDecoder1.decodeString("").equals(placeholder)) {
                    TextComponent literal = new NamedNode(AbstractRegistry.decodeString(""));
                    literal.getStyle().setStyle(this.getStyle());
                    this.parts.add(literal);
                } else {
                    if (!StringDecoder1.decodeString("").equals(type)) throw new IllegalArgumentFormatException(this, new StringBuilder(AbstractRegistry.decodeString("")).append(placeholder).append(StringDecoder1.decodeString("")).toString());
                    // explicit positions are 1-based, otherwise arguments are taken in order
                    String position1Based = matcher.group(1);
                    // With an unnumbered placeholder, then one numbered 1, then another unnumbered
                    // one, the indexes are 0, 0, 1, because numbered placeholders do not advance
                    // nextArgument.
                    int argumentIndex = position1Based != null ? Integer.parseInt(position1Based) - 1 : nextArgument++;
                    this.parts.add(this.getChild(argumentIndex));
                }
                position = end;
            }
            if (position < string.length()) {
                TextComponent rest = new NamedNode(String.format(string.substring(position)));
                rest.getStyle().setStyle(this.getStyle());
                this.parts.add(rest);
            }
        }
        catch (IllegalFormatException illegalFormatException) {
            throw new IllegalArgumentFormatException(this, illegalFormatException);
        }
    }

    @Override
    public FormattedText copy() {
        // Component arguments are deep-copied and other arguments are shared; parts are not
        // copied, because the new object starts at lastUpdate -1 and parses on first use.
        Object[] copiedArguments = new Object[this.arguments.length];
        for (int i = 0; i < this.arguments.length; ++i) {
            if (this.arguments[i] instanceof TextComponent) {
                copiedArguments[i] = ((TextComponent)this.arguments[i]).copy();
                continue;
            }
            copiedArguments[i] = this.arguments[i];
        }
        FormattedText result = new FormattedText(this.format, copiedArguments);
        result.setStyle(this.getStyle().copy());
        Iterator iterator = this.getSiblings().iterator();
        while (iterator.hasNext()) {
            TextComponent sibling = (TextComponent)iterator.next();
            result.addSibling(sibling.copy());
        }
        return result;
    }
}
