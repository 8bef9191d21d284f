package unnamed;

import java.util.Collection;
import java.util.UUID;

public interface EntityManager
{
   Collection listEntities();
   
   void addEntity(final PlayerProfile p0);
   
   PlayerProfile findEntity(final UUID p0);
   
   void clearEntities();
   
   void setTimeScale(final double p0);
   
   WorldStats getWorldStats();
   
   double getTickTime();
   
   double getTimeScale();
   
   void removeEntity(final PlayerProfile p0);
}
