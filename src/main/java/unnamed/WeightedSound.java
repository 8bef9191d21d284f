package unnamed;

public final class WeightedSound implements ActionCallback {
    private final CategoryState entry;
    private final int weight;

    public WeightedSound(CategoryState entry, int weight) {
        this.entry = entry;
        this.weight = weight;
    }

    @Override
    public CategoryState getValue() {
        return new CategoryState(this.entry);
    }

    @Override
    public int getIndex() {
        return this.weight;
    }
}
