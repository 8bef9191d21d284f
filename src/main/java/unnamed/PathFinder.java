/*
 * A* pathfinder over integer block cells for a moving entity. findPathToEntity and findPathToCell
 * go through findPathPrecise, which resets the node cache and heap, picks start and target cells
 * and an entity-sized box, and then runs searchPath. searchPath expands cells through
 * collectNeighbors and findJumpNode, which test the box with scanBlockers, and buildPath turns the
 * parent chain into a PointPath. The heap, node map and neighbor array are shared by every call,
 * so one instance cannot run two searches at the same time. The constructor flags decide which
 * blocks scanBlockers rejects.
 */
package unnamed;

public final class PathFinder {
   private ChunkGenerator4 grid;
   /**
    * Open set; searchPath keys it by f + h, which it stores in g on insert and passes to
    * decreaseKey.
    */
   private MinHeap openList = new MinHeap();
   /**
    * Caches one PathNode per packed cell, so every lookup of a cell in one search shares that
    * node's parent, costs and dirty flag.
    */
   private IntHashMap nodeMap = new IntHashMap();
   /**
    * Scratch output of collectNeighbors: only the first count entries it returns belong to the
    * current expansion, and it fills at most four.
    */
   private PathNode[] neighbors = new PathNode[32];
   private boolean cornerCutting;
   private boolean allowWater;
   private boolean stopOnBlock;
   private boolean jumpPoints;
   private static final String EMPTY = "";

   /**
    * Resolves where a step onto (x, y, z) ends, or null if the step is not allowed. A scan result
    * of 2 returns that cell at once without falling and 1 keeps the cell. Otherwise, when head
    * room allowed a step up and the blocker is not -3 or -4, the cell one higher is tried. A kept
    * cell then drops while the cell below scans as 1.
    */
   private PathNode findJumpNode(Entity entity, int x, int y, int z, PathNode size, int stepUp) {
      PathNode node = null;
      int result;
      if ((result = this.checkArea(entity, x, y, z, size)) == 2) {
         return this.getNode(x, y, z);
      } else {
         if (result == 1) {
            node = this.getNode(x, y, z);
         }

         if (node == null && stepUp > 0 && result != -3 && result != -4 && this.checkArea(entity, x, y + stepUp, z, size) == 1) {
            node = this.getNode(x, y + stepUp, z);
            y += stepUp;
         }

         if (node != null) {
            int fallen = 0;

            // Drop down while the cell below is free, up to the entity's fall limit.
            int below = 0;
            // Each drop compares the drops so far with getMaxFallDistance before counting the new
            // one: with a limit of 3, three drops succeed and a fourth free cell below returns
            // null. The loop also stops at y 0, where node is no longer moved.
            for(int remaining = y; remaining > 0; --remaining) {
               below = this.checkArea(entity, x, y - 1, z, size);
               // With stopOnBlock set, a -1 cell below rejects the step instead of only ending the
               // fall.
               if (this.stopOnBlock && below == -1) {
                  return null;
               }

               if (below != 1) {
                  break;
               }

               int previous = fallen;
               int maxFall = entity.getMaxFallDistance();
               ++fallen;
               if (previous >= maxFall) {
                  return null;
               }

               --y;
               if (y > 0) {
                  node = this.getNode(x, y, z);
               }
            }

            // Landing on a cell that scans as -2 rejects the step.
            if (below == -2) {
               return null;
            }
         }

         return node;
      }
   }

   public PathFinder(ChunkGenerator4 grid, boolean cornerCutting, boolean allowWater, boolean stopOnBlock, boolean jumpPoints) {
      this.grid = grid;
      this.cornerCutting = cornerCutting;
      this.allowWater = allowWater;
      this.stopOnBlock = stopOnBlock;
      this.jumpPoints = jumpPoints;
   }

   /**
    * Returns the cached node for the cell, or creates and caches one, so a cell stays one PathNode
    * until findPathPrecise clears the map.
    */
   private PathNode getNode(int x, int y, int z) {
      int key = PathNode.packCoords(x, y, z);
      PathNode node;
      if ((node = (PathNode)this.nodeMap.get(key)) == null) {
         node = new PathNode(x, y, z);
         this.nodeMap.put(key, node);
      }

      return node;
   }

   /**
    * The first pass counts the parent chain and the second fills the array from the back, so index
    * 0 is the node with no parent: end -> b -> start gives [start, b, end].
    */
   private PointPath buildPath(PathNode start, PathNode end) {
      PathNode current = end;

      int count;
      for(count = 1; current.parent != null; ++count) {
         current = current.parent;
      }

      PathNode[] nodes = new PathNode[count];
      --count;
      current = end;
      nodes[count] = end;

      while(current.parent != null) {
         --count;
         current = current.parent;
         nodes[count] = current;
      }

      return new PointPath(nodes);
   }

   /**
    * Tries the four horizontal neighbors. stepUp is 1 only when the box fits one cell above the
    * current node, which lets findJumpNode climb. Neighbors that are already closed (dirty) or at
    * least maxDistance from the target are dropped, so maxDistance bounds the search region.
    */
   private int collectNeighbors(Entity entity, PathNode node, PathNode size, PathNode target, float maxDistance) {
      int count = 0;
      int stepUp = 0;
      if (this.checkArea(entity, node.coordX, node.coordY + 1, node.coordZ, size) == 1) {
         stepUp = 1;
      }

      PathNode south = this.findJumpNode(entity, node.coordX, node.coordY, node.coordZ + 1, size, stepUp);
      PathNode west = this.findJumpNode(entity, node.coordX - 1, node.coordY, node.coordZ, size, stepUp);
      PathNode east = this.findJumpNode(entity, node.coordX + 1, node.coordY, node.coordZ, size, stepUp);
      PathNode north = this.findJumpNode(entity, node.coordX, node.coordY, node.coordZ - 1, size, stepUp);
      if (south != null && !south.dirty && south.distanceTo(target) < maxDistance) {
         this.neighbors[count++] = south;
      }

      if (west != null && !west.dirty && west.distanceTo(target) < maxDistance) {
         this.neighbors[count++] = west;
      }

      if (east != null && !east.dirty && east.distanceTo(target) < maxDistance) {
         this.neighbors[count++] = east;
      }

      if (north != null && !north.dirty && north.distanceTo(target) < maxDistance) {
         this.neighbors[count++] = north;
      }

      return count;
   }

   private PointPath searchPath(Entity entity, PathNode start, PathNode target, PathNode size, float maxDistance) {
      // f holds the cost so far, h the distance estimate to the target and g their sum, which is
      // the heap key.
      start.f = 0.0F;
      start.h = start.distance(target);
      start.g = start.h;
      this.openList.clear();
      this.openList.insert(start);
      PathNode closest = start;

      while(!this.openList.isEmpty()) {
         PathNode current;
         // Reaching the target returns the full path along the target's parent chain.
         if ((current = this.openList.poll()).equals(target)) {
            return this.buildPath(start, target);
         }

         // closest tracks the expanded node nearest the target, used as the endpoint if the heap
         // empties.
         if (current.distance(target) < closest.distance(target)) {
            closest = current;
         }

         // Marking the node dirty closes it: collectNeighbors skips dirty nodes, so it is not
         // expanded again.
         current.dirty = true;
         int count = this.collectNeighbors(entity, current, size, target, maxDistance);
         int index = 0;

         while(index < count) {
            PathNode neighbor = this.neighbors[index];
            float cost = current.f + current.distance(neighbor);
            // A new node or a cheaper route resets its parent and costs; a node already queued is
            // re-keyed with decreaseKey rather than inserted twice.
            if (!neighbor.isInHeap() || cost < neighbor.f) {
               neighbor.parent = current;
               neighbor.f = cost;
               neighbor.h = neighbor.distance(target);
               if (neighbor.isInHeap()) {
                  this.openList.decreaseKey(neighbor, neighbor.f + neighbor.h);
               } else {
                  neighbor.g = neighbor.f + neighbor.h;
                  this.openList.insert(neighbor);
               }
            }

            ++index;
         }
      }

      // When the target was not reached, this returns a partial path to the nearest expanded node,
      // or null if no node got closer than the start.
      return closest == start ? null : this.buildPath(start, closest);
   }

   /**
    * Aims at the other entity's feet: its x, its bounding-box bottom and its z.
    */
   public PointPath findPathToEntity(Entity entity, Entity target, float maxDistance) {
      return this.findPathPrecise(entity, target.posX, target.boundingBox.minY, target.posZ, maxDistance);
   }

   /**
    * Instance shorthand for scanBlockers using this finder's three flags.
    */
   public int checkArea(Entity entity, int x, int y, int z, PathNode size) {
      return scanBlockers(entity, x, y, z, size, this.stopOnBlock, this.allowWater, this.cornerCutting);
   }

   private PointPath findPathPrecise(Entity entity, double x, double y, double z, float maxDistance) {
      this.openList.clear();
      this.nodeMap.clear();
      // stopOnBlock is saved because the water case turns it off for this search only, and it is
      // restored once searchPath returns.
      boolean savedStopOnBlock = this.stopOnBlock;
      double feetY = entity.boundingBox.minY + 0.5D;
      MathHelper.floorDouble(feetY);
      int startY;
      // With jumpPoints set and the entity in water, the start height climbs the column at the
      // entity's position while the block there is tokIcUpper or abstractKeyword, so the search
      // starts at the first cell that is neither.
      if (this.jumpPoints && entity.isInWater()) {
         startY = (int)entity.boundingBox.minY;

         for(BlockBase block = this.grid.getTerrainAt(MathHelper.floorDouble(entity.posX), startY, MathHelper.floorDouble(entity.posZ)); block == KeywordTokens.tokIcUpper || block == KeywordTokens.abstractKeyword; block = this.grid.getTerrainAt(MathHelper.floorDouble(entity.posX), startY, MathHelper.floorDouble(entity.posZ))) {
            ++startY;
         }

         this.stopOnBlock = false;
      } else {
         feetY = entity.boundingBox.minY + 0.5D;
         startY = MathHelper.floorDouble(feetY);
      }

      PointPath path;
      // Start and target are both box corners, because the target is shifted back by half the
      // width: for width 0.6 and findPathToCell's x + 0.5 the target column is floor(x + 0.2) = x.
      // The size node holds floor(width + 1) by floor(height + 1), so width 0.6 and height 1.8
      // give a 1 by 2 by 1 box.
      path = this.searchPath(entity, this.getNode(MathHelper.floorDouble(entity.boundingBox.minX), startY, MathHelper.floorDouble(entity.boundingBox.minZ)), this.getNode(MathHelper.floorDouble(x - (double)(entity.width / 2.0F)), MathHelper.floorDouble(y), MathHelper.floorDouble(z - (double)(entity.width / 2.0F))), new PathNode(MathHelper.floorFloatToInt(entity.width + 1.0F), MathHelper.floorFloatToInt(entity.height + 1.0F), MathHelper.floorFloatToInt(entity.width + 1.0F)), maxDistance);
      this.stopOnBlock = savedStopOnBlock;
      return path;
   }

   /**
    * Aims at the cell's center, so the half-width shift in findPathPrecise lands on the same cell
    * for entities no wider than one block.
    */
   public PointPath findPathToCell(Entity entity, int x, int y, int z, float maxDistance) {
      return this.findPathPrecise(entity, (float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, maxDistance);
   }

   // Returns 1 for a free area, 2 for a free area that touched one of the special blocks,
   // and 0 or a negative code when the area is blocked.
   public static int scanBlockers(Entity entity, int x, int y, int z, PathNode size, boolean stopOnBlock, boolean allowWater, boolean cornerCutting) {
      boolean touchedSpecial = false;
      int blockX;
      int startX = blockX = x;

      // Visits every cell of the box from (x, y, z) up to the size, exclusive, looping x outermost
      // and z innermost. It returns on the first blocking cell, so the negative code returned
      // depends on that order.
      for(int endX = x + size.coordX; startX < endX; startX = blockX) {
         int blockY;
         int startY = blockY = y;

         for(int endY = y + size.coordY; startY < endY; startY = blockY) {
            int blockZ;
            int startZ = blockZ = z;

            for(int endZ = z + size.coordZ; startZ < endZ; startZ = blockZ) {
               BlockBase block;
               // A cell whose getWorld() is BlockSettings.classMaterial is skipped and treated as
               // free.
               if ((block = entity.world.getTerrainAt(blockX, blockY, blockZ)).getWorld() != BlockSettings.classMaterial) {
                  BlockBase checked;
                  if (block == KeywordTokens.tokGA) {
                     touchedSpecial = true;
                     checked = block;
                  } else {
                     // tokIcUpper and abstractKeyword either abort with -1 under stopOnBlock or
                     // mark the area as special; tokPB returns 0 unless cornerCutting is set.
                     if (block == KeywordTokens.tokIcUpper || block == KeywordTokens.abstractKeyword) {
                        if (stopOnBlock) {
                           return -1;
                        }

                        touchedSpecial = true;
                     } else if (!cornerCutting && block == KeywordTokens.tokPB) {
                        return 0;
                     }

                     checked = block;
                  }

                  int blockId = checked.getRenderType();
                  // A render type 9 cell passes only when the entity's own cell or the one below
                  // it is also type 9; otherwise the result is -3.
                  if (entity.world.getTerrainAt(blockX, blockY, blockZ).getRenderType() == 9) {
                     int entityX = MathHelper.floorDouble(entity.posX);
                     int entityY = MathHelper.floorDouble(entity.posY);
                     int entityZ = MathHelper.floorDouble(entity.posZ);
                     if (entity.world.getTerrainAt(entityX, entityY, entityZ).getRenderType() != 9 && entity.world.getTerrainAt(entityX, entityY - 1, entityZ).getRenderType() != 9) {
                        return -3;
                     }
                  } else if (!block.isPassable(entity.world, blockX, blockY, blockZ) && (!allowWater || block != KeywordTokens.tokPB)) {
                     if (blockId == 11 || block == KeywordTokens.tokVb || blockId == 32) {
                        return -3;
                     }

                     if (block == KeywordTokens.tokGA) {
                        return -4;
                     }

                     BlockSettings material;
                     if ((material = block.getWorld()) != BlockSettings.charMaterial) {
                        return 0;
                     }

                     if (!entity.isInLava()) {
                        return -2;
                     }
                  }
               }

               ++blockZ;
            }

            ++blockY;
         }

         ++blockX;
      }

      return touchedSpecial ? 2 : 1;
   }

   /**
    * Works backward from the last character, XORing the characters alternately with k1 and k2, so
    * the last character always uses k1; an empty input gives an empty string.
    */
   public static String decodeXor(String input) {
      int spareKey = 4 << 4 ^ (2 ^ 5);
      int k1 = 3 << 3;
      int k2 = 4;
      int l = input.length();
      char[] output = new char[l];
      int k = l - 1;
      while (k >= 0) {
         output[k] = (char) (input.charAt(k--) ^ k1);
         if (k < 0) break;
         output[k] = (char) (input.charAt(k--) ^ k2);
      }
      return new String(output);
   }

   // a random reachable position within the given ranges in the direction of target
   public static Vec3 findPath(PathingEntity creature, int horizontal, int vertical, Vec3 target) {
      return RandomPosFinder.findTowards(creature, horizontal, vertical, target);
   }

   /**
    * Delegates to RandomPosFinder for a random position within the ranges, with no target
    * direction.
    */
   public static Vec3 findRandomPos(PathingEntity creature, int horizontal, int vertical) {
      return RandomPosFinder.findRandomTarget(creature, horizontal, vertical);
   }
}
