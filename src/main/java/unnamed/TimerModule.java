package unnamed;

public final class TimerModule extends Item {
    @Override
    public void onDeactivated() {
        if (this.timer.world != null) {
            this.timer.owner.speed = 0.5F;
        }
    }

    @EventHandler
    public void onEvent(UpdateEvent event) {
        this.timer.owner.speed = 1.0F;
    }

    public TimerModule() {
        super(TimerText.unscramble(""), 48, SoundType.WORLD);
        this.setVisible(true);
    }
}
