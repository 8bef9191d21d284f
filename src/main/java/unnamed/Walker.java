/*
 * A clickable Slick component that swaps image and tint with pointer state. The mouse callbacks
 * only record whether the pointer is inside area and whether button 0 is down. render draws the
 * current image centred in area, or fills area with the current colour when there is no image, and
 * then calls updateState. updateState therefore runs once per frame, and that is where sounds play
 * and listeners are notified, so a click takes effect during rendering rather than in the mouse
 * callback.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.ComponentListener;
import org.newdawn.slick.gui.GUIContext;

public final class Walker extends AbstractComponent {
   private Image idleState;
   private Sound observer;
   private Color fallbackMove = Color.white;
   private Sound listener;
   private Image targetState;
   private Image walkState;
   private Image currentState;
   private Color currentMove;
   private Color defaultMove = Color.white;
   private Color nextMove = Color.white;
   private boolean mouseOver;
   /**
    * Holds the STATE constants' values; the hover branch sets 3 and then resets it to 1 before
    * returning.
    */
   private int mode = 1;
   /**
    * Set while hovering with the button up and cleared when a click registers, so a press counts
    * only after an unpressed hover, at most once per hover.
    */
   private boolean waiting;
   private boolean mouseDown;
   private Shape area;
   private static final int STATE_TURN = 3;
   private static final int STATE_WALK = 2;
   private static final int STATE_IDLE = 1;

   @Override
   public final int getX() {
      return (int)this.area.getX();
   }

   @Override
   public final int getY() {
      return (int)this.area.getY();
   }

   public final void setDefaultMove(Color var1) {
      this.defaultMove = var1;
   }

   @Override
   public final int getHeight() {
      return (int)(this.area.getMaxY() - this.area.getY());
   }

   public final void setTargetState(Image var1) {
      this.targetState = var1;
   }

   public final void setIdleState(Image var1) {
      this.idleState = var1;
   }

   @Override
   public final void mouseReleased(int var1, int var2, int var3) {
      this.mouseOver = this.area.contains(var2, var3);
      // Only button 0 changes mouseDown; other buttons just refresh mouseOver.
      if(var1 == 0) {
         this.mouseDown = false;
      }

   }

   @Override
   public final int getWidth() {
      return (int)(this.area.getMaxX() - this.area.getX());
   }

   public final void setX(float var1) {
      this.area.setX(var1);
   }

   @Override
   public final void mouseMoved(int var1, int var2, int var3, int var4) {
      this.mouseOver = this.area.contains(var3, var4);
   }

   @Override
   public final void mouseDragged(int var1, int var2, int var3, int var4) {
      // Dragging is treated exactly like moving and only refreshes mouseOver.
      this.mouseMoved(var1, var2, var3, var4);
   }

   public final void setFallbackMove(Color var1) {
      this.fallbackMove = var1;
   }

   public final void setObserver(Sound var1) {
      this.observer = var1;
   }

   @Override
   public final void mousePressed(int var1, int var2, int var3) {
      this.mouseOver = this.area.contains(var2, var3);
      if(var1 == 0) {
         this.mouseDown = true;
      }

   }

   public final void setY(float var1) {
      this.area.setY(var1);
   }

   public final void setNextMoveListener(Sound var1) {
      this.listener = var1;
   }

   // Chooses the current state and move from whether the mouse is over the area and whether its button is down.
   private void updateState() {
      if(!this.mouseOver) {
         // Leaving the area resets everything, including waiting, so moving out mid-press cancels
         // the click.
         this.currentState = this.targetState;
         this.currentMove = this.defaultMove;
         this.mode = 1;
         this.waiting = false;
         this.mouseDown = false;
         this.mode = 1;
      } else if(this.mouseDown) {
         // Requires waiting, so pressing outside and dragging in never fires.
         if(this.mode != 2 && this.waiting) {
            if(this.listener != null) {
               this.listener.play();
            }

            this.currentState = this.walkState;
            this.currentMove = this.nextMove;
            this.mode = 2;
            // Listeners are notified here, inside the render call.
            this.notifyListeners();
            this.waiting = false;
         }

      } else {
         this.waiting = true;
         if(this.mode != 3) {
            if(this.observer != null) {
               this.observer.play();
            }

            this.currentState = this.idleState;
            this.currentMove = this.fallbackMove;
            this.mode = 3;
         }

         this.mouseDown = false;
         this.mode = 1;
      }
   }

   public final void setWalkingState(Image var1) {
      this.walkState = var1;
   }

   public final boolean isMouseOver() {
      return this.mouseOver;
   }

   public final void setNextMove(Color var1) {
      this.nextMove = var1;
   }

   @Override
   public final void setLocation(int var1, int var2) {
      this.setPosition((float)var1, (float)var2);
   }

   @Override
   public final void render(GUIContext var1, Graphics var2) {
      Image var3;
      if((var3 = this.currentState) != null) {
         // Centres the image with integer halving: a 100-wide area and a 60-wide image place it 20
         // pixels in.
         int var4 = (int)(this.area.getX() + (this.getWidth() - var3.getWidth()) / 2);
         int var5 = (int)(this.area.getY() + (this.getHeight() - var3.getHeight()) / 2);
         var3.draw(var4, var5, this.currentMove);
      } else {
         var2.setColor(this.currentMove);
         var2.fill(this.area);
      }

      this.updateState();
   }

   public Walker(GUIContext var1, Image var2, int var3, int var4, int var5, int var6) {
      this(var1, var2, new Rectangle(var3, var4, var5, var6));
   }

   public final void setPosition(float var1, float var2) {
      // Does nothing while area is still null.
      if(this.area != null) {
         this.area.setX(var1);
         this.area.setY(var2);
      }

   }

   public Walker(GUIContext var1, Image var2, int var3, int var4, int var5, int var6, ComponentListener var7) {
      this(var1, var2, var3, var4, var5, var6);
      this.addListener(var7);
   }

   public Walker(GUIContext var1, Image var2, int var3, int var4) {
      // The area is sized to the image's width and height.
      this(var1, var2, var3, var4, var2.getWidth(), var2.getHeight());
   }

   public Walker(GUIContext var1, Image var2, int var3, int var4, ComponentListener var5) {
      this(var1, var2, var3, var4, var2.getWidth(), var2.getHeight());
      this.addListener(var5);
   }

   public Walker(GUIContext var1, Image var2, Shape var3) {
      super(var1);
      this.nextMove = Color.white;
      this.mode = 1;
      this.area = var3;
      this.targetState = var2;
      this.currentState = var2;
      this.idleState = var2;
      // All four images start as the same one; the setters change them afterwards.
      this.walkState = var2;
      this.currentMove = this.defaultMove;
      this.mode = 1;
      Input var4;
      // Reads the live pointer, so a component created under the cursor starts hovered;
      // updateState then sets the first image and colour.
      this.mouseOver = this.area.contains((var4 = var1.getInput()).getMouseX(), var4.getMouseY());
      this.mouseDown = var4.isMouseButtonDown(0);
      this.updateState();
   }
}
