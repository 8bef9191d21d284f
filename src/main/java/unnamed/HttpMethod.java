/*
 * Declares an enumeration holding one constant and nothing else.
 */
package unnamed;

public enum HttpMethod
{
    N;
}
