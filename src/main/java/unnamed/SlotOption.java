/*
 * Two fixed aliases for SelectorMode constants: charOption is MOB and defaultOption is ALL.
 */
package unnamed;

// Pressure-plate modes as the block registration names them.
public final class SlotOption {

    public static final SelectorMode charOption = SelectorMode.MOB;
    public static final SelectorMode defaultOption = SelectorMode.ALL;

    private SlotOption() {
    }
}
