/*
 * Command that sets the paused flag on every non-null level in CacheManager that is not yet
 * paused. It logs a message if at least one level changed, and otherwise throws a
 * FormattedException.
 */
package unnamed;

public final class ChoiceHandler extends CommandArgs {

    private static final String EMPTY = "";

    @Override
    public String getName() {
        return Wrapper.decodeString("");
    }

    @Override
    public void apply(TreeContainer sender, String[] args) {
        boolean pausedAny = false;
        CacheManager manager = CacheManager.getInstance();
        int index = 0;
        while (index < manager.levels.length) {
            if (manager.levels[index] != null) {
                ServerLevel level = manager.levels[index];
                if (!level.paused) {
                    level.paused = true;
                    pausedAny = true;
                }
            }

            ++index;
        }

        // Already-paused levels do not count, so a second run with no newly paused level throws.
        if (pausedAny) {
            this.logMessage(sender, this, ModelPart.xorString(""));
            return;
        }
        throw new FormattedException(Wrapper.decodeString(""));
    }

    @Override
    public String getLabelFor(TreeContainer sender) {
        return ModelPart.xorString("");
    }
}
