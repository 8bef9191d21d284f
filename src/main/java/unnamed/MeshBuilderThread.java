/*
 * Runs in the background, repeatedly scanning a cube of cells around the player and recording a
 * VoxelFace for each cell whose two sampled values form a pair toggled in the owning VoxelMesh.
 * Each face notes which of its six neighbours differ. The thread reads the mesh through its static
 * accessors and keeps looping only while the mesh still holds a builder. Faces go into the mesh's
 * shared copy-on-write list, which the render side prunes and reads at the same time.
 */
package unnamed;

public final class MeshBuilderThread extends Thread {
  public final VoxelMesh mesh;
  
  MeshBuilderThread(VoxelMesh mesh){
    this.mesh = mesh;
  }
  
  @Override
  public void run(){
    // This check runs once per full scan, so clearing the builder ends the thread only after the
    // current pass finishes.
    while (VoxelMesh.getBuilder(mesh) != null){
      try {
        // Idles in one-second steps while nothing is toggled or no world is loaded, instead of
        // scanning for nothing.
        while (VoxelMesh.getToggledCells(mesh).isEmpty() || VoxelMesh.getDrawContext(mesh).world == null){
          Thread.sleep(1000L);
        }
        int radius = VoxelMesh.getRadiusSetting(mesh).getIntValue();
        // Each offset counts down from radius to -radius+1, so with radius 2 each axis visits 2,
        // 1, 0, -1.
        for (int x = radius; x > -radius; x--){
          for (int y = radius; y > -radius; y--){
            for (int z = radius; z > -radius; z--){
              int side_x = (int)VoxelMesh.getDrawContext(mesh).player.posX + x;
              int side_y = (int)VoxelMesh.getDrawContext(mesh).player.posY - y;
              int side_z = (int)VoxelMesh.getDrawContext(mesh).player.posZ + z;
              int layer = LayerSampler.sampleLayer(side_x, side_y, side_z);
              int regionID = LayerSampler.sampleBiomeId(side_x, side_y, side_z);
              if (mesh.isToggled(layer, regionID)){
                int[] xyz = new int[]{side_x, side_y, side_z};
                // A side counts as visible when the neighbour differs in either sampled value, so
                // sides shared by two cells of the same pair are hidden.
                boolean negX = layer != LayerSampler.sampleLayer(side_x - 1, side_y, side_z) || regionID != LayerSampler.sampleBiomeId(side_x - 1, side_y, side_z);
                boolean posX = layer != LayerSampler.sampleLayer(side_x + 1, side_y, side_z) || regionID != LayerSampler.sampleBiomeId(side_x + 1, side_y, side_z);
                boolean negY = layer != LayerSampler.sampleLayer(side_x, side_y - 1, side_z) || regionID != LayerSampler.sampleBiomeId(side_x, side_y - 1, side_z);
                boolean posY = layer != LayerSampler.sampleLayer(side_x, side_y + 1, side_z) || regionID != LayerSampler.sampleBiomeId(side_x, side_y + 1, side_z);
                boolean negZ = layer != LayerSampler.sampleLayer(side_x, side_y, side_z - 1) || regionID != LayerSampler.sampleBiomeId(side_x, side_y, side_z - 1);
                boolean posZ = layer != LayerSampler.sampleLayer(side_x, side_y, side_z + 1) || regionID != LayerSampler.sampleBiomeId(side_x, side_y, side_z + 1);
                // An existing face at the same position is updated in place, so repeated scans
                // refresh its sides instead of adding duplicates.
                VoxelFace face = mesh.findFace(xyz);
                if (face == null){
                  VoxelMesh.getFaces(mesh).add(new VoxelFace(xyz[0], xyz[1], xyz[2], negX, posX, negY, posY, negZ, posZ));
                } else {
                  face.setVisibleSides(negX, posX, negY, posY, negZ, posZ);
                }
              }
            }
          }
        }
      } catch (Exception ex){
        ex.printStackTrace();
      }
    }
  }
}
