/*
 * Emits redstone power from 1 to 15 in proportion to the entities inside its selection box,
 * reaching 15 at maxWeight; the stored state is that power value itself.
 */
package unnamed;

// A pressure plate whose power grows with the number of entities on it, full at maxWeight.
public class WeightedPressurePlateBlock extends AbstractRedstoneBlock {

    private final int maxWeight;

    public WeightedPressurePlateBlock(String name, BlockSettings settings, int maxWeight) {
        super(name, settings);
        this.maxWeight = maxWeight;
    }

    @Override
    public int getPowerAt(World world, int x, int y, int z) {
        int count = Math.min(world.getEntitiesOfClass(Entity.class, this.getSelectionBox(x, y, z)).size(), this.maxWeight);
        if (count <= 0) {
            return 0;
        }
        // Rounds count * 15 / maxWeight up: with maxWeight 10, three entities give (45 + 9) / 10 =
        // 5 and ten or more give 15.
        return Math.max(1, (count * 15 + this.maxWeight - 1) / this.maxWeight);
    }

    @Override
    public int getOutputPower(int power) {
        // The state holds the power itself, so both conversions return their input unchanged.
        return power;
    }

    @Override
    public int getPowerFromState(int state) {
        return state;
    }

    @Override
    public int getTickRate() {
        return 10;
    }
}
