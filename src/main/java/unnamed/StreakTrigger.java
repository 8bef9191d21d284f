package unnamed;

public final class StreakTrigger extends ClientModule {

    // Number of consecutive updates in which the state was falling
    // (not on ground, not moving up, not in water, not on a ladder)
    private int streak;

    @Experimental
    // Resets the streak when the state is on ground, moving up, in water or on a ladder,
    // otherwise counts it up.
    // After more than three falling updates, adds a small upward push to motionY.
    // The push starts at 0.05, grows slowly every 100 updates and stops at a streak of 202.
    public void updateStreak(StateHolder holder) {
        if (holder.getState().onGround || holder.getState().motionY >= 0.0
                || holder.getState().isInWater() || holder.getState().isOnLadder()) {
            this.streak = 0;
        } else {
            this.streak++;
        }

        if (this.streak > 3) {
            holder.getState().motionY += (double) ((this.streak < 202 ? 1 : 0) * (0.05F + 0.001F * (this.streak / 100)));
        }
    }


    public StreakTrigger() {
        super(AbstractRegistry.decryptString(""), 62, SoundType.DEFAULT);
        this.setVisible(true);
    }

}
