/*
 * Wraps an int as a KeyType: two IntKeys are equal exactly when their values match, and the hash
 * is the value itself, so equal keys always hash alike.
 */
package unnamed;

public final class IntKey implements KeyType
{
    private int value;
    
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof IntKey) {
            if (((IntKey)obj).value != this.value) {
                return false;
            }
            return true;
        }
        else {
            return false;
        }
    }
    
    public IntKey(final int value) {
        this.value = value;
    }
    
    @Override
    public int hashCode() {
        return this.value;
    }
}
