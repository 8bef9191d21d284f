package unnamed;

public abstract class AbstractWidget extends BaseWidget {

   private Widget2 parent;
   public float getScreenX() {
      return this.getParent().getScreenX();
   }

   public float getMinV() {
      return this.getParent().getMinV();
   }

   public boolean enabled = false;
   private int id;
   private String displayName;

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

   public AbstractWidget(final int id, final Widget2 w) {
      this(id, w, null);
   }

   public float getWidgetHeight() {
      return this.getParent().getWidgetHeight();
   }

   @Override
   public void setLocation(final float n, final float n2) {
      this.getParent().setLocation(n, n2, this);
   }

   public float getMaxU() {
      return this.getParent().getMaxU();
   }

   public float getHeight() {
      return this.getParent().getHeight();
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public float getMinU() {
      return this.getParent().getMinU();
   }

   public float getWidth() {
      return this.getParent().getWidth();
   }

   public Widget2 getOwner() {
      return this.parent;
   }

   public float getMaxV() {
      return this.getParent().getMaxV();
   }
}
