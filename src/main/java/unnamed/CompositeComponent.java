/*
 * Base for a text component tree in which each node has a style, created lazily, and an ordered
 * list of child components. Iteration yields the node itself and then, depth first, copies of its
 * descendants, each with a duplicated style; both text getters walk that sequence. A child's style
 * gets this node's style as its parent when the child is added, when the style is replaced, and
 * when the style is first created, so children can inherit formatting.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public abstract class CompositeComponent implements TextComponent
{
    private static final String EMPTY = "";
    public List children;
    private KeywordFlags tag;
    
    public CompositeComponent() {
        this.children = Lists.newArrayList();
    }
    
    /**
     * Concatenates each element's own iterator, which for a composite starts with that element,
     * then maps every yielded component through copy() and gives the copy a duplicated style.
     */
    public static Iterator flatIterator(final Iterable iterable) {
        return Iterators.transform(Iterators.concat(Iterators.transform(iterable.iterator(), new Function() {
            private static final String EMPTY = "";

            public Iterator iteratorOf(final TextComponent textComponent) {
                return textComponent.iterator();
            }
            
            @Override
            public Object apply(final Object o) {
                return this.iteratorOf((TextComponent)o);
            }
        })), new Function() {
            private static final String EMPTY = "";

            @Override
            public Object apply(final Object o) {
                return this.copyOf((TextComponent)o);
            }
            
            public TextComponent copyOf(final TextComponent textComponent) {
                final TextComponent copy = textComponent.copy();
                copy.setStyle(copy.getStyle().duplicate());
                return copy;
            }
        });
    }
    
    @Override
    public TextComponent appendText(final String s) {
        return this.addSibling(new NamedNode(s));
    }
    
    @Override
    public TextComponent addSibling(final TextComponent textComponent) {
        // The child's style is linked to this node's style before it is stored; returning this
        // lets appends chain.
        textComponent.getStyle().setParentStyle(this.getStyle());
        this.children.add(textComponent);
        return this;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Any subclass instance qualifies, so two different subclasses are equal when their
        // children and styles match.
        if (!(o instanceof CompositeComponent)) {
            return false;
        }
        final CompositeComponent compositeComponent = (CompositeComponent)o;
        return this.children.equals(compositeComponent.children) && this.getStyle().equals(compositeComponent.getStyle());
    }
    
    @Override
    public final String getUnformattedText() {
        final StringBuilder sb = new StringBuilder();
        final Iterator<TextComponent> iterator = this.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().getUnformattedComponentText());
        }
        return sb.toString();
    }
    
    @Override
    public Iterator iterator() {
        // For a node with children a and b, where a is composite with child c, iteration gives
        // this, then copies a', c', b'; only this node is yielded uncopied.
        return Iterators.concat(Iterators.forArray(new CompositeComponent[] { this }), flatIterator(this.children));
    }
    
    @Override
    public String toString() {
        return new StringBuilder(SlotBank.unscrambleText("")).append(this.tag).append(XmlElementReader.decodeString("")).append(this.children).append('}').toString();
    }
    
    @Override
    public TextComponent setStyle(final KeywordFlags tag) {
        // Re-links each existing child to the new style; if the argument was null, getStyle
        // creates a fresh style and links the children itself.
        this.tag = tag;
        final Iterator<TextComponent> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            iterator.next().getStyle().setParentStyle(this.getStyle());
        }
        return this;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal components get equal hashes.
        return 31 * this.getStyle().hashCode() + this.children.hashCode();
    }
    
    @Override
    public final String getText() {
        final StringBuilder sb = new StringBuilder();
        final Iterator<TextComponent> iterator = this.iterator();
        while (iterator.hasNext()) {
            final TextComponent next = iterator.next();
            // Each element is wrapped in its own formatting code and a trailing reset, so one
            // component's style does not carry into the next.
            sb.append(next.getStyle().getFormattingCode());
            sb.append(next.getUnformattedComponentText());
            sb.append(ChatConstants.RESET);
        }
        return sb.toString();
    }
    
    @Override
    public KeywordFlags getStyle() {
        // The style is created on first request, and any children already in the list get it as
        // their parent.
        if (this.tag == null) {
            this.tag = new KeywordFlags();
            final Iterator<TextComponent> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                iterator.next().getStyle().setParentStyle(this.tag);
            }
        }
        return this.tag;
    }
    
    @Override
    public List getSiblings() {
        // Returns the live list; adding to it directly skips the style linking that addSibling
        // does.
        return this.children;
    }
}
