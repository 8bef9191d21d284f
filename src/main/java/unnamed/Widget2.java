/*
 * A collapsible, draggable panel that stacks child widgets under a header and routes mouse input
 * to them. The mouse handlers hit-test header glyph rectangles from the AbstractGlyphLayout to
 * toggle expanded and checked. They then walk the children with the same stacking arithmetic that
 * layoutChildren uses to place them, so these four loops must stay in step. mousePressed records
 * the press and origin points. mouseDragged starts a drag when that press lies on the handle area,
 * refresh moves the widget through updatePosition, and mouseReleased ends the drag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.input.Mouse;

public abstract class Widget2 extends BaseWidget {
  private boolean dragging;
  private boolean expanded;
  private float pressX;
  private float originX;
  private float originY;
  private String label;
  private float pressY;
  private boolean checked;
  public List children = new ArrayList<>();

  public boolean isChecked() {
    return checked;
  }

  /**
   * Children are placed from the position before this call's drag move, so while dragging they
   * trail by one refresh.
   */
  public void refresh() {
    getLayout().apply(getX(), getY(), this);
    if (isExpanded()) {
      layoutChildren();
    }
    updatePosition();
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    AbstractGlyphLayout layout = (AbstractGlyphLayout) getLayout();
    // A left-button click ends any drag; other buttons keep the current drag state.
    dragging = dragging && mouseButton != 0;
    if (Mouse.getEventButton() == 0) {
      // getGlyphWidths indices 0 to 3 are read as x, y, width and height of the expand glyph, and
      // 4 to 7 as the same for the check glyph.
      if (mouseX >=
          layout.getGlyphWidths(this)[0] && mouseX <=
          layout.getGlyphWidths(this)[0] +
          layout.getGlyphWidths(this)[2] && mouseY >=
          layout.getGlyphWidths(this)[1] && mouseY <=
          layout.getGlyphWidths(this)[1] +
          layout.getGlyphWidths(this)[3]) {
        expanded = !expanded;
      }
      if (mouseX >=
          layout.getGlyphWidths(this)[4] && mouseX <=
          layout.getGlyphWidths(this)[4] +
          layout.getGlyphWidths(this)[6] && mouseY >=
          layout.getGlyphWidths(this)[5] && mouseY <=
          layout.getGlyphWidths(this)[5] +
          layout.getGlyphWidths(this)[7]) {
        checked = !checked;
      }
    }

    // Example: with getY 10 and widget height 20 the first slot starts at 20; a child with height
    // 12, paddingY 4 and marginBottom 1 gets childY 35 and spans 23 to 35, and the next slot
    // starts at 37 plus its marginSpacing.
    float yWithMargin = getY() + getWidgetHeight() / 2.0F;
    if (isExpanded()){
      Iterator iterator;
      for (iterator = children.iterator(); iterator.hasNext();) {
        AbstractWidget obj = (AbstractWidget) iterator.next();
        float childX = getX();
        float childY = yWithMargin + (obj.getHeight() + obj.getPaddingY() /
            2.0F + obj.getMarginBottom());
        if (mouseX >= childX + obj.getPaddingX() / 2.0F + obj.getMarginLeft() &&
            mouseX <= childX + obj.getMarginLeft() + obj.getWidth() &&
            mouseY >= childY - obj.getHeight() && mouseY <= childY) {
          // Any hit brings this widget to the front even if the child is not clickable; a
          // clickable child's pressed flag is cleared after it handles the click.
          bringToFront();
          if (obj.isClickable()) {
            obj.mouseClicked(mouseX, mouseY, mouseButton);
            obj.setPressed(false);
          }
        }
        yWithMargin = childY + (obj.getPaddingY() / 2.0F + obj.getMarginSpacing());
      }
    }
  }

  @Override
  public void mouseDragged(int mouseX, int mouseY) {
    AbstractGlyphLayout layout = (AbstractGlyphLayout) getLayout();
    // A drag lasts only while the left button stays down and starts only when isHandlePressed
    // accepts the recorded press.
    dragging = dragging && Mouse.isButtonDown(0);
    if (!dragging && Mouse.isButtonDown(0)) {
      dragging = isHandlePressed();
    }

    float yWithMargin = getY() + getWidgetHeight() / 2.0F;
    // Unlike the click and press loops, this runs even when collapsed, forwarding the drag and
    // setting hover for every child.
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      AbstractWidget obj = (AbstractWidget) iterator.next();
      float childY = yWithMargin + (obj.getHeight() + obj.getPaddingY() / 2.0F +
          obj.getMarginBottom());
      obj.mouseDragged(mouseX, mouseY);
      float childX = getX();
      if (mouseX < childX + obj.getPaddingX() / 2.0F + obj.getMarginLeft() ||
          mouseX > childX + obj.getMarginLeft() + obj.getWidth()) {
        obj.setHovered(false);
      } else if (mouseY < childY - obj.getHeight() ||
          mouseY > childY) {
        obj.setHovered(false);
      } else {
        obj.setHovered(true);
      }
      yWithMargin = childY + (obj.getPaddingY() / 2.0F + obj.getMarginSpacing());
    }
  }

  public boolean isExpanded() {
    return expanded;
  }

  public float getWidgetHeight() {
    return getLayout().getWidgetHeight();
  }

  public float[] getContentSize() {
    float width = 0.0F;
    float height = getWidgetHeight();
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      AbstractWidget obj = (AbstractWidget) iterator.next();
      // Height adds each child's full slot; width takes the last child whose width plus paddingX
      // beats the running width, stored with both side margins.
      height += obj.getHeight() + obj.getPaddingY() + obj.getMarginSpacing() +
          obj.getMarginBottom();
      if (obj.getWidth() + obj.getPaddingX() > width) {
        width = obj.getWidth() + obj.getPaddingX() + obj.getMarginLeft() +
            obj.getMarginRight();
      }
    }

    return (new float[] {
        width, height
    });
  }

  //Move this widget to the end of the layer list to bring it to front
  public void bringToFront() {
    // Requires this widget to be in the layer list; otherwise indexOf gives -1, which remove(int)
    // rejects.
    List mods = ModuleManager.getInstance().getLayers();
    mods.remove(mods.indexOf(this));
    mods.add(mods.size(), this);
  }

  private void layoutChildren() {
    float yWithOffset = getY() + getWidgetHeight() / 2.0F;
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      AbstractWidget obj = (AbstractWidget) iterator.next();
      float childY = yWithOffset + (obj.getHeight() + obj.getPaddingY() / 2.0F +
          obj.getMarginBottom());
      // setLocation and setX/setY get the same point: the slot bottom minus the child's height.
      obj.setLocation(getX() + obj.getPaddingX() / 2.0F + obj.getMarginLeft(), childY - obj.getHeight());
      obj.setX(getX() + obj.getPaddingX() / 2.0F + obj.getMarginLeft());
      obj.setY(childY - obj.getHeight());

      float value = obj.getPaddingY() / 2.0F + obj.getMarginSpacing();

      yWithOffset = childY + value;
    }

  }

  public String getLabel() {
    return label;
  }

  public Widget2(String label) {
    expanded = true;
    checked = false;
    dragging = false;
    this.label = "";
    this.label = label;
  }

  public boolean isHandlePressed() {
    // Uses the point saved by mousePressed, not the current mouse position.
    float mouseX = pressX;
    float mouseY = pressY;
    AbstractGlyphLayout layout =
        (AbstractGlyphLayout)getLayout();
    boolean overHandle = mouseX >= layout.getGlyphWidths(this)[0] &&
        mouseX <= layout.getGlyphWidths(this)[0] +
        layout.getGlyphWidths(this)[2];
    boolean overToggle =
        mouseX >= layout.getGlyphWidths(this)[4] && mouseX <= layout.getGlyphWidths(this)[4] +
        layout.getGlyphWidths(this)[6];
    // A press within the horizontal span of either header glyph, at any y, never starts a drag.
    if (overToggle || overHandle || !Mouse.isButtonDown(0)) {
      return false;
    }
    // getGlyphHeights is read as left, top, right and bottom bounds, and the press must fall
    // inside them.
    if (pressX < layout.getGlyphHeights(this)[0] || pressY < layout.getGlyphHeights(this)[1] ||
        pressX > layout.getGlyphHeights(this)[2] || pressY > layout.getGlyphHeights(this)[3]) {
      return false;
    } else {
       return true;
    }
  }

  public Widget2() {
    expanded = true;
    checked = false;
    dragging = false;
    label = "";
    // A subclass built this way is labelled with its own simple class name.
    label = getClass().getSimpleName();
  }

  public void updatePosition() {
    if (dragging) {
      ModuleManager.getInstance().setActive(true);
      // Keeps the press point's offset from the origin: pressed at 50,30 with the widget at 40,20,
      // a mouse at 80,60 puts it at 70,50.
      setX(RenderUtil.getMouseX() - (pressX - originX));
      setY(RenderUtil.getMouseY() - (pressY - originY));
    }
  }

  public void setChecked(boolean state) {
    checked = state;
  }

  @Override
  public void mousePressed(int mouseX, int mouseY, int mouseButton) {
    // These are saved before any hit test so updatePosition and isHandlePressed see this press.
    pressX = mouseX;
    pressY = mouseY;
    originX = getX();
    originY = getY();
    if (isExpanded()) {
      float yWithMargin = getY() + getWidgetHeight() / 2.0F;
      Iterator iterator;
      for (iterator = children.iterator(); iterator.hasNext();) {
        AbstractWidget obj = (AbstractWidget) iterator.next();
        float childX = getX();
        float childY = yWithMargin + (obj.getHeight() + obj.getPaddingY() / 2.0F +
            obj.getMarginBottom());
        if (mouseX >= childX + obj.getPaddingX() / 2.0F + obj.getMarginLeft() &&
            mouseX <= childX + obj.getMarginLeft() + obj.getWidth() &&
            mouseY >= childY - obj.getHeight() && mouseY <= childY) {
          obj.setPressed(true);
          obj.mousePressed(mouseX, mouseY, mouseButton);
        }
        yWithMargin = childY + (obj.getPaddingY() / 2.0F + obj.getMarginSpacing());
      }
    }
  }

  public List getChildren(){
    return children;
  }

  public void setExpanded(boolean state) {
    expanded = state;
  }

  public void dragTo(int mouseX, int mouseY) {
    this.mouseDragged(mouseX, mouseY);
  }

  public void onClicked() {
    this.bringToFront();
  }

  // the mouse button is up: no drag goes on and no child stays pressed
  public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
    this.dragging = false;
    // Clears children hidden while collapsed too.
    for (Iterator iterator = children.iterator(); iterator.hasNext();) {
      ((BaseWidget) iterator.next()).setPressed(false);
    }
  }
}
