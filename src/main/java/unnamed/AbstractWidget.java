/*
 * Base for widgets that hold an id, a display name and an owning Widget2, and take all layout
 * values from getParent(). Margins, padding, width and heights are all read through that call, and
 * setLocation passes the coordinates and this widget to the parent's apply.
 */
package unnamed;

public abstract class AbstractWidget extends BaseWidget {

   private Widget2 parent;
   public float getMarginBottom() {
      return this.getParent().getMarginBottom();
   }

   public float getPaddingX() {
      return this.getParent().getPaddingX();
   }

   public boolean enabled = false;
   private int id;
   private String displayName;

   /**
    * When displayName is null, the runtime class's simple name is stored instead, so getName never
    * returns null.
    */
   public AbstractWidget(final int i, final Widget2 parent, final String displayName) {
      this.id = i;
      this.parent = parent;
      this.displayName = displayName;
      if(displayName == null) {
         this.displayName = this.getClass().getSimpleName();
      }
   }

   public final int getId() {
      return this.id;
   }

   /**
    * Passes null as the name, so the class's simple name is used.
    */
   public AbstractWidget(final int id, final Widget2 w) {
      this(id, w, null);
   }

   public float getWidgetHeight() {
      return this.getParent().getWidgetHeight();
   }

   @Override
   public void setLocation(final float x, final float y) {
      this.getParent().apply(x, y, this);
   }

   public float getMarginRight() {
      return this.getParent().getMarginRight();
   }

   public float getMarginSpacing() {
      return this.getParent().getMarginSpacing();
   }

   public float getHeight() {
      return this.getParent().getHeight();
   }

   public String getName() {
      return this.displayName;
   }

   public float getMarginLeft() {
      return this.getParent().getMarginLeft();
   }

   public float getWidth() {
      return this.getParent().getWidth();
   }

   public Widget2 getOwner() {
      return this.parent;
   }

   public float getPaddingY() {
      return this.getParent().getPaddingY();
   }
}
