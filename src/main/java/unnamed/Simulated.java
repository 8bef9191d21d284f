package unnamed;

// A thrown or shot entity that can be aimed: sets its motion along (x, y, z) at the given speed with the given
// spread.
public interface Simulated {
    void drawArc(double x, double y, double z, float speed, float divergence);
}
