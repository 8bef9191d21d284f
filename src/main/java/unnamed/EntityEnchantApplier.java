/*
 * Visitor that applies each enchantment's effect through applyEffect, using the target and entity
 * fields the caller sets beforehand.
 */
package unnamed;

public final class EntityEnchantApplier implements EnchantVisitor {

    public Entity entity;
    
    public Mob target;
    
    private static final String EMPTY = "";

    @Override
    public void visit(Token enchantment, int level) {
        enchantment.applyEffect(
            target, entity, level
        );
    }

}
