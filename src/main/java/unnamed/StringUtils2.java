/*
 * Static entry points over two TextResolver instances. A default one serves resolve, translate,
 * resolver, containsKey, format and currentTime, and a plainly constructed one serves
 * resolveFormatted and formatter.
 */
package unnamed;

public final class StringUtils2 {

	private static TextResolver resolver = TextResolver.createDefault();
	private static TextResolver formatter = new TextResolver();
	
	private static final String EMPTY_STRING = "";
	
	public static String resolveFormatted(String token) {
		return formatter.resolve(token);
	}

	public static boolean containsKey(String token) {
		return resolver.containsKey(token);
	}

	public static String resolve(String token) {
		return resolver.resolve(token);
	}
	
	public static long currentTime() {
		return resolver.now();
	}
	
	public static String format(String string, Object... parameters) {
		return resolver.format(string, parameters);
	}
	

	/**
	 * translate and resolver return the same result as resolve, and formatter returns the same as
	 * resolveFormatted.
	 */
	public static String translate(String token) {
		return resolve(token);
	}

	public static String formatter(String token) {
		return formatter.resolve(token);
	}

	public static String resolver(String token) {
		return resolver.resolve(token);
	}

}
