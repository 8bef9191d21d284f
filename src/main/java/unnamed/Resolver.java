package unnamed;

public interface Resolver {
	/**
	 * Gets the icon based on a string
	 * 
	 * @param iconName the icon name
	 * @return the icon
	 */
	Icon resolve(String iconName);

	default Icon register(String iconName) {
		return resolve(iconName);
	}

	default Icon registerIcon(String iconName) {
		return register(iconName);
	}
}
