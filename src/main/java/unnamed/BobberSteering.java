/*
 * An AI task that drives a ridden Mob2 while a PlayerEntity3 rides it and the task is boosting or
 * the mob can be steered. Each updateTask call turns the mob toward the rider's yaw, eases
 * currentSpeed toward targetSpeed, adds a sine-shaped burst while boosting, looks one block ahead
 * to decide on a jump, sometimes uses up the rider's held fishing rod, and then moves forward.
 * startBoost, startExecuting and resetTask set the speed and boost fields that updateTask reads.
 * shouldExecute must hold before updateTask runs, because updateTask casts the rider without
 * checking.
 */
package unnamed;

public final class BobberSteering extends AbstractComponent {

  private static final String EMPTY_KEY = "";
  private final Mob2 entity;
  private final float targetSpeed;
  private int burstDuration;
  private float currentSpeed;
  private boolean boosting;
  private int boostTime;

  public BobberSteering(final Mob2 entity, final float maxSpeed) {
    this.entity = entity;
    this.targetSpeed = maxSpeed;
    this.setFlags(7);
  }

  public void startBoost() {
    this.boosting = true;
    this.boostTime = 0;
    // nextInt(841) yields 0..840, so a burst lasts 140 to 980 updates.
    this.burstDuration = this.entity.getRandom().nextInt(841) + 140;
  }

  public boolean isBoosting() {
    return this.boosting;
  }

  @Override
  public boolean shouldExecute() {
    return this.entity.isAlive() && this.entity.riddenByEntity != null && this.entity.riddenByEntity instanceof PlayerEntity3 && (this.boosting || this.entity.canBeSteered());
  }

  public boolean canBoost() {
    // A boost needs more than 30% of target speed, so a target of 0.3 requires currentSpeed above
    // 0.09.
    return !this.isBoosting() && this.currentSpeed > this.targetSpeed * 0.3F;
  }

  @Override
  public void resetTask() {
    this.boosting = false;
    this.currentSpeed = 0.0F;
  }

  private boolean isSteerable(final BlockBase b) {
    return b.getRenderType() == 10 || b instanceof StoneSlabBlock || b instanceof FlowerBlock;
  }

  @Override
  public void startExecuting() {
    // Each new run ramps up from zero.
    this.currentSpeed = 0.0F;
  }

  @Override
  public void updateTask() {
    final PlayerEntity3 player = (PlayerEntity3) this.entity.riddenByEntity;
    final PathingEntity e = (PathingEntity) this.entity;
    float pitchY;
    // The turn is half the wrapped yaw gap, clamped to ±5 degrees: a 30-degree gap gives 15, which
    // is clamped to 5.
    if ((pitchY = MathHelper.wrapDegreesFloat(player.rotationYaw - this.entity.rotationYaw) * 0.5F) > 5.0F) {
      pitchY = 5.0F;
    }
    if (pitchY < -5.0F) {
      pitchY = -5.0F;
    }
    this.entity.rotationYaw += pitchY;
    this.entity.rotationYaw = MathHelper.wrapDegreesFloat(this.entity.rotationYaw);
    if (this.currentSpeed < this.targetSpeed) {
      // Each call closes 1% of the remaining gap, so from 0 toward 0.3 the first call reaches
      // 0.003.
      this.currentSpeed += (this.targetSpeed - this.currentSpeed) * 0.01F;
    }
    if (this.currentSpeed > this.targetSpeed) {
      this.currentSpeed = this.targetSpeed;
    }
    final int blockX = MathHelper.floorDoubleToInt(this.entity.posX);
    final int blockY = MathHelper.floorDoubleToInt(this.entity.posY);
    final int blockZ = MathHelper.floorDoubleToInt(this.entity.posZ);
    float speed = this.currentSpeed;
    if (this.boosting) {
      // The comparison uses the value before the increment, so boosting ends on the call after
      // boostTime passes burstDuration.
      if (this.boostTime++ > this.burstDuration) {
        this.boosting = false;
      }
      // The factor is 1 + 1.15·sin(pi·progress), which peaks at 2.15x mid-burst and falls back
      // toward 1x at both ends.
      speed += speed * 1.15F * MathHelper.sinLookup((float) this.boostTime / this.burstDuration * 3.1415927F);
    }
    float friction = 0.91F;
    if (this.entity.onGround) {
      final BlockBase groundBlock = this.entity.world.getBlock(MathHelper.floorFloatToInt(blockX), MathHelper.floorFloatToInt(blockY) - 1, MathHelper.floorFloatToInt(blockZ));
      friction = groundBlock.slipperiness * 0.91F;
    }
    // The factor is 0.16277136 / friction³; a ground slipperiness of 0.6 gives friction 0.546, and
    // the factor comes to about 1.0.
    final float frictionFactor = 0.16277136F / (friction * friction * friction);
    final float sinYaw = MathHelper.sinLookup(this.entity.rotationYaw * 3.1415927F / 180.0F);
    final float cosYaw = MathHelper.cosLookup(this.entity.rotationYaw * 3.1415927F / 180.0F);
    final float moveSpeed;
    // moveSpeed feeds only the look-ahead below, while the mob itself moves with speed in the last
    // line.
    float moveX = -((moveSpeed = speed * (e.getMoveSpeed() * frictionFactor / Math.max(speed, 1.0F))) * sinYaw);
    float moveZ = moveSpeed * cosYaw;
    // Only the dominant axis is kept, and it is pushed out by half the width so the look-ahead
    // reaches past the mob's edge.
    if (MathHelper.absFloat(moveX) > MathHelper.absFloat(moveZ)) {
      if (moveX < 0.0F) {
        moveX -= this.entity.width / 2.0F;
      }
      if (moveX > 0.0F) {
        moveX += this.entity.width / 2.0F;
      }
      moveZ = 0.0F;
    } else {
      moveX = 0.0F;
      if (moveZ < 0.0F) {
        moveZ -= this.entity.width / 2.0F;
      }
      if (moveZ > 0.0F) {
        moveZ += this.entity.width / 2.0F;
      }
    }
    final int nextX = MathHelper.floorDoubleToInt(this.entity.posX + moveX);
    final int nextZ = MathHelper.floorDoubleToInt(this.entity.posZ + moveZ);
    final PathNode node = new PathNode(MathHelper.floorFloatToInt(this.entity.width + 1.0F), MathHelper.floorFloatToInt(this.entity.height + player.height + 1.0F), MathHelper.floorFloatToInt(this.entity.width + 1.0F));
    boolean flag;
    // Jump checks run only when the look-ahead lands in a different block column.
    if (blockX != nextX || blockZ != nextZ) {
      final BlockBase block = this.entity.world.getBlock(blockX, blockY, blockZ);
      flag = !this.isSteerable(block) && (block.getMaterial() != BlockSettings.classMaterial || !this.isSteerable(this.entity.world.getBlock(blockX, blockY - 1, blockZ)));
    } else {
      flag = false;
    }
    // A jump needs scanBlockers to return 0 at foot level ahead and 1 above both the current block
    // and the block ahead.
    if (flag && PathFinder.scanBlockers(this.entity, nextX, blockY, nextZ, node, false, false, true) == 0 && PathFinder.scanBlockers(this.entity, blockX, blockY + 1, blockZ, node, false, false, true) == 1 && PathFinder.scanBlockers(this.entity, nextX, blockY + 1, nextZ, node, false, false, true) == 1) {
      this.entity.getJumpHelper().setJumping();
    }
    ItemStack4 stack;
    // The rod is used at a 0.6% chance per update, and only outside creative mode, at half target
    // speed or more, when not boosting and while a FISHING_ROD is held.
    if (!player.abilities.creativeMode && this.currentSpeed >= this.targetSpeed * 0.5F && this.entity.getRandom().nextFloat() < 0.006F && !this.boosting && (stack = player.getHeldStack()) != null && stack.getItem() == KeywordTokens2.FISHING_ROD) {
      stack.useOneFromSlot(1, player);
      // An emptied rod becomes a RAW_FISH stack in the same slot, keeping the rod's tag compound.
      if (stack.stackSize == 0) {
        final ItemStack4 stack2 = new ItemStack4(KeywordTokens2.RAW_FISH);
        stack2.setTagCompound(stack.tagCompound);
        player.inventory.mainInventory[player.inventory.currentSlot] = stack2;
      }
    }
    this.entity.moveWithInput(0.0F, speed);
  }
}
