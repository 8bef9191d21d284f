/*
 * Keeps named settings in a sorted map, each with its text and its boolean, integer and decimal
 * readings, and copies them to and from a CompoundTag of strings. The constructor installs
 * defaults, loadFrom overrides or adds entries through setValue, and toTag writes every entry in
 * ascending key order.
 */
package unnamed;

import java.util.TreeMap;

public final class ConfigStore {
	private static final String EMPTY = "";
	private TreeMap<String, Setting> settings = new TreeMap<>();

	public ConfigStore() {
		putSetting(DefaultSettings.unscramble(""), "true");
		putSetting(SettingNames.unscramble(""), "true");
		putSetting(DefaultSettings.unscramble(""), SettingNames.unscramble(""));
		putSetting(DefaultSettings.unscramble(""), "true");
		putSetting(SettingNames.unscramble(""), "true");
		putSetting(DefaultSettings.unscramble(""), "true");
		putSetting(SettingNames.unscramble(""), "true");
		putSetting(DefaultSettings.unscramble(""), "true");
		putSetting(SettingNames.unscramble(""), "true");
	}

	/**
	 * Replaces any existing entry for the key with a fresh Setting.
	 */
	public void putSetting(String key, String value) {
		settings.put(key, new Setting(value));
	}

	public String getString(String key) {
		final Setting s = settings.get(key);
		// A missing key reads as an empty string here and as false in getBoolean.
		return s != null ? s.asString() : "";
	}

	public boolean getBoolean(String key) {
		final Setting s = settings.get(key);
		return s != null ? s.asBoolean() : false;
	}

	public boolean getGameRuleBooleanValue(String key) {
		return this.getBoolean(key);
	}

	public boolean isEnabled(String key) {
		return this.getBoolean(key);
	}

	/**
	 * An existing entry is re-parsed in place, so its integer and decimal readings keep their old
	 * values when the new text isn't numeric; a new key gets a fresh Setting whose numeric
	 * readings start at zero.
	 */
	public void setValue(String key, String value) {
		final Setting s = settings.get(key);
		if(s != null) {
			s.parse(value);
		}
		else {
			putSetting(key, value);
		}
	}

	public boolean hasSetting(String key) {
		return settings.containsKey(key);
	}

	public String[] keys() {
		return settings.keySet().toArray(new String[0]);
	}

	/**
	 * Each tag key is cast to String and goes through setValue, so settings absent from the tag
	 * keep their current values.
	 */
	public void loadFrom(CompoundTag cc) {
		for(Object key : cc.keys()) {
			setValue((String) key, cc.getString((String) key));
		}
	}

	public CompoundTag toTag() {
		final CompoundTag cc = new CompoundTag();
		for(String key : settings.keySet()) {
			cc.putString(key, settings.get(key).asString());
		}
		return cc;
	}

	public static String unscramble(String text) {
		int key1 = (2 << 3) ^ 3;
		int key2 = ((3 ^ 5) << 4) ^ ((2 << 2) ^ 1);
		int key3 = (3 << 3) ^ 1;
		char[] cs = new char[text.length()];
		// XORs from the last character backwards, alternating between the two keys
		int i = text.length() - 1;
		while(i >= 0) {
			cs[i] = (char) (text.charAt(i) ^ key3);
			i--;
			if(i < 0) break;
			cs[i] = (char) (text.charAt(i) ^ key2);
			i--;
		}
		return new String(cs);
	}

	// A setting's text together with its boolean, integer and decimal readings
	private final class Setting {
		private static final String EMPTY = "";
		private boolean flag;
		private double decimal;
		private int integer;
		private String text;

		Setting(String value) {
			parse(value);
		}

		public boolean asBoolean() {
			return flag;
		}

		public String asString() {
			return text;
		}

		public void parse(String value) {
			text = value;
			// Boolean.parseBoolean is true only for "true" in any letter case; any other text, or
			// null, gives false.
			flag = Boolean.parseBoolean(value);
			try {
				integer = Integer.parseInt(value);
			} catch(NumberFormatException e) {
				// not an integer; the previous value stays
			}
			try {
				decimal = Double.parseDouble(value);
			} catch(NumberFormatException e) {
				// not a number; the previous value stays
			}
		}
	}
}
