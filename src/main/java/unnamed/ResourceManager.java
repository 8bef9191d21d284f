/*
 * Maps each resource domain to a MultiResourcePack that gathers every source listing that domain.
 * Lookups are answered by routing a location to its domain's pack. reloadResources clears the map
 * and the domain set, logs the joined source names, and registers each source in list order. It
 * then calls every listener with this manager. A listener is also called once when it is
 * registered, so it sees the current state at once. A location whose domain has no pack throws
 * FileNotFoundException.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ResourceManager implements IResourceManager {
	/**
	 * Insertion-ordered, so getNames lists domains in the order sources first declared them;
	 * getNames hands out this same set, which later reloads clear and refill.
	 */
	private final Set domains;
	private final JsonRegistry packType;
	private static final Joiner joiner = Joiner.on(StackTraceReport.decodeString(""));
	private static final Logger logger = LogManager.getLogger();
	private final List reloadListeners;
	private static final String EMPTY = "";
	/**
	 * Domain string to the MultiResourcePack that serves it.
	 */
	private final Map resources = Maps.newHashMap();

	@Override
	public void registerReloadListener(PacketHandler par1IResourceManagerReloadListener) {
		this.reloadListeners.add(par1IResourceManagerReloadListener);
		// Called immediately, not just on the next reload.
		par1IResourceManagerReloadListener.handlePacket(this);
	}

	@Override
	public ResourceHandle getResource(ResourceLocation par1ResourceLocation) throws IOException {
		MultiResourcePack multiresourcepack;

		if ((multiresourcepack = (MultiResourcePack)resources.get(par1ResourceLocation.getDomain())) != null) {
			return multiresourcepack.getResource(par1ResourceLocation);
		}

		else {
			throw new FileNotFoundException(par1ResourceLocation.toString());
		}
	}

	@Override
	public void reloadResources(List par1List) {
		// Clearing first keeps domains from a previous source list from surviving the reload.
		this.clearResources();
		// The Function casts each element to ResourceSource, so any other element type fails with
		// ClassCastException when the joiner iterates.
		logger.info(new StringBuilder(ResourceStrings.decodeString("")).append(joiner.join(Iterables.transform(par1List, new Function() {
			private static final String EMPTY = "";

			public String getName(ResourceSource par1FolderResourcePack) {
				return par1FolderResourcePack.getName3();
			}

			public Object apply(Object par1Obj) {
				return this.getName((ResourceSource)par1Obj);
			}
		}))).toString());
		Iterator iterator = par1List.iterator();

		while (iterator.hasNext()) {
			ResourceSource resourcepack = (ResourceSource)iterator.next();
			this.registerDomains(resourcepack);
		}

		// Listeners run after every source is registered, in the order they were added.
		this.notifyReloadListeners();
	}

	@Override
	public List listFor(ResourceLocation par1ResourceLocation) throws IOException {
		MultiResourcePack multiresourcepack;

		if ((multiresourcepack = (MultiResourcePack)resources.get(par1ResourceLocation.getDomain())) != null) {
			return multiresourcepack.listFor(par1ResourceLocation);
		}

		else {
			throw new FileNotFoundException(par1ResourceLocation.toString());
		}
	}

	@Override
	public Set getNames() {
		return domains;
	}

	private void clearResources() {
		this.resources.clear();
		this.domains.clear();
	}

	private void notifyReloadListeners() {
		Iterator iterator = reloadListeners.iterator();

		while (iterator.hasNext()) {
			PacketHandler iresourcemanagerreloadlistener = (PacketHandler)iterator.next();
			iresourcemanagerreloadlistener.handlePacket(this);
		}
	}

	/**
	 * Public and does not notify listeners, so a caller invoking it outside reloadResources must
	 * trigger any listener update itself.
	 */
	public void registerDomains(ResourceSource par1ResourcePack) {
		Iterator iterator = par1ResourcePack.listKeys().iterator();

		while (iterator.hasNext()) {
			String s = (String)iterator.next();
			this.domains.add(s);
			MultiResourcePack fallbackresourcemanager;

			if ((fallbackresourcemanager = (MultiResourcePack)resources.get(s)) == null) {
				// If sources A then B both list domain x, one pack is made for x, and it receives
				// A then B.
				fallbackresourcemanager = new MultiResourcePack(packType);
				resources.put(s, fallbackresourcemanager);
			}

			fallbackresourcemanager.addEntry(par1ResourcePack);
		}
	}

	public ResourceManager(JsonRegistry par1EnumResourcePackType) {
		reloadListeners = Lists.newArrayList();
		domains = Sets.newLinkedHashSet();
		this.packType = par1EnumResourcePackType;
	}
}
