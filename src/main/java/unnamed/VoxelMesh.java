/*
 * Keeps a user-edited set of (layer, regionID) pairs, a MeshBuilderThread that turns matching
 * cells near the player into VoxelFace entries, and an OpenGL display list that draws those faces.
 * Activation allocates the list, picks a colour and starts the builder. Deactivation frees the
 * list, clears the faces and drops the builder reference, which ends the thread's loop. Rendering
 * recompiles the list at most once per refresh interval and draws it shifted by how far the camera
 * has moved since then. Both lists are copy-on-write, so either thread can iterate them while the
 * other adds or removes entries.
 */
package unnamed;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.opengl.GL11;

public final class VoxelMesh extends ClientModule {
  
  private Color color;
  private int displayList;
  /**
   * Camera position at the last compile of the display list; onRender3D offsets the drawing by the
   * difference from the current camera.
   */
  private double lastX, lastY, lastZ;
  /**
   * Each entry is a two-element {layer, regionID} array, compared by content with Arrays.equals
   * because array equals is identity.
   */
  private List<int[]> toggledCells = new CopyOnWriteArrayList<>();
  private List<VoxelFace> faces = new CopyOnWriteArrayList<>();
  
  private TickTimer2 timer4 = new TickTimer2();
  /**
   * Radius in cells, default 128 and range 0 to 256. It sets both the half-width of the builder's
   * scan and the distance at which pruneFaces drops faces.
   */
  private SettingValue radiusSetting = new SettingValue(CommandStrings.decode(""), SettingType.INTEGER, 128, 0, 256);
  /**
   * Refresh interval in seconds, default 0.5; rebuildDisplayList multiplies it by 1000 to get
   * milliseconds.
   */
  private SettingValue refreshSetting = new SettingValue(ModuleStrings.decode(""), SettingType.DOUBLE, 0.5D, 0.0D, 15.0D);
  /**
   * Set while the module is active; the builder thread loops only while this is non-null.
   */
  private MeshBuilderThread builder;
  
  public static MeshBuilderThread getBuilder(VoxelMesh mesh){
    return mesh.builder;
  }
  
  public VoxelMesh(){
    super(ModuleStrings.decode(""), 200, SoundType.DEFAULT);
    setVisible(true);
    addCommand(new LoggableComponent(this, CommandStrings.decode(""), ModuleStrings.decode("")){
      @Override
      public void dispatch(String label, String[] args){
        try {
          // A missing or non-numeric argument throws here and is reported through logError.
          int val = Integer.parseInt(args[1]);
          if (getRefreshSetting(VoxelMesh.this).getIntValue() == val){
            logMessage(RefreshStrings.decode("") + val);
          } else {
            getRefreshSetting(VoxelMesh.this).setValue(val);
            logMessage(RefreshPhrases.decode("") + val);
          }
        } catch (Exception ex){
          logError(ex);
        }
      }
    });
    addCommand(new LoggableComponent(this, "add", CommandStrings.decode("")){ // adds layer to toggled

      @Override
      public void dispatch(String label, String[] args){
        try {
          int layer = Integer.parseInt(args[1]);
          boolean success = false;
          // With exactly three arguments only that one pair is added. Otherwise the layer is added
          // with every regionID from 0 to 15, and a single message covers the whole batch.
          if (args.length == 3){
            int regionID = Integer.parseInt(args[2]);
            addCell(layer, regionID, true);
          } else {
            for (int regionID = 0; regionID < 16; regionID++){
              if (addCell(layer, regionID, false)){
                success = true;
              }
            }
            if (success){
              logMessage(AddPhrases.decode("") + layer + AddStrings.decode(""));
            } else {
              logMessage(layer + AddPhrases.decode(""));
            }
          }
        } catch (Exception ex){
          logError(ex);
        }
      }
    
      // Returns false without adding when an equal pair is already present, so the list never
      // holds duplicates. Only the single-pair form logs per call.
      public boolean addCell(int layer, int regionID, boolean isLogged){
        int[] cell = new int[2];
        cell[0] = layer;
        cell[1] = regionID;
        for (int[] cell2 : getToggledCells(VoxelMesh.this)){
          if (Arrays.equals(cell2, cell)){
            if (isLogged){
              logMessage(cell[0] + AddStrings.decode("") + cell[1] + AddPhrases.decode(""));
            }
            return false;
          }
        }
        getToggledCells(VoxelMesh.this).add(cell);
        updateSelectionBox();
        if (isLogged){
          logMessage(AddStrings.decode("") + cell[0] + AddPhrases.decode("") + cell[1] + AddStrings.decode(""));
        }
        return true;
      }
    
    });
    addCommand(new LoggableComponent(this, ModuleStrings.decode(""), CommandStrings.decode("")){ // remove from toggled

      @Override
      public void dispatch(String label, String[] args){
        try {
          int layer = Integer.parseInt(args[1]);
          boolean success = false;
          // Takes the same argument forms as add; success decides whether the world area is marked
          // for re-render afterwards.
          if (args.length == 3){
            int regionID = Integer.parseInt(args[2]);
            success = removeCell(layer, regionID, true);
          } else {
            for (int regionID = 0; regionID < 16; regionID++){
              if (removeCell(layer, regionID, false)){
                success = true;
              }
            }
            if (success){
              logMessage(RemoveStrings.decode("") + layer + RemovePhrases.decode(""));
            } else {
              logMessage(layer + RemoveStrings.decode(""));
            }
          }
          if (success){
            updateSelectionBox();
          }
        } catch (Exception ex){
          logError(ex);
        }
      }
    
      public boolean removeCell(int layer, int regionID, boolean isLogged){
        int[] cell = new int[2];
        cell[0] = layer;
        cell[1] = regionID;
        for (int[] cell2 : getToggledCells(VoxelMesh.this)){
          if (Arrays.equals(cell2, cell)){
            // Removing inside the for-each is allowed because the copy-on-write iterator walks a
            // snapshot, and the method returns straight after.
            getToggledCells(VoxelMesh.this).remove(cell2);
            if (isLogged){
              logMessage(RemovePhrases.decode("") + cell[0] + RemoveStrings.decode("") + cell[1] + RemovePhrases.decode(""));
            }
            return true;
          }
        }
        if (isLogged){
          logMessage(cell[0] + RemoveStrings.decode("") + cell[1] + RemovePhrases.decode(""));
        }
        return false;
      }
    
    });
    addCommand(new LoggableComponent(this, ModuleStrings.decode(""), CommandStrings.decode("")){
      @Override
      public void dispatch(String label, String[] args){
        try {
          int radius = Integer.parseInt(args[1]);
          // The logged radius is read back from the setting after it is stored.
          getRadiusSetting(VoxelMesh.this).setValue(radius);
          updateSelectionBox();
          logMessage(RadiusStrings.decode("") + getRadiusSetting(VoxelMesh.this).getIntValue());
        } catch (Exception ex){
          logError(ex);
        }
      }
    });
    addCommand(new LoggableComponent(this, ModuleStrings.decode(""), null){
      @Override
      public void dispatch(String label, String[] args){
        // With no pairs left, the builder falls back to its sleep loop until something is toggled
        // again.
        getToggledCells(VoxelMesh.this).clear();
        getFaces(VoxelMesh.this).clear();
        updateSelectionBox();
        logMessage(ClearStrings.decode(""));
      }
    });
  }
  
  /**
   * Linear scan with a freshly built pair, so the cost grows with the number of toggled pairs.
   */
  public boolean isToggled(int layer, int regionID){
    int[] cell = new int[2];
    cell[0] = layer;
    cell[1] = regionID;
    for (int[] cell2 : toggledCells){
      if (Arrays.equals(cell2, cell)){
        return true;
      }
    }
    return false;
  }
  
  public static List<int[]> getToggledCells(VoxelMesh mesh){
    return mesh.toggledCells;
  }
  
  public static SettingValue getRadiusSetting(VoxelMesh mesh){
    return mesh.radiusSetting;
  }
  
  /**
   * Drops a face when its cell no longer samples to a toggled pair, or when it lies beyond the
   * radius. The check uses squared distance, so radius 128 compares against 16384. Removing inside
   * the loop works because iteration runs over a snapshot.
   */
  public void pruneFaces(){
    for (VoxelFace face : faces){
      boolean remove;
      if (!isToggled(LayerSampler.sampleLayer(face.x, face.y, face.z), LayerSampler.sampleBiomeId(face.x, face.y, face.z))){
        remove = true;
      } else if (drawContext.player.getDistanceSq(face.x, face.y, face.z) > radiusSetting.getIntValue() * radiusSetting.getIntValue()){
        remove = true;
      } else {
        remove = false;
      }
      if (remove){
        faces.remove(face);
      }
    }
  }
  
  public static SettingValue getRefreshSetting(VoxelMesh mesh){
    return mesh.refreshSetting;
  }
  
  @Override
  public void onActivated(){
    displayList = GL11.glGenLists(1);
    color = RenderUtil.getRandomColor();
    // An existing builder object is reused; a new one is made only when none is held.
    if (builder == null){
      builder = new MeshBuilderThread(this);
    }
    builder.start();
  }
  
  @Override
  public void onDeactivated(){
    GL11.glDeleteLists(displayList, 1);
    faces.clear();
    // Clearing the reference makes the builder's while condition false, so it stops after its
    // current scan.
    if (builder != null){
      builder = null;
    }
  }
  
  public VoxelFace findFace(int[] xyz){
    for (VoxelFace face : faces){
      if (face.x == xyz[0] && face.y == xyz[1] && face.z == xyz[2]){
        return face;
      }
    }
    return null;
  }
  
  public static List<VoxelFace> getFaces(VoxelMesh mesh){
    return mesh.faces;
  }
  
  @Experimental
  public void rebuildDisplayList(StateHolder state){
    if (drawContext.world == null){
      return;
    }
    pruneFaces();
    if (timer4.hasElapsed((long)(refreshSetting.getFloatValue() * 1000.0F))){
      GL11.glNewList(displayList, GL11.GL_COMPILE);
      for (VoxelFace face : faces){
        RenderUtil.beginWorldLines();
        RenderUtil.enableSmoothRendering();
        GL11.glColor4f((float) color.getRed() / 255.0F, (float) color.getGreen() / 255.0F, (float) color.getBlue() / 255.0F, 0.35F);
        RenderUtil.drawCubeFaces(face.x, face.y, face.z, face.negX, face.posX, face.negY, face.posY, face.negZ, face.posZ);
    
        RenderUtil.disableSmoothRendering();
        RenderUtil.endWorldLines();
      }
      GL11.glEndList();
      // Storing the camera position of this compile lets onRender3D move the cached geometry until
      // the next compile.
      lastX = RenderManager.cameraX;
      lastY = RenderManager.cameraY;
      lastZ = RenderManager.cameraZ;
    }
  }
  
  @Experimental
  public void onRender3D(FloatConstant event){
    if (drawContext.world == null){
      return;
    }
    GL11.glPushMatrix();
    {
      // Translating by minus the camera movement since compile keeps faces fixed in the world:
      // after the camera moves +2 on x, the list is drawn at -2.
      double x = -(RenderManager.cameraX - lastX);
      double y = -(RenderManager.cameraY - lastY);
      double z = -(RenderManager.cameraZ - lastZ);
      GL11.glTranslated(x, y, z);
      GL11.glCallList(displayList);
    }
    GL11.glPopMatrix();
  }
  
  public void updateSelectionBox(){
    // Marks the box spanning radius around the player's truncated x and z, covering heights 0 to
    // 127.
    int x = (int)drawContext.player.posX;
    int z = (int)drawContext.player.posZ;
    drawContext.world.markBlockRangeForRenderUpdate(x - radiusSetting.getIntValue(), 0, z - radiusSetting.getIntValue(), x + radiusSetting.getIntValue(), 127, z + radiusSetting.getIntValue());
  }
  
  public static DrawContext getDrawContext(VoxelMesh mesh){
    return mesh.drawContext;
  }
}
