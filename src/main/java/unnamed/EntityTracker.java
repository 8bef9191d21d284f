/*
 * Keeps every tracked entity in a set of entries and also in a map keyed by entity id, and ticks,
 * messages and unregisters entities through these entries. tickTrackers updates each entry against
 * the level's current player list. It then has every other entry re-check its visibility for any
 * player whose own entry reported needsUpdate. trackEntity adds an entry to both collections and
 * untrackEntity removes it from both, so the two stay in step. Each requested range is capped at a
 * view distance that is fixed when the tracker is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class EntityTracker {
	/**
	 * Holds the same entries as trackerMap, for whole-set iteration; trackerMap gives lookup by
	 * entity id.
	 */
	private Set trackedEntries;
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String EMPTY_STRING = "";
	private final ServerLevel context;
	private Map trackerMap;
	/**
	 * Upper bound for any tracking range, set once in the constructor as the player list's view
	 * distance times 16; a view distance of 10 gives 160.
	 */
	private int viewDistance;

	public void tickTrackers() {
		ArrayList<ServerPlayer> players = new ArrayList<ServerPlayer>();

		// In the first pass each entry updates against the level's players, and a player entity
		// whose entry then has needsUpdate set is queued for the second pass.
		Iterator entries = this.trackedEntries.iterator();
		while(entries.hasNext()) {
			TrackedEntry entry = (TrackedEntry)entries.next();
			TrackedEntry current = entry;
			entry.update(this.context.playerEntities);
			if (entry.needsUpdate && current.entity instanceof ServerPlayer) {
				players.add((ServerPlayer)current.entity);
			}
		}

		// every other entry re-checks its visibility for the players that were updated
		for(int i = 0; i < players.size(); ++i) {
			ServerPlayer player = players.get(i);
			Iterator others = this.trackedEntries.iterator();

			while(others.hasNext()) {
				TrackedEntry other;
				// A player's own entry is skipped, so it is never asked to re-check visibility for
				// itself.
				if ((other = (TrackedEntry)others.next()).entity != player) {
					other.updateVisibility(player);
				}
			}
		}

	}

	public void trackEntity(Entity entity, int range, int updateFrequency, boolean sendVelocityUpdates) {
		// The range is clamped before use, so the entry and any crash details get the capped
		// value; with viewDistance 160, a request of 256 becomes 160.
		if (range > this.viewDistance) {
			range = this.viewDistance;
		}

		try {
			// A second registration under the same id throws here and ends in the catch below, so
			// it is logged, the earlier entry stays in place and nothing reaches the caller.
			if (this.trackerMap.containsKey(entity.getId())) {
				throw new IllegalStateException(Share.decodeString(""));
			}

			// The entry joins both collections before initialize runs against the level's players.
			TrackedEntry entry = new TrackedEntry(entity, range, updateFrequency, sendVelocityUpdates);
			this.trackedEntries.add(entry);
			this.trackerMap.put(entity.getId(), entry);
			entry.initialize(this.context.playerEntities);
		} catch (Throwable error) {
			// Any failure in registration is turned into a crash report that records the range,
			// the update frequency and the entity's own details, and is then logged instead of
			// rethrown.
			CrashReport report = CrashReport.wrap(error, ReportText.decodeString(""));
			StackTraceReport section = report.addSection(Share.decodeString(""));
			section.addEntry(ReportText.decodeString(""), String.valueOf(range) + Share.decodeString(""));
			section.recordResult(ReportText.decodeString(""), new Callable() {
				private static final String EMPTY_STRING = "";

				@Override
				public String call() {
					String text = new StringBuilder(IntervalText.decodeString(""))
							.append(updateFrequency).append(IntervalSuffixText.decodeString("")).toString();
					// A frequency of Integer.MAX_VALUE has its text wrapped a second time in the
					// same prefix and suffix.
					if (updateFrequency == Integer.MAX_VALUE) {
						text = new StringBuilder(IntervalText.decodeString("")).append(text)
								.append(IntervalSuffixText.decodeString("")).toString();
					}
					return text;
				}
			});
			entity.addCrashInfo(section);
			// This section is filled from the entry already stored under the entity's id, which is
			// the earlier entry when the id was a duplicate.
			StackTraceReport trackedSection = report.addSection(Share.decodeString(""));
			((TrackedEntry)this.trackerMap.get(entity.getId())).entity.addCrashInfo(trackedSection);

			try {
				// Throwing and catching at once hands the report to the logger as a throwable, so
				// it is logged with its stack trace.
				throw new WrappedException(report);
			} catch (WrappedException wrapped) {
				LOGGER.error(ReportText.decodeString(""), wrapped);
			}
		}

	}

	public void sendPacketTo(Entity entity, Packet packet) {
		TrackedEntry entry;
		// Entities with no entry are ignored without error.
		if ((entry = (TrackedEntry)this.trackerMap.get(entity.getId())) != null) {
			entry.sendTo(packet);
		}

	}

	public void updatePlayer(ServerPlayer player) {
		Iterator entries = this.trackedEntries.iterator();

		while(entries.hasNext()) {
			TrackedEntry entry = (TrackedEntry)entries.next();
			entry.removePlayer(player);
		}

	}

	public void trackEntityDefault(Entity entity, int view, int update) {
		this.trackEntity(entity, view, update, false);
	}

	public void untrackEntity(Entity entity) {
		TrackedEntry entry;
		// A departing player is first dropped as a watcher from every entry, and only then is its
		// own entry removed from both collections and stopped.
		if (entity instanceof ServerPlayer) {
			ServerPlayer player = (ServerPlayer)entity;
			Iterator entries = this.trackedEntries.iterator();

			while(entries.hasNext()) {
				entry = (TrackedEntry)entries.next();
				entry.removeWatcher(player);
			}
		}

		if ((entry = (TrackedEntry)this.trackerMap.remove(entity.getId())) != null) {
			this.trackedEntries.remove(entry);
			entry.stop();
		}

	}


	public EntityTracker(ServerLevel context) {
		this.trackedEntries = new HashSet();
		this.trackerMap = new HashMap();
		this.context = context;
		// The view distance is read only here, so later changes to the player list do not change
		// the cap.
		this.viewDistance = CacheManager.getInstance().getPlayerList().getViewDistance() * 16;
	}

	public void trackByType(Entity entity) {
		// A player is tracked with range 512, which is then clamped, and frequency 2, and every
		// other existing entry re-checks visibility for it at once.
		if (entity instanceof ServerPlayer) {
			this.trackEntityDefault(entity, 512, 2);
			ServerPlayer player = (ServerPlayer)entity;
			Iterator entries = this.trackedEntries.iterator();

			while(entries.hasNext()) {
				TrackedEntry entry;
				if ((entry = (TrackedEntry)entries.next()).entity != player) {
					entry.updateVisibility(player);
				}
			}
		} else {
			// The first matching type wins, so order matters for classes that match more than one
			// test; types that match none are not tracked.
			if (entity instanceof AbstractMob) {
				this.trackEntity(entity, 64, 5, true);
			} else if (entity instanceof SeekingEntity) {
				this.trackEntity(entity, 64, 20, false);
			} else if (entity instanceof WalkingEntity) {
				this.trackEntity(entity, 64, 10, false);
			} else if (entity instanceof SteeringEntity) {
				this.trackEntity(entity, 64, 10, false);
			} else if (entity instanceof MobEntity) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof ParticleEntity) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof BoatEntity) {
				this.trackEntity(entity, 64, 4, true);
			} else if (entity instanceof Boat) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof WireSegment) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof ExperienceOrbEntity) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof AnimalEntity) {
				this.trackEntity(entity, 64, 10, true);
			} else if (entity instanceof ItemEntity) {
				this.trackEntity(entity, 64, 20, true);
			} else if (entity instanceof DebrisEntity) {
				this.trackEntity(entity, 80, 3, true);
			} else if (entity instanceof ParticleEffect) {
				this.trackEntity(entity, 80, 3, true);
			} else if (entity instanceof SegmentedMob) {
				this.trackEntity(entity, 64, 3, true);
			} else if (entity instanceof StationaryMob) {
				this.trackEntity(entity, 80, 3, false);
			} else if (entity instanceof WanderingMob) {
				this.trackEntity(entity, 80, 3, false);
			} else if (entity instanceof RailCart) {
				this.trackEntity(entity, 80, 3, true);
			} else if (entity instanceof TreeContainer) {
				this.trackEntity(entity, 160, 3, true);
			} else if (entity instanceof PlacementRule) {
				this.trackEntity(entity, 160, 10, true);
			} else if (entity instanceof ChasingMob) {
				this.trackEntity(entity, 160, 20, true);
			} else if (entity instanceof LeveledMob) {
				// Two types use Integer.MAX_VALUE as the update frequency, both without velocity
				// updates.
				this.trackEntity(entity, 160, Integer.MAX_VALUE, false);
			} else if (entity instanceof PhysicsEntity) {
				this.trackEntity(entity, 160, 20, true);
			} else if (entity instanceof AttractorEntity) {
				this.trackEntity(entity, 256, Integer.MAX_VALUE, false);
			}
		}

	}

	public void sendToWatchers(Entity entity, Packet packet) {
		TrackedEntry entry;
		if ((entry = (TrackedEntry)this.trackerMap.get(entity.getId())) != null) {
			entry.broadcast(packet);
		}

	}

	public void sendToMatching(ServerPlayer player, Chunk filter) {
		Iterator entries = this.trackedEntries.iterator();

		while(entries.hasNext()) {
			TrackedEntry entry;
			// Only entries whose entity sits at the given chunk's x and z coordinates re-check
			// visibility for the player, and the player's own entry is skipped.
			if ((entry = (TrackedEntry)entries.next()).entity != player && entry.entity.chunkX == filter.xPosition && entry.entity.chunkZ == filter.zPosition) {
				entry.updateVisibility(player);
			}
		}

	}

}
