/*
 * Spawns the entity type whose registry id is the item's damage value. It spawns either beside a
 * clicked block face or, on right-click, at a targeted liquid block. One item is used up unless
 * the player is in creative mode. The same id picks the display name, the creative-tab stacks and
 * the two render-pass tint colors. Nothing spawns on the remote side.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ColorMapProvider extends Item {
	private Icon sprite;

	public ColorMapProvider() {
		this.setHasSubtypes(true);
		this.setCreativeTab(KeywordToken.CONST_KEYWORD);
	}

	@Override
	public ItemStack4 onItemRightClick(ItemStack4 itemStack, World world, PlayerEntity3 player) {
		if (world.isRemote) {
			return itemStack;
		} else {
			RenderSettings hitResult = this.rayTrace(world, player, true);
			if (hitResult == null) {
				return itemStack;
			} else {
				// Only an anchored hit on a liquid block spawns anything, and the entity goes to
				// the block's corner coordinates, without the half-block centering that onItemUse
				// applies.
				if (hitResult.anchor == Anchor.ANCHORED) {
					int x = hitResult.tileX;
					int y = hitResult.tileY;
					int z = hitResult.tileZ;
					if (!world.canPlayerEdit(player, x, y, z)) {
						return itemStack;
					}
					if (!player.canPlaceBlockAt(x, y, z, hitResult.side, itemStack)) {
						return itemStack;
					}
					BlockBase block = world.getBlock(x, y, z);
					if (block instanceof LiquidBlock) {
						Entity entity;
						if ((entity = spawnEntity(world, itemStack.getItemDamage(), (double) x, (double) y, (double) z)) != null) {
							if (entity instanceof Mob && itemStack.hasTag()) {
								((Mob2) entity).setVariant(itemStack.getVariant());
							}
							if (!player.abilities.creativeMode) {
								--itemStack.stackSize;
							}
						}
					}
				}
				return itemStack;
			}
		}
	}

	@Override
	public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side,
			float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			return true;
		} else {
			BlockBase block = world.getBlock(x, y, z);
			// Steps to the neighbouring block on the clicked side so the entity spawns outside the
			// clicked block.
			x += BlockTables.DX[side];
			y += BlockTables.DY[side];
			z += BlockTables.DZ[side];
			double yOffset = 0.0D;
			// Clicking side 1 of a block with render type 11 raises the spawn point by half a
			// block.
			if (side == 1 && block.getRenderType() == 11) {
				yOffset = 0.5D;
			}
			Entity entity;
			if ((entity = spawnEntity(world, stack.getItemDamage(), (double) x + 0.5D, (double) y + yOffset, (double) z + 0.5D)) != null) {
				if (entity instanceof Mob && stack.hasTag()) {
					((Mob2) entity).setVariant(stack.getVariant());
				}
				if (!player.abilities.creativeMode) {
					--stack.stackSize;
				}
			}
			return true;
		}
	}

	@Override
	public String getDisplayName(ItemStack4 itemStack) {
		// Adds a translated entity-name part only when the damage id maps to a registered name;
		// otherwise the bare translated item name is returned.
		String itemName = ("" + StringUtils2
				.translate(new StringBuilder().append(this.getUnlocalizedName()).append(TextEntry.unscramble("")).toString())).trim();
		String entityName;
		if ((entityName = EntityRegistry.getNameById(itemStack.getItemDamage())) != null) {
			itemName += MouseHelper.decode("");
			itemName += StringUtils2.translate(
					new StringBuilder().append(TextEntry.unscramble("")).append(entityName).append(MouseHelper.decode(""))
							.toString());
		}
		return itemName;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getSubItems(Item item, KeywordToken creativeTab, List itemList) {
		Iterator iterator = EntityRegistry.entriesById.values().iterator();
		while (iterator.hasNext()) {
			EntityKeyHolder entry;
			entry = (EntityKeyHolder) iterator.next();
			// Each registry entry's key becomes the damage value, which the other methods read
			// back as the entity id.
			itemList.add(new ItemStack4(item, 1, entry.val$key));
		}
	}

	@Override
	public void registerIcons(Resolver iconRegister) {
		super.registerIcons(iconRegister);
		this.sprite = iconRegister
				.resolve(this.getIconString() + MouseHelper.decode(""));
	}

	@Override
	public boolean isMultiPass() {
		return true;
	}

	@Override
	public Icon getIconForPass(int damage, int renderPass) {
		// Passes above 0 use the overlay sprite from registerIcons, which must run first or the
		// sprite is still null.
		return renderPass > 0 ? this.sprite : super.getIconForPass(damage, renderPass);
	}

	@Override
	public int getColor(ItemStack4 itemStack, int renderPass) {
		EntityKeyHolder entry;
		// Pass 0 takes the entry's primary color and later passes take the secondary; an id with
		// no entry yields 0xFFFFFF, white.
		return (entry = (EntityKeyHolder) EntityRegistry.entriesById
				.get(itemStack.getItemDamage())) != null
						? (renderPass == 0 ? entry.primaryColor : entry.secondaryColor)
						: 16777215;
	}

	public static Entity spawnEntity(World world, int id, double x, double y, double z) {
		if (!EntityRegistry.entriesById.containsKey(id)) {
			return null;
		} else {
			Entity entity = null;

			// Runs once. Only a Mob result gets a random yaw and matching head and body yaw, is
			// added to the world and is notified. Any other non-null entity comes back unplaced,
			// and unregistered ids give null.
			for (int j = 0; j < 1; ++j) {
				if ((entity = EntityRegistry.spawnById(id, world)) != null && entity instanceof Mob) {
					Mob2 mob = (Mob2) entity;
					entity.setLocationAndAngles(x, y, z, MathHelper.wrapDegreesFloat(world.rand.nextFloat() * 360.0F), 0.0F);
					mob.setHeadYaw(mob.rotationYaw);
					mob.bodyYaw = mob.rotationYaw;
					mob.setSpawnData(null);
					world.spawnEntityInWorld(entity);
					mob.onSpawned();
				}
			}

			return entity;
		}
	}
}
