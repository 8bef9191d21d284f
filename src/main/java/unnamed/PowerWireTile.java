/*
 * Item made from an ArmorMaterial and a slot that registers one shared slot rule with
 * WireBlock.registry. For the POWER kind it keeps an int in a nested tag: setPowerLevel writes it,
 * getPowerLevel and getColor read it, updatePower removes it and isPowerSource tests for it, and
 * the item then draws in two passes. The rule and onItemRightClick move a one-item copy of the
 * stack into an entity slot picked by Mob2.getPowerKey.
 */
package unnamed;

import java.util.List;

public final class PowerWireTile extends Item {
	private final ArmorMaterial kind;
	public final int slotValue;
	private Icon mainNode;
	/**
	 * Looked up by slotIndex in registerIcons; the array has four entries, so slotIndex must be 0
	 * to 3.
	 */
	public static final String[] keys = new String[] { ChunkSection2.unscramble(""), PathGroup.unscramble(""),
			ChunkSection2.unscramble(""), PathGroup.unscramble("") };
	private Icon auxNode;
	private static final String[] auxKeys = new String[] { ChunkSection2.unscramble(""), PathGroup.unscramble(""),
			ChunkSection2.unscramble(""), PathGroup.unscramble("") };
	public final int slotIndex;
	/**
	 * One shared zero-length array, so getEmptyInts returns the same instance on every call.
	 */
	private static final int[] EMPTY_INTS = new int[0];
	public final int powerSide;
	public final int typeIndex;
	private static final ItemSpawner pathRule = new ItemSpawner() {
		@Override
		public ItemStack4 processSlots(TerrainSampler2 w, ItemStack4 stack) {
			// Checks the one-block cell beside the slot in the direction from its meta; an offset
			// of (1,0,0) from (0,0,0) gives the box (1,0,0)-(2,1,1).
			Direction offset = WireBlock.getDirectionFromMeta(w.getSlotMeta());
			int x = w.getSlotX() + offset.getX();
			int y = w.getSlotY() + offset.getY();
			int z = w.getSlotZ() + offset.getZ();
			BoundingBox bb = BoundingBox.create(x, y, z, x + 1, y + 1, z + 1);
			List<Entity> targets = w.getWorld().findEntities(Mob.class, bb, new EntityFilter() {
				@Override
				public boolean accept(Entity e) {
					// Accepts only living Mobs with no power owner for this stack's key; Mob2
					// instances must also be powered, and other mobs count only if they are
					// players.
					if (!e.isLiving()) {
						return false;
					} else if (!(e instanceof Mob)) {
						return false;
					} else {
						Mob mob;
						if ((mob = (Mob) e).getPowerOwner(Mob2.getPowerKey(stack)) != null) {
							return false;
						} else if (mob instanceof Mob2) {
							return ((Mob2) mob).isPowered();
						} else {
							boolean flag;
							if ((flag = mob instanceof PlayerEntity3) == true) {
								return true;
							}
							return false;
						}
					}
				}
			});
			if (targets.size() > 0) {
				Mob mob2;
				// A player gets slot key-1 and other mobs get the key itself, so key 2 goes to
				// slot 1 on a player; one item moves over and the source shrinks by one.
				boolean flag1p = (mob2 = (Mob) targets.get(0)) instanceof PlayerEntity3;
				int colorIndex = Mob2.getPowerKey(stack);
				ItemStack4 tagCompound = stack.getTagCompound2();
				tagCompound.stackSize = 1;
				mob2.setStack(colorIndex - (flag1p ? 1 : 0), tagCompound);
				if (mob2 instanceof Mob2) {
					((Mob2) mob2).setPowered(colorIndex, 2.0F);
				}

				stack.stackSize--;
				return stack;
			}

			return super.processSlots(w, stack);
		}
	};

	private void initSlot(int durability) {
		this.setMaxDamage(durability);
	}

	public ArmorMaterial getKind() {
		return this.kind;
	}

	/**
	 * Returns -1 for kinds other than POWER, the stored value when the inner tag holds it with
	 * type id 3, and otherwise the fixed 0xa06540.
	 */
	public int getPowerLevel(ItemStack4 stack) {

		if (this.kind != ArmorMaterial.POWER) {
			return -1;
		}
		CompoundTag tag = stack.getTagCompound();
		if (tag == null) {
			return 0xa06540;
		}
		CompoundTag wrappedCompound = tag.getCompound(PathGroup.unscramble(""));
		if (wrappedCompound == null) {
			return 0xa06540;
		}
		if (wrappedCompound.hasKey(ChunkSection2.unscramble(""), 3)) {
			return wrappedCompound.getInt(PathGroup.unscramble(""));
		}
		return 0xa06540;
	}

	/**
	 * Throws for kinds other than POWER. It creates the tag if missing and attaches the inner
	 * compound when the outer tag lacks a type-10 entry, then writes power into it.
	 */
	public void setPowerLevel(ItemStack4 stack, int power) {

		if (this.kind != ArmorMaterial.POWER) {
			throw new UnsupportedOperationException(ChunkSection2.unscramble(""));
		}
		CompoundTag compoundTag = stack.getTagCompound();
		if (compoundTag == null) {
			compoundTag = new CompoundTag();
			stack.setTagCompound(compoundTag);
		}
		CompoundTag innerTag = compoundTag.getCompound(PathGroup.unscramble(""));
		if (!compoundTag.hasKey(ChunkSection2.unscramble(""), 10)) {
			compoundTag.setTag(PathGroup.unscramble(""), innerTag);
		}
		innerTag.setInt(ChunkSection2.unscramble(""), power);
	}

	public PowerWireTile(ArmorMaterial kind, int powerSide, int slot) {
		this.kind = kind;
		this.slotIndex = slot;
		this.powerSide = powerSide;
		this.typeIndex = powerSide;
		this.slotValue = kind.getSlotValue(slot);
		this.initSlot(kind.getColorIndex(slot));
		this.stackSize = 1;
		this.setType(KeywordToken.COMBAT);
		WireBlock.registry.register(this, pathRule);
	}

	@Override
	public int getRepairCost() {
		return this.kind.getSlotCount();
	}

	@Override
	public int getColor(ItemStack4 stack, int tintIndex) {

		// Pass 0 uses the power level, or 0xffffff when getPowerLevel returns -1; every later pass
		// gets 0xffffff.
		if (tintIndex > 0) {
			return 0xffffff;
		}
		int level;
		if ((level = this.getPowerLevel(stack)) < 0) {
			level = 0xffffff;
		}
		return level;
	}

	@Override
	public void registerIcons(Resolver loader) {
		super.registerIcons(loader);
		// auxNode is resolved only for POWER, so for other kinds it stays null.
		if (this.kind == ArmorMaterial.POWER) {
			this.auxNode = loader.resolve(auxKeys[this.slotIndex]);
		}
		this.mainNode = loader.resolve(keys[this.slotIndex]);
	}

	@Override
	public Icon getIconForPass(int side, int face) {

		if (face == 1) {
			return this.auxNode;
		}

		return super.getIconForPass(side, face);
	}

	public boolean isPowerSource(ItemStack4 stack) {

		if (this.kind != ArmorMaterial.POWER) {
			return false;
		}
		if (!stack.hasTagCompound()) {
			return false;
		}
		if (!stack.getTagCompound().hasKey(PathGroup.unscramble(""), 10)) {
			return false;
		}
		if (!stack.getTagCompound().getCompound(ChunkSection2.unscramble(""))
				.hasKey(PathGroup.unscramble(""), 3)) {
			return false;
		}
		return true;
	}

	public static int[] getEmptyInts() {

		return EMPTY_INTS;
	}

	@Override
	public boolean canCombine(ItemStack4 stack, ItemStack4 other) {

		// Combines when the material's type equals the other stack's type; otherwise Item decides.
		if (this.kind.getType() == other.getType()) {
			return true;
		}
		return super.canCombine(stack, other);
	}

	@Override
	public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
		// Puts a copy into the player's slot key-1 only if that slot is empty, and then sets the
		// held stack to zero.
		int ringIndex = Mob2.getPowerKey(stack) - 1;
		if (player.getStack(ringIndex) == null) {
			player.setStack(ringIndex, stack.getTagCompound2());
			stack.stackSize = 0;
		}
		return stack;
	}

	@Override
	public boolean isMultiPass() {

		if (this.kind == ArmorMaterial.POWER) {
			return true;
		}
		return false;
	}

	public void updatePower(ItemStack4 stack) {
		CompoundTag n;
		CompoundTag compoundTag;
		if (this.kind == ArmorMaterial.POWER && (n = stack.getTagCompound()) != null
				&& (compoundTag = n.getCompound(ChunkSection2.unscramble("")))
						.containsKey(PathGroup.unscramble("")) == true) {
			compoundTag.removeKey(ChunkSection2.unscramble(""));
		}
	}

	/**
	 * Maps 0 to 3 to the main icons of the four static PowerWireTiles entries and anything else to
	 * null; the icons are set only after registerIcons has run.
	 */
	public static Icon getNodeByIndex(int index) {
		switch (index) {
		case 0:
			return PowerWireTiles.wireSlot0.mainNode;

		case 1:
			return PowerWireTiles.wireSlot1.mainNode;

		case 2:
			return PowerWireTiles.wireSlot2.mainNode;

		case 3:
			return PowerWireTiles.wireSlot3.mainNode;

		}
		return null;
	}

	public boolean accepts(ItemStack4 stack) {
		return this.isPowerSource(stack);
	}
}
