package unnamed;

public final class ChoiceHandler extends ChoiceBase {

    private static final String EMPTY = "";

    @Override
    public String getName() {
        return Wrapper.decodeString("");
    }

    @Override
    public void apply(CommandSender sender, String[] args) {
        boolean pausedAny = false;
        AITaskManager manager = AITaskManager.getInstance();
        int index = 0;
        while (index < manager.tasks.length) {
            if (manager.tasks[index] != null) {
                ServerLevel level = manager.tasks[index];
                if (!level.paused) {
                    level.paused = true;
                    pausedAny = true;
                }
            }

            ++index;
        }

        if (pausedAny) {
            this.logMessage(sender, this, ModelPart.xorString(""));
            return;
        }
        throw new FormattedException(Wrapper.decodeString(""));
    }

    @Override
    public String getLabelFor(CommandSender sender) {
        return ModelPart.xorString("");
    }
}
