package unnamed;

import org.apache.commons.lang3.Validate;

public final class ResourceLocation {
	/** The root domain of this resource. */
	private final String domain;

	/** The path of this resource. */
	private final String path;

	/**
	 * Returns the resource domain of this resource.
	 */
	public String getDomain() {
		return this.domain;
	}

	public String toString() {
		return new StringBuilder(String.valueOf(this.domain)).append(StringDecoder.decodeXorString(""))
				.append(this.path).toString();
	}

	/**
	 * Returns the path of this resource.
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * Gets the hash code representation of this resource location, determined by
	 * the domain and path of this resource location.
	 */
	public int hashCode() {
		return 31 * this.domain.hashCode() + this.path.hashCode();
	}

	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ResourceLocation)) {
			return false;
		} else {
			final ResourceLocation location = (ResourceLocation) other;
			return this.domain.equals(location.domain) && this.path.equals(location.path);
		}
	}

	/**
	 * Parses a "domain:path" string. The domain defaults to minecraft when there
	 * is no separator or the separator is at index 0 or 1, and is made lower case.
	 * 
	 * @param location
	 *            The string defining the location.
	 */
	public ResourceLocation(String location) {
		String domainName = "minecraft";
		String pathName = location;
		int separator;
		if ((separator = location.indexOf(':')) >= 0) {
			pathName = location.substring(separator + 1, location.length());

			if (separator > 1) {
				domainName = location.substring(0, separator);
			}
		}

		this.domain = domainName.toLowerCase();
		this.path = pathName;
	}

	private static final String EMPTY = "";

	/**
	 * Constructs a resource location from a domain and a path. If the domain is
	 * null or empty, minecraft is used.
	 * 
	 * @param defaultDomain
	 *            The domain of the resource.
	 * @param filePath
	 *            The path of the resource, must not be null.
	 */
	public ResourceLocation(String defaultDomain, String filePath) {
		Validate.notNull(filePath);

		this.domain = defaultDomain == null || defaultDomain.length() == 0 ? "minecraft" : defaultDomain;
		this.path = filePath;
	}

	/**
	 * Decodes a string obfuscated with an alternating two-key XOR
	 * 
	 * @param encryptedString
	 *            The encoded string
	 * @return The decoded string
	 */
	public static String decodeXorString(String encryptedString) {
		final int length = encryptedString.length();
		final char[] buffer = new char[length];

		int token = 2 << 3 ^ 3;
		int i = length - 1;

		token = 5 << 4 ^ (2 ^ 5);

		for (i = length - 1; i >= 0; i--) {
			buffer[i] = (char) (encryptedString.charAt(i) ^ token);
			if (i == 0) {
				break;
			}
			buffer[i - 1] = (char) (encryptedString.charAt(i - 1) ^ (4 << 4 ^ (3 << 2 ^ 3)));
			i--;
		}

		return new String(buffer);
	}
}
