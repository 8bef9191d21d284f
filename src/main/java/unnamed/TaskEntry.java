package unnamed;

// A texture that changes every tick (an animated sheet): the texture manager ticks the ones registered with addTask.
public interface TaskEntry extends GlHandle, Tickable {
}
