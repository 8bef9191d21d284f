package unnamed;

public final class SlotSelector2 extends ClientModule {
	private TickTimer2 delayTimer = new TickTimer2();
	private SettingValue range = new SettingValue(SettingNames.decodeString(""), SettingType.INTEGER, 7, 1D,
			10D);
	private ItemStack4 hoveredSlot;
	private int selectedSlot, rangeStart = -1;
	private boolean dirty;

	// Looks for a stack of item 282 while the owner's count is below twice the configured value
	@Experimental
	public void onUpdate(StateHolder event) {
		if (delayTimer.hasElapsed(150L)) {
			updateRangeStart();
		}

		if (timer.player.getCount() < range.getIntValue() * 2) {
			selectedSlot = -1;
			hoveredSlot = null;

			for (int i = 44; i >= 9; i--) {
				hoveredSlot = getSlotAt(i);

				if (hoveredSlot != null) {
					if (Item.getId(hoveredSlot.getItem()) == 282) {
						if (i < 36 || i > 44) {
							selectedSlot = i;
						} else {
							int size = selectedSlot - 36;

							if (timer.player.inventory.currentSlot != size) {
								timer.player.inventory.currentSlot = (i - 36);
								timer.getConnection().sendPacket(new ShortPacket(timer.player.inventory.currentSlot));
							}

							timer.playerController.flush();
							resetSelection();
						}

						break;
					}
				}
			}

			if (hoveredSlot != null && selectedSlot != -1) {
				timer.playerController.click(0, selectedSlot, 0, 1, timer.player);
				timer.playerController.flush();
			}
		}
	}

	public SlotSelector2() {
		super(Explosion.decryptString(""), 88, SoundType.PLAYER);
		setVisible(true);
	}

	private void resetSelection() {
		timer.getConnection()
				.sendPacket(new ColorData(-1, -1, -1, 255, timer.player.getItemId(), 0.0F, 0.0F, 0.0F));

		timer.playerController.flush();
	}

	private ItemStack4 getSlotAt(int slot) {
		return timer.player.playerContainer.getSlot(slot).getStack();
	}

	// Moves a stack of item 281 smaller than 64 onto a previously found slot
	private void updateRangeStart() {
		for (int i = 44; i >= 9; i--) {
			hoveredSlot = getSlotAt(i);

			if (hoveredSlot == null) {
				if (rangeStart < 36 || rangeStart > 44) {
					rangeStart = i;
				}
			} else {
				if (Item.getId(hoveredSlot.getItem()) != 281) {
					continue;
				}

				if (rangeStart != -1) {
					if (hoveredSlot.stackSize < 64) {
						timer.playerController.click(0, i, 0, 0, timer.player);
						timer.playerController.click(0, rangeStart, 0, 0, timer.player);
						timer.playerController.flush();
						break;
					}
				} else {
					rangeStart = i;
				}
			}

		}

		rangeStart = -1;
	}

}
