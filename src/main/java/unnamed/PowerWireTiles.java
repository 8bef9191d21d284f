/*
 * The four fields are fetched from Item's registry by numeric id and cast to PowerWireTile once,
 * when this class is first initialised, so later registry changes never reach them.
 */
package unnamed;

// One armour item of each slot (head to feet: the first four armour registrations in Item): each keeps its slot's icon.
public final class PowerWireTiles {
    public static final PowerWireTile wireSlot0 = (PowerWireTile) Item.getItemById(298);
    public static final PowerWireTile wireSlot1 = (PowerWireTile) Item.getItemById(299);
    public static final PowerWireTile wireSlot2 = (PowerWireTile) Item.getItemById(300);
    public static final PowerWireTile wireSlot3 = (PowerWireTile) Item.getItemById(301);
}
