/*
 * Only two values exist, so a stage is always either PRE or POST.
 */
package unnamed;

// Whether an event is posted before or after the step it wraps.
public enum EventStage {
    PRE,
    POST;
}
