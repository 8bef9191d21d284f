package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class SelectionBoxTileEntity extends ClientModule {
    public SelectionBoxTileEntity() {
        super(GridPosition2.decryptString(""), -1, SoundType.selectionType);
        setVisible(true);
    }

    // Draws a box around the position stored when the module was enabled
    @Experimental
    public void renderBoundingBox(FloatConstant event) {
        RenderUtil.beginWorldLines();
        RenderUtil.enableSmoothRendering();
        GL11.glColor4f(1.0F, 0.0F, 0.0F, 1.0F);
        RenderUtil.drawFilledBox(boxX - 0.5, boxY - 1.5, boxZ - 0.5, boxX + 0.5, boxY + 0.5,
                boxZ + 0.5, 1.0F);
        GL11.glColor4f(1.0F, 0.0F, 0.0F, 0.15F);
        RenderUtil.drawOutlinedBox(boxX - 0.5, boxY - 1.5, boxZ - 0.5, boxX + 0.5, boxY + 0.5,
                boxZ + 0.5);
        RenderUtil.disableSmoothRendering();
        RenderUtil.endWorldLines();
    }

    @Experimental
    public void resetIfAtOrigin(StateHolder event) {
        if (timer.player.posX == 0 && timer.player.posY == 0 && timer.player.posZ == 0) {
            event.setCancelled(true);
        }
    }

    @Override
    public void toggle() {
        super.toggle();
        if (isActive()) {
            boxX = timer.player.posX;
            boxY = timer.player.posY;
            boxZ = timer.player.posZ;
        } else {

            for (Iterator i = trackedEntities.iterator(); i.hasNext();) {
                Packet entity;
                if ((entity = (Packet) i.next()) != null) {
                    timer.getHandler().untrack(entity);
                }
            }
            trackedEntities.clear();
        }
    }

    @Experimental
    public void collectTrackedEntity(EntityEvent event) {
        if (event.getEntity() instanceof EntityState || event.getEntity() instanceof ColorData || event.getEntity() instanceof ItemRecord) {
            trackedEntities.add(event.getEntity());
            event.setCancelled(true);
        }
    }

    private double boxX;
    private List trackedEntities = new ArrayList();
    private double boxZ;
    private double boxY;
}
