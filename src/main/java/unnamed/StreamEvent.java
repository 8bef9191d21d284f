/*
 * An enum with COMPLETED as its only constant.
 */
package unnamed;

public enum StreamEvent
{
    COMPLETED;
}
