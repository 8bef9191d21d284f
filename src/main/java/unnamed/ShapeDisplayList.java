package unnamed;

public final class ShapeDisplayList
{
  public int displayList;
  public ComponentRegistry shape;
  public static GlApi gl;
  
  static
  {
    gl = GlApiProvider.getInstance();
  }
  
  public ShapeDisplayList(ComponentRegistry shape)
  {
    displayList = -1;
    
    this.shape = shape;
  }
  
  public void draw(Renderer target)
  {
    if (displayList == -1)
    {
      displayList = gl.getInteger(1);
      
      gl.setBlendFunc(displayList, 4864);
      
      compileShape(target, shape);
      
      gl.endList();
    }
    gl.enableState(displayList);
    RenderState.reset();
  }
  
  public static void compileShape(Renderer target, ComponentRegistry shape)
  {
    for (int i = 0; i < shape.componentCount(); i++)
    {
      BlockInfo p = shape.getComponent(i);
      if (p.getModel().isFilled())
      {
        if (p.getModel().hasAttribute("fill"))
        {
          target.setColor(p.getModel().getAttribute(
            "fill"));
          
          target.setFillPath(shape.getComponent(i).getMaterial());
          
          target.setEnabled(true);
          
          target.drawShape(shape.getComponent(i).getMaterial());
          
          target.setEnabled(false);
        }
        String paint = p.getModel().getAttributeValue("fill");
        if (shape.getProperty(paint) != null) {
          System.out.println(StringCipher.decode(""));
        }
        if (shape.findLayout(paint) != null)
        {
          PaintStyle gr = shape.findLayout(paint);
          
          Vector2Alias path = shape.getComponent(i).getMaterial();
          
          Transform tr = null;
          if (gr.isGradient()) {
            tr = new RayMapper(path, shape.getComponent(
              i).getShape(), gr);
          } else {
            tr = new LinearMapper(path, shape.getComponent(i)
              .getShape(), gr);
          }
          DrawMode.lineLoop.begin();
          
          Renderer2.transformPath(path, 
            gr.getGeometry(), tr);
        }
      }
      if ((p.getModel().isStroked()) && 
        (p.getModel().hasAttribute("stroke")))
      {
        target.setColor(p.getModel().getAttribute("stroke"));
        
        target.setStrokeWidth(p.getModel().getNumericAttribute("stroke-width"));
        
        target.setEnabled(true);
        
        target.drawShape(shape.getComponent(i).getMaterial());
        
        target.setEnabled(false);
        
        target.strokeDraw();
      }
    }
  }
}
