/*
 * Gson deserializer that turns a JSON object into a ListHolder holding a boolean flag that
 * defaults to false, an owner looked up by name that must resolve, and an optional array of
 * entries. Each array element is either a bare string used as the entry's name, or an object with
 * a name plus optional easing, scale, speed, count and enabled values. Those values are validated
 * before they go into a fresh anonymous Entry. Any failed Validate check throws and aborts the
 * whole parse.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Validate;

public final class JsonValueAdapter implements JsonDeserializer {

	private static final String EMPTY = "";

	public ListHolder parse(JsonElement json, Type type, JsonDeserializationContext CT) {
		JsonObject obj = JsonUtil.getObject(json, TextDecoder.decodeString(""));
		ListHolder result = new ListHolder();
		result.setFlag(JsonUtil.getBoolean(obj, TelemetrySession.decryptString(""), false));
		// A missing owner name falls back to the fallback setting's name; an unknown name yields
		// null, which the notNull check below rejects with NullPointerException.
		OptionSetting owner = OptionSetting.fromName(JsonUtil.getString(obj, TextDecoder.decodeString(""),
				OptionSetting.fallback.getName()));
		result.setOwner(owner);

		Validate.notNull(owner, TelemetrySession.decryptString(""));
		if (obj.has(TextDecoder.decodeString(""))) {
			JsonArray array = JsonUtil.getArray(obj, TelemetrySession.decryptString(""));
			for (int i = 0; i < array.size(); ++i) {
				JsonElement e = array.get(i);
				// Each element gets its own Entry whose fields start at easing FILE, scale, speed
				// and count 1, and enabled false; a bare string overrides only the name.
				ListHolder.Entry value = new ListHolder.Entry() {

					private Easing easing = Easing.FILE;

					private float scale = 1;

					private String name;

					private float speed = 1;

					private int count = 1;

					private boolean enabled = false;

					private static final String EMPTY = "";

					public int getCount() {
						return this.count;
					}

					public Easing getEasing() {
						return this.easing;
					}

					public float getSpeed() {
						return this.speed;
					}

					public void setSpeed(float speed) {
						this.speed = speed;
					}

					public void setScale(float scale) {
						this.scale = scale;
					}

					public boolean isEnabled() {
						return this.enabled;
					}

					public void setName(String name) {
						this.name = name;
					}

					public void setCount(int count) {
						this.count = count;
					}

					public float getScale() {
						return this.scale;
					}

					public void setEasing(Easing easing) {
						this.easing = easing;
					}

					public String getName() {
						return this.name;
					}

					public void setEnabled(boolean enabled) {
						this.enabled = enabled;
					}
				};
				if (JsonUtil.isString(e)) {
					value.setName(JsonUtil.getAsString(e, TextDecoder.decodeString("")));
				} else {
					JsonObject listObj = JsonUtil.getObject(e, TelemetrySession.decryptString(""));
					// The name is read without a default value, unlike the optional fields below.
					value.setName(JsonUtil.getString(listObj, TextDecoder.decodeString("")));

					if (listObj.has(TelemetrySession.decryptString(""))) {
						Easing easing = Easing.fromString(
								JsonUtil.getString(listObj, TextDecoder.decodeString("")));
						Validate.notNull(easing, TelemetrySession.decryptString(""));
						value.setEasing(easing);
					}

					if (listObj.has(TextDecoder.decodeString(""))) {
						float scale = JsonUtil.getFloat(listObj, TelemetrySession.decryptString(""));
						// Scale, speed and count must be strictly positive; zero or negative
						// values throw IllegalArgumentException from Validate.isTrue.
						Validate.isTrue(scale > 0, TextDecoder.decodeString(""));
						value.setScale(scale);
					}
					if (listObj.has(TelemetrySession.decryptString(""))) {
						float speed = JsonUtil.getFloat(listObj, TextDecoder.decodeString(""));
						Validate.isTrue(speed > 0, TelemetrySession.decryptString(""));
						value.setSpeed(speed);
					}
					if (listObj.has(TextDecoder.decodeString(""))) {
						int count = JsonUtil.getInt(listObj, TelemetrySession.decryptString(""));
						Validate.isTrue(count > 0, TextDecoder.decodeString(""));
						value.setCount(count);
					}
					if (listObj.has(TelemetrySession.decryptString(""))) {
						boolean enabled = JsonUtil.getBoolean(listObj,
								TextDecoder.decodeString(""));
						value.setEnabled(enabled);
					}
				}
				// Entries are appended in array order.
				result.getItems().add(value);
			}
		}
		return result;
	}

	/**
	 * The raw JsonDeserializer interface requires an Object return, so this forwards to parse.
	 */
	public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return this.parse(jsonElement, type, jsonDeserializationContext);
	}
}
