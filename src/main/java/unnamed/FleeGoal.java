package unnamed;

/**
 * Module that moves the view onto a stand-in copy of the player while enabled.
 *
 */
public final class FleeGoal extends Module {
	private FakePlayer target;
    
	public FleeGoal() {
		super(ModuleNames.decrypt(""), 47, Category.PLAYER);
		this.setHidden(true);
	}
	
	@Override
	public void onToggle() {
		super.onToggle();
        if(this.mc.theWorld == null || (this.mc.currentScreen instanceof LoadingScreen)) {
            setEnabled(false);
        }
        if(isEnabled()) {
    		this.target = new FakePlayer();
    		target.noClip = false;
    		target.setPosition(mc.thePlayer.posX, mc.thePlayer.boundingBox.minY, mc.thePlayer.posZ);
    		target.rotationYaw = mc.thePlayer.rotationYaw;
    		target.rotationPitch = mc.thePlayer.rotationPitch;
    		target.rotationYawHead = mc.thePlayer.rotationYawHead;
    		target.renderYawOffset = mc.thePlayer.renderYawOffset;
    		target.boundingBox.setBB(mc.thePlayer.boundingBox);
    		mc.theWorld.spawnEntityInWorld(target);
    		this.mc.renderViewEntity = target;
        } else {
        	this.target.setDead();
        	this.mc.theWorld.removeEntity(this.target);
        	target = null;
			this.mc.renderViewEntity = this.mc.thePlayer;
	        this.mc.thePlayer.abilities.isFlying = 
	        		ModuleManager.getInstance().getModule(Flight.class).isEnabled();
        }
	}
	
    @EventHandler
    public void onUpdate(UpdateEvent event) {
		if(isEnabled() && !(mc.renderViewEntity instanceof FakePlayer)) {
			setEnabled(false);
		}
        mc.thePlayer.renderArmYaw += 500F;
        mc.thePlayer.renderArmPitch += 500F;
        if(mc.theWorld != null && !(mc.currentScreen instanceof LoadingScreen) && !ObjectUtil.isNull(target)) {
        	if(target != null) {
        		target.setMovementInput(event.getPlayer().getMovementInput());
        		target.setFlying(
        				ModuleManager.getInstance().getModule(Flight.class).isEnabled()
        				);
        	}
        } else {
			target = null;
        	setEnabled(false);
        }
    }
	
    @EventHandler
    public void onPacket(PacketEvent event) {
    	if(event.getType() == PacketEventType.SEND) {
    		event.setCancelled(true);
    	}
    }
}
