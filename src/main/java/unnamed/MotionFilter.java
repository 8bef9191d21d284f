package unnamed;

public final class MotionFilter {
    public boolean moving;
}
