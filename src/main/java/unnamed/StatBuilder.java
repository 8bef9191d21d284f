/*
 * Extends Statistic so that register, after the usual registration, also adds this to
 * KeywordTables.superStats, and withExtras marks it hidden; both return this for chaining.
 */
package unnamed;

public final class StatBuilder extends Statistic {

    public StatBuilder(String id, TextComponent name, ValueFormatter formatter) {
        super(id, name, formatter);
    }

    public StatBuilder(String id, TextComponent name) {
        super(id, name);
    }

    public StatBuilder withExtras() {
        this.markHidden();
        return this;
    }

    @Override
    public Statistic register() {
        super.register();
        KeywordTables.superStats.add(this);
        return this;
    }
}
