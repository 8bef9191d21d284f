package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class SelectionBoxTileEntity extends TileEntity {
    public SelectionBoxTileEntity() {
        super(GridPosition2.decryptString(""), -1, SoundType.selectionType);
        setVisible(true);
    }

    // Draws a box around the position stored when the module was enabled
    @EventHandler
    public void renderBoundingBox(RenderEvent event) {
        GuiDraw.beginWorldLines();
        GuiDraw.enableSmoothRendering();
        GL11.glColor4f(1.0F, 0.0F, 0.0F, 1.0F);
        GuiDraw.drawFilledBox(boxX - 0.5, boxY - 1.5, boxZ - 0.5, boxX + 0.5, boxY + 0.5,
                boxZ + 0.5, 1.0F);
        GL11.glColor4f(1.0F, 0.0F, 0.0F, 0.15F);
        GuiDraw.drawOutlinedBox(boxX - 0.5, boxY - 1.5, boxZ - 0.5, boxX + 0.5, boxY + 0.5,
                boxZ + 0.5);
        GuiDraw.disableSmoothRendering();
        GuiDraw.endWorldLines();
    }

    @EventHandler
    public void resetIfAtOrigin(UpdateEvent event) {
        if (timer.owner.x == 0 && timer.owner.y == 0 && timer.owner.z == 0) {
            event.setCancelled(true);
        }
    }

    @Override
    public void toggle() {
        super.toggle();
        if (isActive()) {
            boxX = timer.owner.posX;
            boxY = timer.owner.posY;
            boxZ = timer.owner.posZ;
        } else {

            for (Iterator i = trackedEntities.iterator(); i.hasNext();) {
                TrackedEntity entity;
                if ((entity = (TrackedEntity) i.next()) != null) {
                    timer.getHandler().untrack(entity);
                }
            }
            trackedEntities.clear();
        }
    }

    @EventHandler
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
