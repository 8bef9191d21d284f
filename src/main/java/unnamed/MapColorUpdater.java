/*
 * Item logic for a map that stores a 128x128 byte colour grid in saved world data, keyed by the
 * stack's map id. While the map is held and selected on the server, updateMapColors samples the
 * terrain around the player. It refreshes one of every 16 pixel columns per call and marks only
 * the changed row span dirty. getOrCreateMapData allocates an id and centres new data on the spawn
 * point, onCrafted copies data into a new id at a coarser scale, and createEntity wraps the data's
 * packet bytes for sending.
 */
package unnamed;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multisets;

import java.util.List;

public final class MapColorUpdater extends MobSpawnBase {
    private static final String EMPTY_STRING = "";

    public void updateMapColors(World world, Entity entity, MapData mapData) {
        if (world.provider.dimensionId == mapData.dimension && entity instanceof PlayerEntity3) {
            // Each pixel covers blocksPerPixel blocks per side; scale 3 gives 8.
            int blocksPerPixel = 1 << mapData.scale;
            int centerX = mapData.centerX;
            int centerZ = mapData.centerZ;
            // Pixel 64 is the map centre. For example, at scale 3 a player 100 blocks east of
            // centerX gets pixel 100 / 8 + 64 = 76.
            int playerPixelX = MathHelper.floorDouble(entity.posX - centerX) / blocksPerPixel + 64;
            int playerPixelZ = MathHelper.floorDouble(entity.posZ - centerZ) / blocksPerPixel + 64;
            // The update radius in pixels shrinks as scale grows: 16 pixels at scale 3, or 8 when
            // the provider is flat.
            int radius = 128 / blocksPerPixel;
            if (world.provider.isFlat) {
                radius /= 2;
            }

            MapPlayerEntry playerEntry = mapData.getPlayerEntry((PlayerEntity3) entity);
            // The per-player counter picks which column group is refreshed on this call.
            ++playerEntry.count;

            for (int pixelX = playerPixelX - radius + 1; pixelX < playerPixelX + radius; ++pixelX) {
                // Only one of every 16 columns is refreshed per tick.
                if ((pixelX & 15) == (playerEntry.count & 15)) {
                    int minDirtyZ = 255;
                    int maxDirtyZ = 0;
                    double previousHeight = 0.0D;

                    for (int pixelZ = playerPixelZ - radius - 1; pixelZ < playerPixelZ + radius; ++pixelZ) {
                        if (pixelX >= 0 && pixelZ >= -1 && pixelX < 128 && pixelZ < 128) {
                            int dx = pixelX - playerPixelX;
                            int dz = pixelZ - playerPixelZ;
                            boolean nearEdge = dx * dx + dz * dz > (radius - 2) * (radius - 2);
                            // Converts the pixel to the corner block of its cell. For example,
                            // centerX 0, scale 3 and pixelX 76 give (0 + 12) * 8 = 96.
                            int blockX = (centerX / blocksPerPixel + pixelX - 64) * blocksPerPixel;
                            int blockZ = (centerZ / blocksPerPixel + pixelZ - 64) * blocksPerPixel;
                            HashMultiset colorCounts = HashMultiset.create();
                            Chunk chunk;
                            // An empty chunk leaves the pixel unchanged and does not update
                            // previousHeight.
                            if (!(chunk = world.getChunkAt(blockX, blockZ)).isEmpty()) {
                                int localX = blockX & 15;
                                int localZ = blockZ & 15;
                                int waterDepth = 0;
                                double averageHeight = 0.0D;
                                if (!world.provider.isFlat) {
                                    for (int offsetX = 0; offsetX < blocksPerPixel; ++offsetX) {
                                        for (int offsetZ = 0; offsetZ < blocksPerPixel; ++offsetZ) {
                                            // The +1 is undone by the first decrement below, so
                                            // the first block checked is the top block itself.
                                            int height = chunk.getTopBlock(offsetX + localX, offsetZ + localZ) + 1;
                                            BlockBase block = Blocks.AIR;
                                            int meta = 0;
                                            if (height > 1) {
                                                // Descends past blocks whose map colour is AIR until
                                                // it reaches a coloured block or y 0.
                                                do {
                                                    --height;
                                                    block = chunk.getBlockState(offsetX + localX, height, offsetZ + localZ);
                                                    meta = chunk.getBlockMeta(offsetX + localX, height, offsetZ + localZ);
                                                } while (block.getMapColor(meta) == MapColor.AIR && height > 0);

                                                // Counts the surface liquid plus each liquid block
                                                // beneath it, stopping at the first non-liquid block
                                                // or near y 0. The total is summed over the whole
                                                // cell.
                                                if (height > 0 && block.getMaterial().isLiquid()) {
                                                    int depthY = height - 1;

                                                    BlockBase blockBelow;
                                                    do {
                                                        ++waterDepth;
                                                        blockBelow = chunk.getBlockState(offsetX + localX, depthY--, offsetZ + localZ);
                                                    } while (depthY > 0 && blockBelow.getMaterial().isLiquid());
                                                }
                                            }

                                            // Each column adds its share, so once the loops finish
                                            // the value is the mean surface height of the cell.
                                            averageHeight += (double) ((double) height / (double) (blocksPerPixel * blocksPerPixel));
                                            colorCounts.add(block.getMapColor(meta));
                                        }
                                    }
                                } else {
                                    // The nether has no readable surface, so a pseudo-random pattern is drawn.
                                    int hash = blockX + blockZ * 231871;
                                    hash = hash * hash * 31287121 + hash * 11;
                                    if ((hash >> 20 & 1) == 0) {
                                        colorCounts.add(Blocks.DIRT.getMapColor(0), 10);
                                    } else {
                                        colorCounts.add(Blocks.STONE.getMapColor(0), 100);
                                    }

                                    averageHeight = 100.0D;
                                }

                                // Integer division averages depth over the cell. For example, a
                                // total of 100 over 64 columns gives 1.
                                waterDepth /= blocksPerPixel * blocksPerPixel;
                                // Slope compares against the previous row and adds a checkerboard
                                // dither of plus or minus 0.2. For example, with blocksPerPixel 8
                                // a rise of 2 gives 2 * 4 / 12 = 0.667; plus 0.2 gives 0.867 and
                                // shade 2, minus 0.2 gives 0.467 and shade 1.
                                double slope = (averageHeight - previousHeight) * 4.0D / (double) (blocksPerPixel + 4) + ((double) (pixelX + pixelZ & 1) - 0.5D) * 0.4D;
                                byte shade = 1;
                                if (slope > 0.6D) {
                                    shade = 2;
                                }

                                if (slope < -0.6D) {
                                    shade = 0;
                                }

                                MapColor dominantColor;
                                // The colour that appears most often in the cell wins, and water
                                // then uses depth-based shading instead of slope.
                                if ((dominantColor = (MapColor) Iterables.getFirst(Multisets.copyHighestCountFirst(colorCounts), MapColor.AIR)) == MapColor.WATER) {
                                    // For example, depth 3 on an odd cell gives 0.3 + 0.2 = 0.5,
                                    // which is shade 1. Depth 8 on an odd cell gives 1.0, which
                                    // exceeds 0.9 and gives shade 0.
                                    double depthShade = (double) waterDepth * 0.1D + (double) (pixelX + pixelZ & 1) * 0.2D;
                                    shade = 1;
                                    if (depthShade < 0.5D) {
                                        shade = 2;
                                    }

                                    if (depthShade > 0.9D) {
                                        shade = 0;
                                    }
                                }

                                previousHeight = averageHeight;
                                if (pixelZ >= 0 && dx * dx + dz * dz < radius * radius && (!nearEdge || (pixelX + pixelZ & 1) != 0)) {
                                    byte oldColor = mapData.colors[pixelX + pixelZ * 128];
                                    // Packs the colour id and a shade of 0 to 2 into one byte as
                                    // id * 4 + shade.
                                    byte newColor = (byte) (dominantColor.id * 4 + shade);
                                    if (oldColor != newColor) {
                                        // Tracks the range of changed rows, so only that span of
                                        // the column is marked dirty.
                                        if (minDirtyZ > pixelZ) {
                                            minDirtyZ = pixelZ;
                                        }

                                        if (maxDirtyZ < pixelZ) {
                                            maxDirtyZ = pixelZ;
                                        }

                                        mapData.colors[pixelX + pixelZ * 128] = newColor;
                                    }
                                }
                            }
                        }
                    }

                    // A column with no changed pixel keeps minDirtyZ 255 above maxDirtyZ 0 and is
                    // not marked.
                    if (minDirtyZ <= maxDirtyZ) {
                        mapData.markColumnDirty(pixelX, minDirtyZ, maxDirtyZ);
                    }
                }
            }
        }
    }

    public MapColorUpdater() {
        this.setNeedsUpdate(true);
    }

    @Override
    public void onUpdate(ItemStack4 stack, World world, Entity entity, int slot, boolean selected) {
        // Player markers update on every server call, but terrain colours refresh only while the
        // map is the selected item.
        if (!world.isRemote) {
            MapData mapData = this.getOrCreateMapData(stack, world);
            if (entity instanceof PlayerEntity3) {
                mapData.updateVisiblePlayers((PlayerEntity3) entity, stack);
            }
            if (selected) {
                this.updateMapColors(world, entity, mapData);
            }
        }

    }

    @Override
    public Packet createEntity(ItemStack4 stack, World world, PlayerEntity3 player) {
        byte[] data;
        // Null packet data means there is nothing to send, so no packet is built.
        if ((data = this.getOrCreateMapData(stack, world).getPacketData(stack, world, player)) == null) {
            return null;
        } else {
            return new DataChunk(stack.getMapId(), data);
        }
    }

    @Override
    public void onCrafted(ItemStack4 stack, World world, PlayerEntity3 player) {
        // When the stack's tag has the checked key, the stack gets a fresh id and new data one
        // scale step coarser, capped at 4. The new data keeps the old centre and dimension, and
        // the old data is left as it was.
        if (stack.hasTagCompound() && stack.getTagCompound().hasKey(StringDecoderA.decodeString(""))) {
            MapData oldData = Items.REGISTRY.getOrCreateMapData(stack, world);
            stack.setItemDamage(world.getUniqueDataId(BlockRegistrar.decodeString("")));
            MapData newData = new MapData(new StringBuilder(StringDecoderA.decodeString("")).append(stack.getMapId()).toString());
            newData.scale = (byte) (oldData.scale + 1);
            if (newData.scale > 4) {
                newData.scale = 4;
            }

            newData.centerX = oldData.centerX;
            newData.centerZ = oldData.centerZ;
            newData.dimension = oldData.dimension;
            newData.markDirty();
            world.setItemData(new StringBuilder(BlockRegistrar.decodeString("")).append(stack.getMapId()).toString(), newData);
        }

    }

    /**
     * Unlike getOrCreateMapData, this creates and registers empty data on the client as well, and
     * it sets no scale or centre.
     */
    public static MapData getMapDataById(int mapId, World world) {
        String key;
        MapData mapData;
        if ((mapData = (MapData) world.getSavedData(MapData.class, key = new StringBuilder(StringDecoderA.decodeString("")).append(mapId).toString())) == null) {
            mapData = new MapData(key);
            world.setItemData(key, mapData);
        }

        return mapData;
    }

    @Override
    public void addInformation(ItemStack4 stack, PlayerEntity3 player, List lines, boolean advanced) {
        MapData mapData = this.getOrCreateMapData(stack, player.world);
        if (advanced) {
            // Can be null on the client, because getOrCreateMapData creates data only on the
            // server.
            if (mapData == null) {
                lines.add(BlockRegistrar.decodeString(""));
            } else {
                lines.add(new StringBuilder(StringDecoderA.decodeString("")).append(1 << mapData.scale).toString());
                lines.add(new StringBuilder(BlockRegistrar.decodeString("")).append(mapData.scale).append("").append(4).append(StringDecoderA.decodeString("")).toString());
            }
        }

    }

    public MapData getOrCreateMapData(ItemStack4 stack, World world) {
        MapData mapData;
        String key;
        // On the client a missing entry is returned as null rather than created.
        if ((mapData = (MapData) world.getSavedData(MapData.class, key = new StringBuilder(BlockRegistrar.decodeString("")).append(stack.getMapId()).toString())) == null && !world.isRemote) {
            stack.setItemDamage(world.getUniqueDataId(StringDecoderA.decodeString("")));
            key = new StringBuilder(BlockRegistrar.decodeString("")).append(stack.getMapId()).toString();
            MapData created = new MapData(key);
            mapData = created;
            created.scale = 3;
            // Map width in blocks: 128 pixels times 8 gives 1024 at scale 3.
            int size = 128 * (1 << mapData.scale);
            // Snaps the centre to the nearest multiple of size, so same-scale maps tile. For
            // example, spawn x 1500 gives round(1.46) = 1, which is 1024.
            mapData.centerX = Math.round((float) world.getSpawnPoint().x / size) * size;
            mapData.centerZ = Math.round(world.getSpawnPoint().z / size) * size;
            created.dimension = (byte) world.provider.dimensionId;
            created.markDirty();
            world.setItemData(key, mapData);
        }

        return mapData;
    }
}
