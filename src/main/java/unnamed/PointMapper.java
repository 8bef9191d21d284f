package unnamed;

public interface PointMapper
{
    float[] map(Vector2Alias path, float x, float y);
}
