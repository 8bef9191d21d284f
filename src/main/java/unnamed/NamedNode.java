/*
 * Text component node identified by a name, which is also its unformatted text. Equality requires
 * the same name and then defers to the superclass comparison. copy builds a new node with the same
 * name, a copied style and copies of each sibling.
 */
package unnamed;

import java.util.Iterator;

final public class NamedNode extends CompositeComponent {

    private static final String EMPTY_PREFIX = "";
    private final String name;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof NamedNode)) {
            return false;
        } else {
            NamedNode other = (NamedNode) object;

            // The names are compared first, so the superclass check runs only when the names are
            // equal; name must be non-null here, or equals throws.
            return !this.name.equals(other.getName()) ? false : super.equals(object);
        }
    }

    @Override
    public NamedNode copy() {
        NamedNode copy = new NamedNode(this.name);

        copy.setStyle(this.getStyle().copy());
        Iterator iterator = this.getSiblings().iterator();

        while (iterator.hasNext()) {
            TextComponent sibling = (TextComponent) iterator.next();

            // Each sibling is copied through its own copy() and is not shared by reference with
            // the original.
            copy.addSibling(sibling.copy());
        }

        return copy;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return new StringBuilder(GameWindow.decodeString("")).append(this.name).append('\'').append(TypedKey.decodeString("")).append(this.children).append(GameWindow.decodeString("")).append(this.getStyle()).append('}').toString();
    }

    @Override
    public String getUnformattedComponentText() {
        return this.name;
    }

    public NamedNode(String name) {
        this.name = name;
    }
}
