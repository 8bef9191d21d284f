package unnamed;

public final class Walker extends Mob {
   private PacketContext idleState;
   private Path2 observer;
   private MoveDirection fallbackMove = MoveDirection.DEFAULT;
   private Path2 listener;
   private PacketContext targetState;
   private PacketContext walkState;
   private PacketContext currentState;
   private MoveDirection currentMove;
   private MoveDirection defaultMove = MoveDirection.DEFAULT;
   private MoveDirection nextMove = MoveDirection.DEFAULT;
   private boolean onPath;
   private int mode = 1;
   private boolean waiting;
   private boolean turning;
   private Path path;
   private static final int STATE_TURN = 3;
   private static final int STATE_WALK = 2;
   private static final int STATE_IDLE = 1;

   @Override
   public final int getX() {
      return (int)this.path.getX();
   }

   @Override
   public final int getY() {
      return (int)this.path.getY();
   }

   public final void setDefaultMove(MoveDirection var1) {
      this.defaultMove = var1;
   }

   @Override
   public final int getHeight() {
      return (int)(this.path.getY2() - this.path.getY());
   }

   public final void setTargetState(PacketContext var1) {
      this.targetState = var1;
   }

   public final void setWalkState(PacketContext var1) {
      this.idleState = var1;
   }

   @Override
   public final void setMoveState(int var1, int var2, int var3) {
      this.onPath = this.path.containsPoint(var2, var3);
      if(var1 == 0) {
         this.turning = false;
      }

   }

   @Override
   public final int getWidth() {
      return (int)(this.path.getX2() - this.path.getX());
   }

   public final void setSpeed(float var1) {
      this.path.setSpeed(var1);
   }

   @Override
   public final void setPathPoint(int var1, int var2, int var3, int var4) {
      this.onPath = this.path.containsPoint(var3, var4);
   }

   @Override
   public final void setSpeedPoint(int var1, int var2, int var3, int var4) {
      this.setPathPoint(var1, var2, var3, var4);
   }

   public final void setFallbackMove(MoveDirection var1) {
      this.fallbackMove = var1;
   }

   public final void setObserver(Path2 var1) {
      this.observer = var1;
   }

   @Override
   public final void setObserverPoint(int var1, int var2, int var3) {
      this.onPath = this.path.containsPoint(var2, var3);
      if(var1 == 0) {
         this.turning = true;
      }

   }

   public final void setVelocity(float var1) {
      this.path.setVelocityX(var1);
   }

   public final void setNextMoveListener(Path2 var1) {
      this.listener = var1;
   }

   // Chooses the current state and move from whether the point is on the path and whether it is turning.
   private void updateState() {
      if(!this.onPath) {
         this.currentState = this.targetState;
         this.currentMove = this.defaultMove;
         this.mode = 1;
         this.waiting = false;
         this.turning = false;
         this.mode = 1;
      } else if(this.turning) {
         if(this.mode != 2 && this.waiting) {
            if(this.listener != null) {
               this.listener.onEnter();
            }

            this.currentState = this.walkState;
            this.currentMove = this.nextMove;
            this.mode = 2;
            this.moveNext();
            this.waiting = false;
         }

      } else {
         this.waiting = true;
         if(this.mode != 3) {
            if(this.observer != null) {
               this.observer.onEnter();
            }

            this.currentState = this.idleState;
            this.currentMove = this.fallbackMove;
            this.mode = 3;
         }

         this.turning = false;
         this.mode = 1;
      }
   }

   public final void setWalkingState(PacketContext var1) {
      this.walkState = var1;
   }

   public final boolean isOnPath() {
      return this.onPath;
   }

   public final void setNextMove(MoveDirection var1) {
      this.nextMove = var1;
   }

   @Override
   public final void update(int var1, int var2) {
      this.setPosition((float)var1, (float)var2);
   }

   @Override
   public final void onMoved(GameContainer var1, Renderer var2) {
      PacketContext var3;
      if((var3 = this.currentState) != null) {
         int var4 = (int)(this.path.getX() + (this.getWidth() - var3.getWidth()) / 2);
         int var5 = (int)(this.path.getY() + (this.getHeight() - var3.getHeight()) / 2);
         var3.moveTo(var4, var5, this.currentMove);
      } else {
         var2.setMove(this.currentMove);
         var2.setPath(this.path);
      }

      this.updateState();
   }

   public Walker(GameContainer var1, PacketContext var2, int var3, int var4, int var5, int var6) {
      this(var1, var2, new Rectangle(var3, var4, var5, var6));
   }

   public final void setPosition(float var1, float var2) {
      if(this.path != null) {
         this.path.setSpeed(var1);
         this.path.setVelocityX(var2);
      }

   }

   public Walker(GameContainer var1, PacketContext var2, int var3, int var4, int var5, int var6, ChunkVisitor var7) {
      this(var1, var2, var3, var4, var5, var6);
      this.setListener(var7);
   }

   public Walker(GameContainer var1, PacketContext var2, int var3, int var4) {
      this(var1, var2, var3, var4, var2.getWidth(), var2.getHeight());
   }

   public Walker(GameContainer var1, PacketContext var2, int var3, int var4, ChunkVisitor var5) {
      this(var1, var2, var3, var4, var2.getWidth(), var2.getHeight());
      this.setListener(var5);
   }

   public Walker(GameContainer var1, PacketContext var2, Path var3) {
      super(var1);
      this.nextMove = MoveDirection.DEFAULT;
      this.mode = 1;
      this.path = var3;
      this.targetState = var2;
      this.currentState = var2;
      this.idleState = var2;
      this.walkState = var2;
      this.currentMove = this.defaultMove;
      this.mode = 1;
      InputState var4;
      this.onPath = this.path.containsPoint((var4 = var1.getPathInfo()).getX(), var4.getY());
      this.turning = var4.isTurning(0);
      this.updateState();
   }
}
