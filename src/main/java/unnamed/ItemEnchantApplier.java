/*
 * Visitor that calls each enchantment's render with target, entity and level; callers set both
 * fields first.
 */
package unnamed;

public final class ItemEnchantApplier implements EnchantVisitor {

    public Entity entity;
    
    public Mob target;
    
    private static final String EMPTY = "";

    @Override
    public void visit(Token enchantment, int level) {
        enchantment.render(
            target, entity, level
        );
    }

}
