package unnamed;

public final class ProjectileEntity extends RailCart {
    
	private final static String EMPTY = "";
	
	@Override
    public int getCartType() {
		return 0;
	}
    
    @Override
    public boolean canHitTarget(final PlayerEntity3 player) {
    	// If the shooter was another player
    	if (riddenByEntity != null && riddenByEntity instanceof PlayerEntity3 && riddenByEntity != player) {
    		return true;
    	} else if (riddenByEntity == null || riddenByEntity == player) {
    		// If there is no shooter or the shooter is this player
    		if (!world.isRemote) {
    			// Notify player of being shot at
    			player.mountEntity(this);
    		}
        
    		return true;
    	} else {
    		return false;
    	}
    }

	public ProjectileEntity(final World world, final double x, final double y, final double z) {
		super(world, x, y, z);
	}
	
	public ProjectileEntity(final World world) {
		super(world);
	}
}
