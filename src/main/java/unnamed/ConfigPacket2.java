/*
 * Carries one SettingsData object as JSON text. write serializes the held config with a shared
 * Gson instance and writes it as a string, and read parses a string of at most 32767 characters
 * back into a new SettingsData. The static block builds that Gson with custom adapters before any
 * packet is read or written. handle passes the packet to a StatusListener's onAttach.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public final class ConfigPacket2
  extends Packet
{
  private SettingsData config;
  private static final String EMPTY_KEY = "";
  private static final Gson GSON;

  public SettingsData getConfig()
  {
    return this.config;
  }

  @Override
  public boolean isUrgent() { return true; }

  @Override
  public void read(ForwardingByteBuf buf) throws IOException { this.config = ((SettingsData)GSON.fromJson(buf.readString(32767), SettingsData.class)); }

  public void accept(StatusListener listener) { listener.onAttach(this); }

  public ConfigPacket2() {}

  @Override
  public void write(ForwardingByteBuf buf) throws IOException { buf.writeString(GSON.toJson(this.config)); }

  @Override
  public void handle(WorldListener listener) { accept((StatusListener)listener); }

  static
  {
    GSON = new GsonBuilder().registerTypeAdapter(SettingsData.ConfigOptionAdapter.class, new SettingsData.ConfigOptionAdapter.Adapter()).registerTypeAdapter(SettingsData.ConfigEntryAdapter.class, new SettingsData.ConfigEntryAdapter.Adapter()).registerTypeAdapter(SettingsData.class, new SettingsData.SettingsAdapter()).registerTypeHierarchyAdapter(TextComponent.class, new TextComponent.TextComponentAdapter()).registerTypeHierarchyAdapter(KeywordFlags.class, new KeywordFlags.JsonAdapter()).registerTypeAdapterFactory(new SettingsTypeFactory()).create();
  }

  public ConfigPacket2(SettingsData config)
  {
    this.config = config;
  }
}
