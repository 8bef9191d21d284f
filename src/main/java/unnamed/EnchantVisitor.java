/*
 * Callback that receives one enchantment and its level for each stored entry.
 */
package unnamed;

public interface EnchantVisitor {

    public abstract void visit(
        Token enchantment, int level
    );

}
