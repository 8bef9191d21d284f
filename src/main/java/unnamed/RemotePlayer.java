/*
 * Represents another player on the client. setPositionAndRotation2 stores target positions and a
 * tick count, and onLivingUpdate then moves toward those targets step by step. tick derives limb
 * animation from the observed movement and starts or stops item use from the eating flag. Several
 * overrides turn off damage, commands and shadows.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public final class RemotePlayer extends AbstractTexturedPlayer {
    private static final String EMPTY_STRING = "";
    /**
     * Counts the ticks left to reach the targets; at zero no interpolation runs.
     */
    private int interpolationTicks;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double targetYaw;
    private double targetPitch;
    private boolean usingItem;

    @Override
    public void resetFallDistance() {
        this.yOffset = 0.0f;
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float damage) {
        // Returns true without touching health, so damage is never applied locally.
        return true;
    }

    @Override
    public void onLivingUpdate() {
        super.updateIdleState();
        if(this.interpolationTicks > 0) {
            // Each step covers one n-th of the remaining gap while n counts down, so the target is
            // reached exactly on the last step. For example, x going from 0 to 9 over 3 ticks
            // passes through 3, 6 and 9.
            double newX = this.posX + (this.targetX - this.posX) / this.interpolationTicks;
            double newY = this.posY + (this.targetY - this.posY) / this.interpolationTicks;
            double newZ = this.posZ + (this.targetZ - this.posZ) / this.interpolationTicks;
            // Wrap the yaw difference into [-180, 180).
            double yawDelta;
            for(yawDelta = this.targetYaw - this.rotationYaw; yawDelta < -180; yawDelta += 360) {
            }
            // For example, yaw 170 turning toward -170 gives a difference of -340, which becomes
            // 20, so the player turns 20 degrees rather than 340.
            while(yawDelta >= 180) {
                yawDelta -= 360;
            }
            this.rotationYaw = (float)(this.rotationYaw + yawDelta / this.interpolationTicks);
            this.rotationPitch = (float)(this.rotationPitch + (this.targetPitch - this.rotationPitch) / this.interpolationTicks);
            --this.interpolationTicks;
            this.setPosition(newX, newY, newZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
        }
        this.prevCameraYaw = this.cameraYaw;
        float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        float tilt = ((float)Math.atan(-this.motionY * 0.20000000298023224)) * 15;
        if(horizontalSpeed > 0.1f) {
            horizontalSpeed = 0.1f;
        }
        // Bobbing drops to zero while airborne or dead, and tilt drops to zero on the ground or
        // dead. Both then close 0.4 and 0.8 of their gap per call.
        if(!this.onGround || this.getHealth() <= 0) {
            horizontalSpeed = 0;
        }
        if(this.onGround || this.getHealth() <= 0) {
            tilt = 0;
        }
        this.cameraYaw += (horizontalSpeed - this.cameraYaw) * 0.4f;
        this.cameraPitch += (tilt - this.cameraPitch) * 0.8f;
    }

    @Override
    public void sendMessage(TextComponent generator) {
        DrawContext.getInstance().overlay.getChatGui().addMessage(generator);
    }

    @Override
    public BlockPosition2 getStructure() {
        // Rounds each coordinate to the nearest block by flooring the value plus 0.5.
        return new BlockPosition2(MathHelper.floor(this.posX + 0.5), MathHelper
                .floor(this.posY + 0.5), MathHelper.floor(this.posZ + 0.5));
    }

    @Override
    public boolean containsTag(int permissionLevel, String command) {
        return false;
    }

    @Override
    public void tick() {
        this.animationSpeed = 0.0f;
        super.tick();
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double deltaX = this.posX - this.prevPosX;
        double deltaZ = this.posZ - this.prevPosZ;
        // Limb swing follows the actual horizontal movement, scaled by 4 and capped at 1, so a
        // move of 0.1 blocks per tick gives 0.4.
        float speed = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ) * 4.0f;
        if(speed > 1.0f) {
            speed = 1.0f;
        }
        this.limbSwingAmount += (speed - this.limbSwingAmount) * 0.4f;
        this.limbSwing += this.limbSwingAmount;
        // The usingItem flag makes item use start once, when eating begins with an item held, and
        // stop once, when eating ends, instead of restarting every tick.
        if(!this.usingItem && this.isEating() && this.inventory.mainInventory[this.inventory.currentSlot] != null) {
            ItemStack4 stack = this.inventory.mainInventory[this.inventory.currentSlot];
            this.startUsingItem(this.inventory.mainInventory[this.inventory.currentSlot], stack.getItem().getMaxUseDuration(stack));
            this.usingItem = true;
        }
        else if(this.usingItem && !this.isEating()) {
            this.clearItemInUse();
            this.usingItem = false;
        }
    }

    @Override
    public float getEyeHeight() {
        return 1.82f;
    }

    @Override
    public void setEquipment(int slot, ItemStack4 item) {
        // Slot 0 is the held item in the current hotbar slot; higher slots map to armor index
        // slot-1.
        if(slot == 0) {
            this.inventory.mainInventory[this.inventory.currentSlot] = item;
        }
        else {
            this.inventory.armorInventory[slot - 1] = item;
        }
    }

    public RemotePlayer(World world, GameProfile profile) {
        super(world, profile);
        this.yOffset = 0.0f;
        this.stepHeight = 0.0f;
        this.noClip = true;
        this.animationSpeed = 0.25f;
        this.renderDistanceWeight = 10;
    }

    @Override
    public float getShadowSize() {
        return 0.0f;
    }

    @Override
    public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int duration) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = yaw;
        this.targetPitch = pitch;
        // A duration of zero leaves the player where it is until a later call gives a positive
        // count.
        this.interpolationTicks = duration;
    }
}
