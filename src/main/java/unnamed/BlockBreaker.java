/*
 * Drives the local player's actions against the world and the server connection: starting,
 * advancing and finishing block breaking, placing and using items, attacking or interacting with
 * entities, and container clicks. Each action changes the local world or inventory and sends a
 * matching packet through the held connection, and many first call syncWorldTime so the server
 * learns the current hotbar slot before the action packet. Breaking state lives in the target
 * coordinates, accumulated damage, tick counter, held-item snapshot and breaking flag.
 * tryStartBreaking sets these up, continueBreaking advances them on every call, and resetProgress
 * aborts. The current RenderMode selects instant creative breaking, adventure dig checks and the
 * answers of the mode query methods.
 */
package unnamed;

public class BlockBreaker{
   private final DrawContext context;
   private final SessionJoin connection;
   private int targetX;
   private int targetY;
   private int targetZ;
   /**
    * Fraction of the current block broken so far; reaching 1.0 completes the break.
    */
   private float damage;
   /**
    * Calls spent on the current block, used to space out the dig sound.
    */
   private float breakProgress;
   private RenderMode breakState;
   /**
    * Calls that continueBreaking waits before acting again; set after each completed or creative
    * break.
    */
   private int delay;
   /**
    * Hotbar slot index last sent to the server; syncWorldTime compares against it.
    */
   private int lastWorldTime;
   /**
    * Held stack captured when breaking began, so switching items restarts the break.
    */
   private ItemStack4 breakTarget;
   private boolean breaking;

   /**
    * Coordinates of -1 mean no block is targeted yet.
    */
   public BlockBreaker(DrawContext context, SessionJoin connection){
      this.targetY = -1;
      this.targetZ = -1;
      this.breakState = RenderMode.NONE;
      this.targetX = -1;
      this.context = context;
      this.connection = connection;
   }

   public float getReachDistance(){
      // Creative reaches 5.0 blocks and every other mode 4.5.
      return this.breakState == RenderMode.CREATIVE ? 5.0F : 4.5F;
   }

   public boolean shouldDrawHud(){
      return this.breakState == RenderMode.SURVIVAL || this.breakState == RenderMode.ADVENTURE;
   }

   public boolean hidesHotbar(){
      return false;
   }

   public void applyAbilities(PlayerEntity3 player){
      applyAbilities(this.breakState, player.abilities);
   }

   private static void applyAbilities(RenderMode mode, Settings abilities){
      // Only creative grants flight, the creative flag and invulnerability, any other mode also
      // stops flight, and adventure removes edit permission.
      abilities.allowFlying = mode.isCreative();
      abilities.creativeMode = mode.isCreative();
      abilities.invulnerable = mode.isCreative();
      if(!mode.isCreative()){
         abilities.flying = false;
      }

      abilities.allowEdit = !mode.isAdventure();
   }

   public void setBreakState(RenderMode state){
      this.breakState = state;
      applyAbilities(this.breakState, this.context.player.abilities);
   }

   /**
    * Refuses in adventure when the player may not dig here, in creative while holding a
    * WeaponItem, or when the block's material is classMaterial. Returns whether the block was
    * actually cleared.
    */
   public boolean tryBreakBlock(int x, int y, int z, int side){
      if(this.breakState == RenderMode.ADVENTURE && !this.context.player.canDigAt(x, y, z)){
         return false;
      }else if(this.breakState == RenderMode.CREATIVE && this.context.player.getHeldItem() != null && this.context.player.getHeldItem().getItem() instanceof WeaponItem){
         return false;
      }else{
         ClientWorld level = this.context.world;
         BlockBase block = level.getBlock(x, y, z);
         if(block.getWorld() == BlockSettings.classMaterial){
            return false;
         }

         // Packs shape and metadata into one value, e.g. shape 5 with metadata 3 gives 5 + (3 <<
         // 12) = 12293.
         level.playAuxSFX(2001, x, y, z, BlockBase.getShapeOf(block) + (level.getMetadata(x, y, z) << 12));
         // Metadata must be read before the block is set to air, or it would be lost.
         int data = level.getMetadata(x, y, z);
         boolean removed = level.setBlockToAir(x, y, z);
         if(removed){
            block.onBlockDestroyed(level, x, y, z, data);
         }

         // Moving targetY off the broken position makes isSameTarget fail, so the next click
         // starts fresh.
         this.targetY = -1;
         // Outside creative the held tool takes wear, and a stack worn down to size 0 is removed
         // from the hand.
         if(this.breakState != RenderMode.CREATIVE){
            ItemStack4 item = this.context.player.getCurrentEquippedItem();
            if(item != null){
               item.onBlockDestroyed(level, block, x, y, z, this.context.player);
               if(item.stackSize == 0){
                  this.context.player.clearHeldItem();
               }
            }
         }

         return removed;
      }
   }

   public void resetYaw(PlayerEntity3 player){
      player.rotationYaw = -180.0F;
   }

   public void tryStartBreaking(int x, int y, int z, int direction){
      // Posts SlotChangeEvent before any packet whenever the dig is allowed.
      if(this.breakState != RenderMode.ADVENTURE || this.context.player.canDigAt(x, y, z)){
         EventBus.getInstance().post(new SlotChangeEvent(x, y, z));
         if(this.breakState == RenderMode.CREATIVE){
            // Creative sends the start action and breaks at once, with no damage accumulation.
            this.connection.send(new ItemRecord(0, x, y, z, direction));
            attemptBreak(this.context, this, x, y, z, direction);
            // Delay is the registry entry's value when SliderModule is active, otherwise 5 calls.
            this.delay = ModuleRegistry2.getInstance()
            .getItemOfClass(SliderModule.class)
            .isActive()
            ? ModuleRegistry2.getInstance()
            .findEntryByName(CompressedTagIo.decodeName(EMPTY_STRING))
            .getIntValue()
            : 5;
         }else if(!this.breaking || !this.isSameTarget(x, y, z)){
            // Breaking a different block or with a different item first sends the abort action for
            // the old target.
            if(this.breaking){
               this.connection.send(new ItemRecord(1, this.targetX, this.targetY, this.targetZ, direction));
            }

            this.connection.send(new ItemRecord(0, x, y, z, direction));
            BlockBase block = this.context.world.getBlock(x, y, z);
            boolean started = block.getWorld() != BlockSettings.classMaterial;
            // onBlockClicked runs only when no damage has built up yet.
            if(started && this.damage == 0.0F){
               block.onBlockClicked(this.context.world, x, y, z, this.context.player);
            }

            // Relative hardness of 1.0 or more means one hit is enough, so the block breaks now;
            // otherwise the target and held item are recorded with zero damage.
            if(started && block.getPlayerRelativeBlockHardness(this.context.player, this.context.world, x, y, z) >= 1.0F){
               this.tryBreakBlock(x, y, z, direction);
            }else{
               this.breaking = true;
               this.targetX = x;
               this.targetY = y;
               this.targetZ = z;
               this.breakTarget = this.context.player.getHeldItem();
               this.damage = 0.0F;
               this.breakProgress = 0.0F;
               // Stage is (int)(0 * 10) - 1 = -1 here, which shows no cracks.
               this.context.world.setBlockBreakProgress(this.context.player.getId(), this.targetX, this.targetY, this.targetZ, (int)(this.damage * 10.0F) - 1);
            }
         }
      }
   }

   public void resetProgress(){
      if(this.breaking){
         // Sends the abort action only if a break was in progress; the coordinates stay as they
         // were.
         this.connection.send(new ItemRecord(1, this.targetX, this.targetY, this.targetZ, -1));
      }

      this.breaking = false;
      this.damage = 0.0F;
      this.context.world.setBlockBreakProgress(this.context.player.getId(), this.targetX, this.targetY, this.targetZ, -1);
   }

   /**
    * Called repeatedly while the player keeps digging: the delay counts down first, creative
    * repeats an instant break each time it expires, the same target gains damage, and any other
    * target restarts through tryStartBreaking.
    */
   public void continueBreaking(int x, int y, int z, int direction){
      this.syncWorldTime();
      if(this.delay > 0){
         --this.delay;
      }else if(this.breakState == RenderMode.CREATIVE){
         this.delay = ModuleRegistry2.getInstance()
         .getItemOfClass(SliderModule.class)
         .isActive()
         ? ModuleRegistry2.getInstance()
         .findEntryByName(PartState.decodeString(EMPTY_STRING))
         .getIntValue()
         : 5;
         this.connection.send(new ItemRecord(0, x, y, z, direction));
         attemptBreak(this.context, this, x, y, z, direction);
      }else if(this.isSameTarget(x, y, z)){
         BlockBase block = this.context.world.getBlock(x, y, z);
         if(block.getWorld() == BlockSettings.classMaterial){
            // The block turned into classMaterial, so breaking stops without a packet.
            this.breaking = false;
         }else{
            // Damage grows by the relative hardness per call; at 0.25 per call the block finishes
            // on the fourth call.
            this.damage += block.getPlayerRelativeBlockHardness(this.context.player, this.context.world, x, y, z);
            // Plays the dig sound when the counter is 0, 4, 8 and so on.
            if(this.breakProgress % 4.0F == 0.0F){
               // Volume is (volume + 1) / 8 and pitch is halved, with the source at the block
               // centre.
               ShapeSpec effect = new ShapeSpec(
                               new ResourceLocation(block.material.getBreakSound()),
                               (block.material.getVolume() + 1.0F) / 8.0F,
                               block.material.getPitch() * 0.5F,
                               x + 0.5F,
                               y + 0.5F,
                               z + 0.5F
               );
               this.context.getSoundManager().playSource(effect);
            }

            ++this.breakProgress;
            if(this.damage >= 1.0F){
               this.breaking = false;
               // Sends the finish action before breaking locally, then clears damage, counter and
               // delay.
               this.connection.send(new ItemRecord(2, x, y, z, direction));
               this.tryBreakBlock(x, y, z, direction);
               this.damage = 0.0F;
               this.breakProgress = 0.0F;
               this.delay = ModuleRegistry2.getInstance()
               .getItemOfClass(SliderModule.class)
               .isActive()
               ? ModuleRegistry2.getInstance()
               .findEntryByName(CompressedTagIo.decodeName(EMPTY_STRING))
               .getIntValue()
               : 5;
            }

            // Stage is damage scaled to tenths minus one, e.g. 0.35 gives 3 - 1 = 2, and after a
            // finish it is back to -1.
            this.context.world.setBlockBreakProgress(this.context.player.getId(), this.targetX, this.targetY, this.targetZ, (int)(this.damage * 10.0F) - 1);
         }
      }else{
         this.tryStartBreaking(x, y, z, direction);
      }
   }

   public static void attemptBreak(DrawContext context, BlockBreaker breaker, int x, int y, int z, int direction){
      // When extinguishFire handles the click, the block itself is left alone.
      if(!context.world.extinguishFire(context.player, x, y, z, direction)){
         breaker.tryBreakBlock(x, y, z, direction);
      }
   }

   public boolean tryUseEntity(PlayerEntity3 player, Entity target){
      this.syncWorldTime();
      // Sends the interact packet before the local interaction and returns the local result.
      this.connection.send(new EnumSlotPacket(target, SlotType.INTERACT));
      return player.interactWith(target);
   }

   public void tryAttackEntity(PlayerEntity3 player, Entity target){
      // Posts ContextHolder before the slot sync and attack packet.
      EventBus.getInstance().post(new ContextHolder(target));
      this.syncWorldTime();
      this.connection.send(new EnumSlotPacket(target, SlotType.ATTACK));
      player.attackEntity(target);
   }

   public boolean tryPlace(PlayerEntity3 player, World world, ItemStack4 clientLevel, int x, int y, int z, int direction,
Vec3 serverLevel){
      this.syncWorldTime();
      // Hit point relative to the block corner, e.g. hit 10.5, 64.0, -3.25 on block 10, 63, -4
      // gives 0.5, 1.0, 0.75.
      float dx = (float)serverLevel.x - x;
      float dy = (float)serverLevel.y - y;
      float dz = (float)serverLevel.z - z;
      boolean connect = false;
      // The clicked block's canConnect gets the click unless the player sneaks while holding
      // something.
      if((!player.isSneaking() || player.getHeldItem() == null) && world.getBlock(x, y, z).canConnect(world, x, y, z, player, direction, dx, dy, dz)){
         connect = true;
      }

      // A DelegatingTile item can veto placement before any packet is sent.
      if(!connect && clientLevel != null && clientLevel.getItem() instanceof DelegatingTile){
         DelegatingTile item = (DelegatingTile)clientLevel.getItem();
         if(!item.canPlaceAt(world, x, y, z, direction, player, clientLevel)){
            return false;
         }
      }

      // Past the veto the place packet always goes out, even when the method then returns false.
      this.connection.send(new ColorData(x, y, z, direction, player.inventory.getScreenStack(), dx, dy, dz));
      if(connect){
         return true;
      }else if(clientLevel == null){
         return false;
      }else if(this.breakState == RenderMode.CREATIVE){
         // Creative restores damage and count after use, so placing consumes nothing.
         int level = clientLevel.getItemDamage();
         int count = clientLevel.stackSize;
         boolean should = clientLevel.performAttack(player, world, x, y, z, direction, dx, dy, dz);
         clientLevel.setItemDamage(level);
         clientLevel.stackSize = count;
         return should;
      }else{
         return clientLevel.performAttack(player, world, x, y, z, direction, dx, dy, dz);
      }
   }

   private boolean isSameTarget(int x, int y, int z){
      ItemStack4 item = this.context.player.getHeldItem();
      // Two empty hands match, while an empty hand against an item does not.
      boolean same = this.breakTarget == null && item == null;
      if(this.breakTarget != null && item != null){
         // Items must be the same item and pass isSameStack, and either be partially used or have
         // equal damage.
         same = item.getItem() == this.breakTarget.getItem() && ItemStack4.isSameStack(item, this.breakTarget) && (item.isPartiallyUsed() || item.getItemDamage() == this.breakTarget.getItemDamage());
      }

      return x == this.targetX && y == this.targetY && z == this.targetZ && same;
   }

   public boolean tryUseItem(PlayerEntity3 player, World level, ItemStack4 item){
      this.syncWorldTime();
      // Coordinates of -1 and direction 255 mark a use that targets no block.
      this.connection.send(new ColorData(-1, -1, -1, 255, player.inventory.getScreenStack(), 0.0F, 0.0F, 0.0F));
      int count = item.stackSize;
      ItemStack4 newItem = item.splitStack(level, player);
      // splitStack may return a new stack or change the count; either way the result replaces the
      // current slot, and an emptied stack leaves the slot null.
      if(newItem != item || newItem != null && newItem.stackSize != count){
         player.inventory.mainInventory[player.inventory.currentSlot] = newItem;
         if(newItem.stackSize == 0){
            player.inventory.mainInventory[player.inventory.currentSlot] = null;
         }

         return true;
      }else{
         return false;
      }
   }

   public void sendEnchantPacket(int id, int data){
      this.connection.send(new BytePairPacket(id, data));
   }

   public void sendSwing(PlayerEntity3 player){
      this.syncWorldTime();
      // Sends action 5 with zero coordinates, then lets the in-use item react to its use count
      // before clearing it and swinging the arm.
      this.connection.send(new ItemRecord(5, 0, 0, 0, 255));
      player.getItemInUse().setEnchantmentPrefix(player.world, player, player.getItemInUseCount());
      player.clearItemInUse();
      player.swingArm();
   }

   public void sendItem(ItemStack4 item){
      // Only creative sends a stack for slot -1, and a null item sends nothing.
      if(this.breakState == RenderMode.CREATIVE && item != null){
         this.connection.send(new SlotData(-1, item));
      }
   }

   public ItemStack4 windowClick(int containerId, int entityId, int x, int y, PlayerEntity3 player){
      // The transaction id is taken before slotClick so the packet carries the id and the stack
      // the click produced.
      short bits = player.currentContainer.getNextTransactionID(player.inventory);
      ItemStack4 item = player.currentContainer.slotClick(entityId, x, y, player);
      this.connection.send(new TileRecord(containerId, entityId, x, y, item, bits));
      return item;
   }

   private void syncWorldTime(){
      int i = this.context.player.inventory.currentSlot;
      // Sends only on change, so repeated calls cost no traffic.
      if(i != this.lastWorldTime){
         this.lastWorldTime = i;
         this.connection.send(new ShortPacket(this.lastWorldTime));
      }
   }

   public BlockState createState(World level, StatWriter source){
      return new BlockState(this.context, level, this.context.getBlockSettings(), this.connection, source);
   }

   public boolean isSurvival(){
      return this.breakState == RenderMode.CREATIVE;
   }

   public boolean isTileEntityPresent(){
      // True only while riding a DomesticAnimal.
      return this.context.player.isRiding() && this.context.player.ridingEntity instanceof DomesticAnimal;
   }

   public boolean isCreativeMode(){
      return this.isStarted();
   }

   public boolean hasExperience(){
      return this.shouldDrawHud();
   }

   public boolean isFixedCameraMode(){
      return this.hidesHotbar();
   }

   public boolean isStarted(){
      return this.breakState == RenderMode.CREATIVE;
   }

   public boolean canHarvest(){
      return this.shouldDrawHud();
   }

   private static final String EMPTY_STRING = "";

   // Walks the string from its end, XOR-ing characters alternately with two keys.
   public static String unscrambleString(String word){
      int e = (2 ^ 5) << 3 ^ 4;
      int len = word.length();
      char[] string = new char[len];
      int y = 3 << 3 ^ 2;
      int index;
      // Starts at the last index and moves two characters per pass.
      int x = index = len - 1;
      int key = 2 << 3 ^ 1;
      for(; x >= 0; x = index){
         int pos = index;
         char c = word.charAt(pos);
         --index;
         string[pos] = (char)(c ^ key);
         // Stops once index 0 has been written, so an odd length never reads below zero.
         if(index < 0){
            break;
         }

         int next = index;
         --index;
         string[next] = (char)(word.charAt(next) ^ y);
      }

      return new String(string);
   }

   public void sendSlotPacket(ItemStack4 item, int slot){
      // Only creative sends the stack for the given slot.
      if(this.breakState == RenderMode.CREATIVE){
         this.connection.send(new SlotData(slot, item));
      }
   }

   public void finishUse(){
      this.syncWorldTime();
      // Finishes the player state if done, else adds its pending item, else adds a new NamedNode.
      if(this.connection.getPlayerState().isDone()){
         this.connection.getPlayerState().finish();
      }else if(this.connection.getPlayerState().getPendingItem() != null){
         this.connection.getPlayerState().getInventory().addItem(this.connection.getPlayerState().getPendingItem());
      }else{
         this.connection.getPlayerState().getInventory().addItem(new NamedNode(PartState.decodeString(EMPTY_STRING)));
      }
   }

   public boolean isNotSurvival(){
      return this.breakState != RenderMode.CREATIVE;
   }

   // the fixed-camera mode squashes the view and hides the hand
   public boolean isUnderwater(){
      return this.isFixedCameraMode();
   }

   // creative mode reaches further when picking what the cursor points at
   public boolean extendedReach(){
      return this.isStarted();
   }

   // the play connection handler this controller sends through
   public SessionJoin getHandler(){
      return this.connection;
   }

   public ItemStack4 click(int containerId, int slot, int button, int mode, PlayerEntity3 player){
      // Forwards its arguments unchanged to windowClick.
      return this.windowClick(containerId, slot, button, mode, player);
   }

   // sends the held slot to the server if it changed
   public void flush(){
      this.syncWorldTime();
   }
}
