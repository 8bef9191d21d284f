/*
 * Command that creates an entity of a registered type named in the first argument and spawns it.
 * It is placed at the centre of the sender's block or at given coordinates, and can be built from
 * a compound tag parsed from the later arguments. Any compound nested under a fixed key is loaded
 * as another entity at the same spot and mounted by the one before it, forming a riding chain. Tab
 * completion offers the registered entity names.
 */
package unnamed;

import java.util.List;

public final class TeleportCommand extends CommandArgs {
	private static final String EMPTY_STRING = "";

	@Override
	public void apply(TreeContainer sender, String[] args) {
		if (args.length < 1) {
			throw new FormattedException(InventorySlotTree.decodeString(""));
		} else {
			String s = args[0];
			// By default x and z are offset by 0.5 to the centre of the sender's block, and y is
			// left unchanged.
			double d0 = sender.getPosition().x + 0.5;
			double d1 = sender.getPosition().y;
			double d2 = sender.getPosition().z + 0.5;
			// Coordinates are used only when all three are given. With just one or two extra
			// arguments, they are ignored.
			if (args.length >= 4) {
				d0 = this.parseCoordinate(sender, d0, args[1]);
				d1 = this.parseCoordinate(sender, d1, args[2]);
				d2 = this.parseCoordinate(sender, d2, args[3]);
			}

			World world = sender.getWorld();
			// The casts truncate toward zero, so -0.5 checks block 0 rather than -1.
			if (!world.isBlockLoaded((int) d0, (int) d1, (int) d2)) {
				logMessage(sender, this, ChatCodec.decodeString(""));
			} else {
				CompoundTag nbttagcompound = new CompoundTag();
				boolean flag = false;
				CompoundTag tag;
				// Arguments from index 4 on are parsed as a tag. A tag that is not a compound, or
				// a parse error, is reported and the command returns without spawning.
				if (args.length >= 5) {
					TextComponent selector = this.parseArgs(sender, args, 4);

					try {
						NbtTag tag1;
						if (!((tag1 = ValueParser.parse(selector.getUnformattedText())) instanceof CompoundTag)) {
							logMessage(sender, this, InventorySlotTree.decodeString(""), ChatCodec.decodeString(""));
							return;
						}

						nbttagcompound = (CompoundTag) tag1;
						flag = true;
						tag = nbttagcompound;
					} catch (ParseException exception) {
						logMessage(sender, this, InventorySlotTree.decodeString(""),
								exception.getMessage());
						return;
					}
				} else {
					// tag and nbttagcompound point to the same object in both branches, so the
					// name written below ends up in the compound that load() reads.
					tag = nbttagcompound;
				}

				tag.putString("", s);
				Entity entity;
				if ((entity = EntityRegistry.load(nbttagcompound, world)) == null) {
					logMessage(sender, this, ChatCodec.decodeString(""));
				} else {
					entity.setPositionAndRotation(d0, d1, d2, entity.rotationYaw, entity.rotationPitch);
					// flag is set only when a tag was given, so onSpawn(null) runs only for
					// entities created without one.
					if (!flag && entity instanceof Mob2) {
						((Mob2) entity).onSpawn(null);
					}

					world.spawnEntity(entity);

					Entity parent = entity;
					// Each round loads the nested compound, places it at the same position, spawns
					// it, has the previous entity mount it, then goes one level deeper. If a load
					// returns null, parent becomes null and the chain stops.
					for (CompoundTag tag2 = nbttagcompound; parent != null && tag2.hasTag(InventorySlotTree.decodeString(""), 10); tag2 = tag2.getCompound(ChatCodec.decodeString("")), parent = entity) {
						if ((entity = EntityRegistry.load(tag2.getCompound(InventorySlotTree.decodeString("")), world)) != null) {
							entity.setPositionAndRotation(d0, d1, d2, entity.rotationYaw,
									entity.rotationPitch);
							world.spawnEntity(entity);
							parent.mountEntity(entity);
						}
					}

					logMessage(sender, this, ChatCodec.decodeString(""));
				}
			}

		}
	}

	@Override
	public int getArgCount() {
		return 2;
	}

	@Override
	public String getLabelFor(TreeContainer sender) {
		return InventorySlotTree.decodeString("");
	}

	@Override
	public List getListFor(TreeContainer sender, String[] args) {
		// Only the first argument is completed. Other positions get null.
		return args.length == 1 ? filterByPrefix(args, this.getSuggestions()) : null;
	}

	@Override
	public String getName() {
		return ChatCodec.decodeString("");
	}

	public String[] getSuggestions() {
		return (String[]) EntityRegistry.getRegisteredNames().toArray(new String[0]);
	}
}
