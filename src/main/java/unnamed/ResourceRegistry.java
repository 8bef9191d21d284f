/*
 * Keeps a map of ResourceId entries keyed by path and picks the current one from the selected
 * locale, falling back to the entry stored under DEFAULT_KEY. loadEntries rebuilds that map from a
 * list of sources, and handlePacket fills the shared static LanguageMap for the default key plus
 * the locale, then passes its translations to TextResolver.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ResourceRegistry implements PacketHandler {
	private static final String DEFAULT_KEY = "";
	private String locale;
	private static final Logger logger = LogManager.getLogger();
	private final JsonRegistry source;
	public static final LanguageMap handler = new LanguageMap();
	/**
	 * Keyed by ResourceId path; emptied and refilled by each loadEntries call.
	 */
	private Map entries;

	public boolean isUnicodeEnabled() {
		return handler.isUnicode();
	}

	public SortedSet getSortedEntries() {
		// A new TreeSet is built on every call, so the ResourceId values must be Comparable and
		// changes to it do not touch the map.
		return Sets.newTreeSet(entries.values());
	}

	public ResourceRegistry(JsonRegistry source, String par1Str) {
		entries = Maps.newHashMap();
		this.source = source;
		locale = par1Str;
		FormatterHolder.setFormatter(handler);
	}

	public boolean hasCurrentEntry() {
		// True only when a current entry exists and that entry's isRemote reports true.
		return getCurrentEntry() != null && getCurrentEntry().isRemote() ? true
				: false;
	}

	@Override
	public void handlePacket(ContentSource renderer) {
		// The default key always comes first and the locale is added after it only when it
		// differs, so the list holds one or two keys, e.g. locale "x" gives [DEFAULT_KEY, "x"].
		ArrayList defaults = Lists.newArrayList(new String[] { DEFAULT_KEY });
		if (!DEFAULT_KEY.equals(locale)) {
			defaults.add(locale);
		}

		handler.loadInto(renderer, defaults);
		TextResolver.applyTranslations(handler.translations);
	}

	public ResourceId getCurrentEntry() {
		// Returns null when neither the locale nor the default key has an entry.
		return entries.containsKey(locale) ? (ResourceId) entries.get(locale)
				: (ResourceId) entries.get(DEFAULT_KEY);
	}

	public void loadEntries(List entryList) {
		// Old entries are dropped first, so sources from an earlier call do not survive.
		entries.clear();
		Iterator iterator = entryList.iterator();

		while (iterator.hasNext()) {
			ResourceSource resource = (ResourceSource) iterator.next();
			try {
				ItemCollection entryListInfo;
				if ((entryListInfo = (ItemCollection) resource.loadPage(
						this.source, RectRenderer.decode(DEFAULT_KEY)))
						 != null) {
					Iterator infoIterator = entryListInfo.getItems().iterator();

					// the first source providing a path wins
					while (infoIterator.hasNext()) {
						ResourceId info = (ResourceId) infoIterator.next();
						if (!entries.containsKey(info.getPath())) {
							entries.put(info.getPath(), info);
						}
					}
				}
			} catch (RuntimeException e) {
				// A source that throws is logged with its name and skipped, and the loop moves on
				// to the remaining sources.
				logger.warn(new StringBuilder(SlotStrings.decodeString(
						DEFAULT_KEY)).append(resource.getName3())
						.toString(), e);
			} catch (IOException e) {
				logger.warn(new StringBuilder(RectRenderer.decode(DEFAULT_KEY))
						.append(resource.getName3()).toString(), e);
			}
		}

	}

	public void setLocale(ResourceId resource) {
		// The locale need not be present in entries; getCurrentEntry then falls back to the
		// default key.
		locale = resource.getPath();
	}
}
