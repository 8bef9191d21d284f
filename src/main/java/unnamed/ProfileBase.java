/*
 * Adds four optional fields to a Wrapper around a profile object. The first constructor takes them
 * as arguments and the second reads them from JSON. writeProfile, also reached through applyJson,
 * writes them back under the same keys: issuedAt, accessToken, expiresAt and refreshToken. Dates
 * pass through one shared SimpleDateFormat, which is locked for every use because that class is
 * not thread-safe. A missing or unreadable date becomes the current time for created and null for
 * expires.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ProfileBase extends Wrapper
{
    /**
     * The pattern ends in a numeric zone offset (Z), so dates written with it parse back with this
     * same format.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private final Date created;
    private final String source;
    private final Date expires;
    private final String reason;

    public ProfileBase(Object profile, Date created, String source, Date expires, String reason)
    {
        super(profile);
        this.created = created == null ? new Date() : created;
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }

    public ProfileBase(Object profile, JsonObject json)
    {
        super(profile, json);
        this.created = json.has("issuedAt") ? parseDate(json.get("issuedAt").getAsString(), new Date()) : new Date();
        // Each field is read only when its key is present, so a missing key leaves the same
        // default that a null argument gives in the other constructor.
        this.source = json.has("accessToken") ? json.get("accessToken").getAsString() : null;
        this.expires = json.has("expiresAt") ? parseDate(json.get("expiresAt").getAsString(), null) : null;
        this.reason = json.has("refreshToken") ? json.get("refreshToken").getAsString() : null;
    }

    public Object getProfile()
    {
        return this.getTarget();
    }

    @Override
    public void applyJson(JsonObject json)
    {
        this.writeProfile(json);
    }

    public void writeProfile(JsonObject json)
    {
        synchronized (DATE_FORMAT)
        {
            json.addProperty("issuedAt", DATE_FORMAT.format(this.created));
            if (this.expires != null)
            {
                json.addProperty("expiresAt", DATE_FORMAT.format(this.expires));
            }
        }
        // Null text fields are left out rather than written as JSON null, so reading the result
        // back gives null again.
        if (this.source != null)
        {
            json.addProperty("accessToken", this.source);
        }
        if (this.reason != null)
        {
            json.addProperty("refreshToken", this.reason);
        }
    }

    private static Date parseDate(String text, Date fallback)
    {
        try
        {
            synchronized (DATE_FORMAT)
            {
                return DATE_FORMAT.parse(text);
            }
        }
        catch (ParseException e)
        {
            return fallback;
        }
    }
}
