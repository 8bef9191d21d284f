/*
 * Read-only contract for an object's status values. It declares no setters, so implementers
 * control how values change.
 */
package unnamed;

public interface StatusProvider {
    
    boolean isActive();
    
    int getLevel();
    
    ResourceLocation getOwner();
    
    float getHealth();
    
    float getMaxHealth();
    
    float getSpeed();
    
    float getRotation();
    
    float getScale();
    
    EntityState getState();
}
