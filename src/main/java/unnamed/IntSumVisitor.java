/*
 * Visitor that adds each enchantment's computeSize for the set DamageSource into total, which
 * callers reset.
 */
package unnamed;

public final class IntSumVisitor implements EnchantVisitor {

    public int total;
    
    public DamageSource source;

    @Override
    public void visit(
        Token enchantment, 
        int level
    ) {
        total += enchantment.computeSize(
            level, source
        );
    }

}
