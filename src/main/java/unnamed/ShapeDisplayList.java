/*
 * Draws a Diagram by recording its figures into an OpenGL display list on the first draw and
 * replaying that list afterwards. The list is built only while displayList is -1, so later changes
 * to shape are not seen.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.TexCoordGenerator;
import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.Gradient;
import org.newdawn.slick.svg.LinearGradientFill;
import org.newdawn.slick.svg.RadialGradientFill;

public final class ShapeDisplayList
{
  /**
   * Holds -1 until the list has been generated.
   */
  public int displayList;
  public Diagram shape;
  public static SGL gl;
  
  static
  {
    gl = Renderer.get();
  }
  
  public ShapeDisplayList(Diagram shape)
  {
    displayList = -1;
    
    this.shape = shape;
  }
  
  public void draw(Graphics target)
  {
    if (displayList == -1)
    {
      displayList = gl.glGenLists(1);
      
      gl.glNewList(displayList, 4864);
      
      compileShape(target, shape);
      
      gl.glEndList();
    }
    gl.glCallList(displayList);
    // Unbinds any texture, such as a gradient image, that the list left bound.
    TextureImpl.bindNone();
  }
  
  /**
   * Handles each figure in turn. A filled figure with a fill colour is filled and then given an
   * anti-aliased outline in that colour. A fill that names a pattern only prints a message. A fill
   * that names a gradient is painted through a texture-coordinate generator. A stroked figure with
   * a stroke colour is drawn at its stroke-width.
   */
  public static void compileShape(Graphics target, Diagram shape)
  {
    for (int i = 0; i < shape.getFigureCount(); i++)
    {
      Figure p = shape.getFigure(i);
      if (p.getData().isFilled())
      {
        if (p.getData().isColor("fill"))
        {
          target.setColor(p.getData().getAsColor(
            "fill"));
          
          target.fill(shape.getFigure(i).getShape());
          
          target.setAntiAlias(true);
          
          target.draw(shape.getFigure(i).getShape());
          
          target.setAntiAlias(false);
        }
        String paint = p.getData().getAsReference("fill");
        if (shape.getPatternDef(paint) != null) {
          System.out.println(StringCipher.decode(""));
        }
        if (shape.getGradient(paint) != null)
        {
          Gradient gr = shape.getGradient(paint);
          
          Shape path = shape.getFigure(i).getShape();
          
          TexCoordGenerator tr = null;
          // Radial gradients and linear gradients need different coordinate generators. Both are
          // built from the same path, the figure's transform and the gradient.
          if (gr.isRadial()) {
            tr = new RadialGradientFill(path, shape.getFigure(
              i).getTransform(), gr);
          } else {
            tr = new LinearGradientFill(path, shape.getFigure(i)
              .getTransform(), gr);
          }
          // Binding white keeps the current colour from tinting the gradient texture.
          Color.white.bind();
          
          Renderer2.transformPath(path, 
            gr.getImage(), tr);
        }
      }
      if ((p.getData().isStroked()) && 
        (p.getData().isColor("stroke")))
      {
        target.setColor(p.getData().getAsColor("stroke"));
        
        target.setLineWidth(p.getData().getAsFloat("stroke-width"));
        
        target.setAntiAlias(true);
        
        target.draw(shape.getFigure(i).getShape());
        
        target.setAntiAlias(false);
        
        // Resets the line width so the next figure does not inherit this stroke-width.
        target.resetLineWidth();
      }
    }
  }
}
