/*
 * Has a single constant, KEY_VALUE, for Serializer.getType to report.
 */
package unnamed;

public enum SerializerType
{
    KEY_VALUE;
}
