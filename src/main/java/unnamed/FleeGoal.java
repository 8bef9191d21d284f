/*
 * When toggled on, spawns a FakePlayer with the player's position, rotations and bounding box, and
 * makes it the camera entity. Each update passes the player's movement input and the Flight
 * module's state to that copy, and onPacket cancels every SEND event it gets. Toggling off removes
 * the copy, points the camera back at the player and restores flying from Flight. The module turns
 * itself off when there is no world, a MenuScreen is open, or the camera is no longer a
 * FakePlayer.
 */
package unnamed;

/**
 * Module that moves the view onto a stand-in copy of the player while enabled.
 *
 */
public final class FleeGoal extends ClientModule {
	private FakePlayer target;
    
	public FleeGoal() {
		super(ModuleNames.decrypt(""), 47, SoundType.PLAYER);
		this.setHidden(true);
	}
	
	@Override
	public void onToggle() {
		super.onToggle();
        // This runs before the isEnabled check, so no copy is ever spawned without a world or from
        // a menu.
        if(this.mc.world == null || (this.mc.currentScreen instanceof MenuScreen)) {
            setEnabled(false);
        }
        if(isEnabled()) {
    		this.target = new FakePlayer();
    		target.noClip = false;
    		target.setPosition(mc.player.posX, mc.player.boundingBox.minY, mc.player.posZ);
    		target.rotationYaw = mc.player.rotationYaw;
    		target.rotationPitch = mc.player.rotationPitch;
    		target.headYaw = mc.player.headYaw;
    		target.bodyYaw = mc.player.bodyYaw;
    		target.boundingBox.setBB(mc.player.boundingBox);
    		mc.world.spawnEntityInWorld(target);
    		this.mc.cameraEntity = target;
        } else if (this.target != null && this.mc.world != null) {
        	this.target.setDead();
        	this.mc.world.removeEntity(this.target);
        	target = null;
			this.mc.cameraEntity = this.mc.player;
	        this.mc.player.abilities.flying = 
	        		ModuleRegistry2.getInstance().getItemOfClass(Flight.class).isEnabled();
        }
	}
	
    @Experimental
    public void onUpdate(StateHolder event) {
		// If anything else took over the camera, the module disables itself.
		if(isEnabled() && !(mc.cameraEntity instanceof FakePlayer)) {
			setEnabled(false);
		}
        mc.player.renderArmYaw += 500F;
        mc.player.renderArmPitch += 500F;
        if(mc.world != null && !(mc.currentScreen instanceof MenuScreen) && target != null) {
        	if(target != null) {
        		// The player's input now steers the copy, so movement keys move the camera rather
        		// than the player.
        		target.setMovementInput(event.getState().playerInput);
        		target.setFlying(
        				ModuleRegistry2.getInstance().getItemOfClass(Flight.class).isEnabled()
        				);
        	}
        } else {
        	setEnabled(false);
        }
    }
	
    @Experimental
    public void onPacket(PacketEvent event) {
    	if(event.getType() == PacketEventType.SEND) {
    		event.setCancelled(true);
    	}
    }
}
