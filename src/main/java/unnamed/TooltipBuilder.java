/*
 * An item whose damage value encodes a list of effects, read either from a tag list on the stack
 * or derived from the damage through FormatCodes.buildRuns and cached per damage value. Bit 16384
 * of the damage selects the flagged icon and makes right-click throw the stack as an
 * AttractorEntity; otherwise the item is used over a duration of 32 and onFinishUsing applies its
 * effects and hands back Items.BASE_ITEM. addInformation turns the same effect list into tooltip
 * lines and an attribute section, and getSubItems enumerates damage variants once into a static
 * cache shared by all instances.
 */
package unnamed;

import com.google.common.collect.HashMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TooltipBuilder extends Item {
	/**
	 * Per instance, keyed by damage value and shared by getEntries and getEntriesFor; entries are
	 * never removed, and the same list object is returned for a damage value on each call.
	 */
	private HashMap entryCache;
	/**
	 * Static, so it is filled once for all instances; keys are effect lists, so damage values that
	 * build equal lists collapse into one entry, and because this is a LinkedHashMap the later
	 * value replaces the earlier one while keeping the first position.
	 */
	private static final Map variantCache;
	private Icon firstPassIcon;
	private static final String EMPTY_VALUE = "";
	private Icon defaultIcon;
	private Icon flaggedIcon;

	static {
		variantCache = new LinkedHashMap();
	}

	@Override
	public Icon getIconForPass(int damage, int pass) {
		// Pass 0 uses the same icon whatever the damage; getColor tints this pass, while later
		// passes fall back to Item.
		if (pass == 0) {
			return firstPassIcon;
		} else {
			return super.getIconForPass(damage, pass);
		}
	}

	@Override
	public String getDisplayName(ItemStack4 stack) {
		// Damage 0 gets a fixed translated name and no effect-based text.
		if (stack.getItemDamage() == 0) {
			return StringUtils2.translate(Explosion.decryptString(EMPTY_VALUE))
					.trim();
		}

		String base = EMPTY_VALUE;
		if (hasFlagOne(stack.getItemDamage())) {
			base = new StringBuilder(StringUtils2.translate(
					EffectList.decode(EMPTY_VALUE)).trim()).append(
					Explosion.decryptString(EMPTY_VALUE)).toString();
		}

		List items;
		// With effects present, the name comes from the first effect's name plus a suffix; with
		// none, it comes from FormatCodes.lookupName on the damage followed by Item's own name.
		if ((items = Items.registry.getEntries(stack)) != null && !items.isEmpty()) {
			String name = ((ItemStack2) items.get(0)).getName();
			String translate = new StringBuilder(String.valueOf(name)).append(
					EffectList.decode(EMPTY_VALUE)).toString();
			return new StringBuilder(base)
					.append(StringUtils2.translate(translate).trim())
					.toString();
		} else {
			String name = FormatCodes.lookupName(stack.getItemDamage());
			return new StringBuilder(
					StringUtils2.translate(name).trim())
					.append(Explosion.decryptString(EMPTY_VALUE)).append(
							super.getDisplayName(stack)).toString();
		}
	}

	@Override
	public void addInformation(ItemStack4 kit, PlayerEntity3 player, List lines,
			boolean showAdvancedItemTooltips) {
		// Damage 0 adds no tooltip lines at all.
		if (kit.getItemDamage() == 0) {
			return;
		}

		List kitEntries = Items.registry.getEntries(kit);
		// Keyed by attribute name so several effects can add to the same attribute; HashMultimap
		// stores an identical key/value pair only once.
		HashMultimap attributes = HashMultimap.create();
		if (kitEntries != null && !kitEntries.isEmpty()) {
			Iterator iterator = kitEntries.iterator();

			while (iterator.hasNext()) {
				ItemStack2 it = (ItemStack2) iterator.next();
				String name = StringUtils2.translate(it.getName()).trim();
				Potion type;
				Map effects;
				if ((effects = (type = Potion.potionTypes[it.getId()])
						.getEffects()) != null && effects.size() > 0) {
					Iterator effectIterator = effects.entrySet().iterator();

					while (effectIterator.hasNext()) {
						Map.Entry format = (Map.Entry) effectIterator.next();
						PlayerProfile dur = (PlayerProfile) format.getValue();
						// Same name and tier as the effect's modifier, but its value is rescaled
						// by the potion type for this effect's damage.
						PlayerProfile attr = new PlayerProfile(dur.getName(),
								type.getAmplifierValue(it.getDamage(), dur),
								dur.getTier());
						attributes.put(
								((Attribute) format.getKey()).getName(),
								attr);
					}
				}

				// A damage above 0 appends a translated level text built from the damage number.
				if (it.getDamage() > 0) {
					name = new StringBuilder(String.valueOf(name)).append(
							EffectList.decode(EMPTY_VALUE))
							.append(
									StringUtils2.translate(
											new StringBuilder(
													Explosion
															.decryptString(EMPTY_VALUE))
													.append(it.getDamage())
													.toString()).trim())
							.toString();
				}

				// Counts above 20 also append the formatted duration.
				if (it.getCount() > 20) {
					String format1 = new StringBuilder(String.valueOf(name)).append(
							EffectList.decode(EMPTY_VALUE)).append(
							Potion.describeDuration(it)).append(
							Explosion.decryptString(EMPTY_VALUE)).toString();
					name = format1;
				}

				// Harmful types are shown in HIGHLIGHT, all others in NEUTRAL.
				if (type.isHarmful()) {
					lines.add(ChatConstants.HIGHLIGHT + name);
				} else {
					lines.add(ChatConstants.NEUTRAL + name);
				}
			}
		} else {
			// A stack without effects still gets one neutral line.
			String none = StringUtils2.translate(
					EffectList.decode(EMPTY_VALUE)).trim();
			lines.add(ChatConstants.NEUTRAL + none);
		}

		if (!attributes.isEmpty()) {
			// A blank line separates the effect lines from the attribute header that follows.
			lines.add(EMPTY_VALUE);
			lines.add(ChatConstants.HEADER
					+ StringUtils2.translate(Explosion.decryptString(EMPTY_VALUE)));
			Iterator iterator = attributes.entries().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				PlayerProfile profile = (PlayerProfile) entry.getValue();
				double value = profile.getWeight();
				double value2;
				// tiers 1 and 2 are shown as percentages
				if (profile.getTier() == 1 || profile.getTier() == 2) {
					// E.g. weight 0.15 at tier 1 becomes 15.0, while weight 4 at tier 0 stays 4.0.
					value2 = profile.getWeight() * 100.0D;
				} else {
					value2 = profile.getWeight();
				}

				// The sign picks the colour and negative values are printed as their magnitude; a
				// weight of exactly 0 adds no line. The tier is appended to the format key, so
				// each tier uses its own format.
				if (value > 0.0D) {
					lines.add(ChatConstants.POSITIVE
							+ StringUtils2.format(new StringBuilder(
									EffectList.decode(EMPTY_VALUE))
									.append(profile.getTier())
									.toString(), ItemStack4.percentFormat
									.format(value2), StringUtils2
									.translate(
											new StringBuilder(
													Explosion
															.decryptString(EMPTY_VALUE))
													.append(
															(String) entry
																	.getKey())
													.toString())));
				} else if (value < 0.0D) {
					lines.add(ChatConstants.HIGHLIGHT
							+ StringUtils2.format(new StringBuilder(
									EffectList.decode(EMPTY_VALUE))
									.append(profile.getTier())
									.toString(), ItemStack4.percentFormat
									.format(value2 * -1.0D),
									StringUtils2
											.translate(new StringBuilder(
													Explosion
															.decryptString(EMPTY_VALUE))
													.append(
															(String) entry
																	.getKey())
													.toString())));
				}
			}
		}

	}

	@Override
	public void registerIcons(Resolver reg) {
		// The three icons are resolved here during registration; getIcon, getIconForPass and
		// variantFor return null for them until this has run.
		defaultIcon = reg.resolve(new StringBuilder(String.valueOf(getUnlocalizedName()))
				.append(EMPTY_VALUE).append(EffectList.decode(EMPTY_VALUE))
				.toString());
		flaggedIcon = reg.resolve(new StringBuilder(String.valueOf(getUnlocalizedName()))
				.append(EMPTY_VALUE).append(Explosion.decryptString(EMPTY_VALUE))
				.toString());
		firstPassIcon = reg.resolve(new StringBuilder(String.valueOf(getUnlocalizedName()))
				.append(EMPTY_VALUE).append(EffectList.decode(EMPTY_VALUE))
				.toString());
	}

	@Override
	public Icon getIcon(int damage) {
		// E.g. damage 16451 has bit 16384 set and gets the flagged icon; 8195 does not.
		return hasFlagOne(damage) ? flaggedIcon : defaultIcon;
	}

	public int getTextureIndex(int packed) {
		// Pass 0 colour is computed from the damage value by FormatCodes.cachedAverage.
		return FormatCodes.cachedAverage(packed, false);
	}

	public List getEntries(ItemStack4 stack) {
		// Tag-based effects (a list, type 9, of compounds, type 10) take precedence over the
		// damage value; compounds that readFrom rejects are skipped and this list is rebuilt on
		// every call rather than cached.
		if (stack.hasTagCompound()
				&& stack.getTagCompound().hasKeyOfType(
						Explosion.decryptString(EMPTY_VALUE), 9)) {
			ArrayList items = new ArrayList();
			ListTag tags = stack.getTagCompound().getList(
					EffectList.decode(EMPTY_VALUE),
					10);

			for (int i = 0; i < tags.size(); ++i) {
				ItemStack2 stack2;
				if ((stack2 = ItemStack2.readFrom(tags.getCompound(i))) != null) {
					items.add(stack2);
				}
			}

			return items;
		} else {
			List cached;
			if ((cached = (List) entryCache.get(stack.getItemDamage())) == null) {
				cached = FormatCodes.buildRuns(stack.getItemDamage(), false);
				entryCache.put(stack.getItemDamage(), cached);
			}

			return cached;
		}
	}

	@Override
	public int getMaxUseDuration(ItemStack4 stack) {
		return 32;
	}

	@Override
	public boolean hasGlint(ItemStack4 stack) {
		List items;
		// Glint appears whenever at least one effect entry exists.
		return (items = getEntries(stack)) != null && !items.isEmpty();
	}

	@Override
	public int getColor(ItemStack4 stack, int pass) {
		// Passes above 0 return 0xFFFFFF, all RGB channels full.
		return pass > 0 ? 16777215 : getTextureIndex(stack.getItemDamage());
	}

	@Override
	public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
		// A flagged stack is thrown: one item is consumed unless in creative mode, and the pitch
		// 0.4 / (0.8 to 1.2) falls between about 0.33 and 0.5.
		if (hasFlagOne(stack.getItemDamage())) {
			if (!player.abilities.creativeMode) {
				stack.stackSize--;
			}

			world.playSound(player, Explosion.decryptString(EMPTY_VALUE), 0.5F,
					0.4F / (random.nextFloat() * 0.4F + 0.8F));
			// The entity is spawned only on the server side; clients just play the sound.
			if (!world.isRemote) {
				world.spawnEntity(new AttractorEntity(world, player, stack));
			}
		} else {
			// Unflagged stacks start the use timer, and onFinishUsing runs when it completes.
			player.startUsingItem(stack, this.getMaxUseDuration(stack));
		}

		return stack;
	}

	@Override
	public EffectCategory getItemUseAction(ItemStack4 stack) {
		return EffectCategory.NONE;
	}

	@Override
	public boolean isMultiPass() {
		return true;
	}

	public static Icon variantFor(String effectname) {
		// Reads the icons of the static Items.registry instance and returns null when the name
		// matches none of the checked names.
		return effectname.equals(EffectList.decode(EMPTY_VALUE)) ? Items.registry.defaultIcon
				: (effectname.equals(Explosion.decryptString(EMPTY_VALUE)) ? Items.registry.flaggedIcon
						: (effectname.equals(EffectList.decode(EMPTY_VALUE)) ? Items.registry.firstPassIcon
								: null));
	}

	@Override
	public void getSubItems(Item item, KeywordToken tab, List stacks) {
		super.getSubItems(item, tab, stacks);
		// The variant list is built only on the first call, then reused.
		if (variantCache.isEmpty()) {
			// every combination of base value, 0x2000/0x4000 flag and 0/0x20/0x40 modifier
			for (int i = 0; i <= 15; ++i) {
				for (int j = 0; j <= 1; ++j) {
					// E.g. i=3, j=1, k=2 gives 3 | 16384 | 64 = 16451; the three loops try 16 × 2
					// × 3 = 96 values and keep only those with a non-empty effect list.
					int dmg = i;
					if (j == 0) {
						dmg |= 8192;
					} else {
						dmg |= 16384;
					}

					for (int k = 0; k <= 2; ++k) {
						int idmg = dmg;
						if (k == 0) {
							idmg = dmg | 0;
						} else if (k == 1) {
							idmg = dmg | 32;
						} else if (k == 2) {
							idmg = dmg | 64;
						}

						List runs;
						if ((runs = FormatCodes.buildRuns(idmg, false)) != null
								&& !runs.isEmpty()) {
							variantCache.put(runs, Integer.valueOf(idmg));
						}
					}
				}
			}
		}

		// One stack of size 1 is added per cached damage value, in insertion order.
		Iterator iterator = variantCache.values().iterator();

		while (iterator.hasNext()) {
			int meta = ((Integer) iterator.next()).intValue();
			stacks.add(new ItemStack4(item, 1, meta));
		}

	}

	public TooltipBuilder() {
		entryCache = new HashMap();
		// Stack size 1 with subtypes, so the damage value is used as metadata rather than wear.
		setMaxStackSize(1);
		setHasSubtypes(true);
		setMaxDamage(0);
		setType(KeywordToken.MISC);
	}

	public static boolean hasFlagOne(int damage) {
		return (damage & 16384) != 0;
	}

	@Override
	public boolean onItemUse(ItemStack4 stack, PlayerEntity3 playerIn, World worldIn,
			int x, int y, int z, int side, float hitX, float hitY,
			float hitZ) {
		// Always false, so using the item on a block does nothing here.
		return false;
	}

	public List getEntriesFor(int metadata) {
		List cached;
		// Same cache as the damage path of getEntries, but stack tags are never consulted.
		if ((cached = (List) entryCache.get(metadata)) == null) {
			cached = FormatCodes.buildRuns(metadata, false);
			entryCache.put(metadata, cached);
		}

		return cached;
	}

	@Override
	public ItemStack4 onFinishUsing(ItemStack4 stack, World world, PlayerEntity3 player) {
		// One item is consumed before effects are applied, except in creative mode.
		if (!player.abilities.creativeMode) {
			stack.stackSize--;
		}

		List text;
		if (!world.isRemote && (text = getEntries(stack)) != null) {
			Iterator stacks = text.iterator();

			while (stacks.hasNext()) {
				ItemStack2 stack2 = (ItemStack2) stacks.next();
				// A new ItemStack2 built from each entry is applied rather than the entry itself.
				player.addEffectInternal(new ItemStack2(stack2));
			}
		}

		if (!player.abilities.creativeMode) {
			// When the last item is used, the returned stack becomes BASE_ITEM; otherwise
			// BASE_ITEM is added to the inventory. Creative mode gets neither.
			if (stack.stackSize <= 0) {
				return new ItemStack4(Items.BASE_ITEM);
			}

			player.inventory.addItemStack(new ItemStack4(Items.BASE_ITEM));
		}

		return stack;
	}

	public boolean hasActiveEntry(int metadata) {
		List items;
		// True as soon as any effect for this damage value has an instant potion type; tags are
		// not consulted.
		if ((items = getEntriesFor(metadata)) != null && !items.isEmpty()) {
			Iterator iterator = items.iterator();

			ItemStack2 it;
			do {
				if (!iterator.hasNext()) {
					return false;
				}

				it = (ItemStack2) iterator.next();
			} while (!Potion.potionTypes[it.getId()].isInstant());

			return true;
		} else {
			return false;
		}
	}

	public static Icon forName(String effectname) {
		// Delegates unchanged to variantFor.
		return variantFor(effectname);
	}

	public List getItemsFor(ItemStack4 stack) {
		// Delegates unchanged to getEntries, including its tag-first lookup.
		return this.getEntries(stack);
	}
}
