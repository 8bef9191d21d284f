/*
 * Visitor that adds each enchantment's getOffset for the chosen MobCategory into total; callers
 * reset total.
 */
package unnamed;

public final class FloatSumVisitor implements EnchantVisitor {
    
    public float total;
    
    public MobCategory enchantment;

    @Override
    public void visit(Token enchantment1, int level) {
        total += enchantment1.getOffset(
            level, enchantment
        );
    }

}
