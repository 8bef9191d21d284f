package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class PositionTrail extends ClientModule {

    private List points = new ArrayList() ;
    private double[] lastPoint = new double[]{-1.0D, -1.0D, -1.0D} ;
    private int maxPoints = 1000 ;

    @Experimental
    public void render(FloatConstant event) {
        RenderUtil.beginWorldLines() ;
        RenderUtil.disableSmoothRendering() ;
        GL11.glColor4f(1.0F, 0.0F, 0.0F, 1.0F) ;
        GL11.glTranslated((double)(-EntityRenderDispatcher.cameraX), (double)(-EntityRenderDispatcher.cameraY), (double)(-EntityRenderDispatcher.cameraZ)) ;
        GL11.glLineWidth(1.4206914F) ;
        GL11.glBegin(3) ;
        Iterator pos2 = this.points.iterator() ;
        while (pos2.hasNext()) {
            double[] point = (double[])pos2.next() ;
            GL11.glVertex3d(point[0], point[1], point[2]) ;
        }
        GL11.glVertex3d(EntityRenderDispatcher.cameraX, (double)EntityRenderDispatcher.cameraY - 1.722D, EntityRenderDispatcher.cameraZ) ;
        GL11.glEnd() ;
        RenderUtil.enableSmoothRendering() ;
        RenderUtil.endWorldLines() ;
    }

    @Experimental
    public void recordPoint(StateHolder event) {
        double[] pos = new double[]{event.getState().posX, event.getState().boundingBox.minY, event.getState().posZ} ;
        if (MathUtil.euclideanDistance(this.lastPoint, pos) > 0.5D) {
            this.points.add(pos) ;
            this.lastPoint = pos ;
            if (this.points.size() > this.maxPoints) this.points.remove(0) ;
        }
    }

    public PositionTrail() {
        super(FontLoader.decryptString(""), 65, SoundType.DEFAULT) ;
        this.setVisible(true) ;
        this.addCommand(new LoggableComponent(this, CacheKey.xorString(""), (String)null) {
            @Override
            public void dispatch(String label, String[] command) {
                PositionTrail.getPoints(PositionTrail.this).clear() ;
                this.logMessage(FormatterHolder.xorDecode("")) ;
            }
        }) ;
        this.addCommand(new LoggableComponent(this, FontLoader.decryptString(""), CacheKey.xorString("")) {
            @Override
            public void dispatch(String label, String[] command) {
                try {
                    PositionTrail.setMaxPoints(PositionTrail.this, Integer.valueOf(command[1])) ;
                    this.logMessage(new StringBuilder(TextRenderer.decodeText("")).append(PositionTrail.getMaxPoints(PositionTrail.this)).toString()) ;
                    while (PositionTrail.getPoints(PositionTrail.this).size() > PositionTrail.getMaxPoints(PositionTrail.this)) PositionTrail.getPoints(PositionTrail.this).remove(0) ;
                } catch (NumberFormatException e) {
                    this.logMessage(RenderTarget.decodeString("")) ;
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.logMessage(TextRenderer.decodeText("")) ;
                }
            }
        }) ;
    }

    public static int getMaxPoints(PositionTrail $this) {
        return $this.maxPoints ;
    }

    public static List getPoints(PositionTrail $this) {
        return $this.points ;
    }

    public static void setMaxPoints(PositionTrail $this, int maxPoints) {
        $this.maxPoints = maxPoints ;
    }

}
