package unnamed;

public final class MotionFilter {
}
