package unnamed;

// Items whose flat icon is drawn with alpha blending when rendered as a dropped or held stack.
public interface BlendedItem {
}
