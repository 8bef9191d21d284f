package unnamed;

/**
 * Tables of state cells, levels, state mappings and slot banks, with fallbacks
 * for indices that are out of range or unset.
 */
public final class BlockGrid {
    private StateCell[] cells;
    private int[] levels;
    public int baseColor;
    public int globalVolume;
    public boolean linearPeriods;
    public int gain;
    private int[] states;
    private SlotProfile[] entities;
    public boolean visible;
    public String label = "";
    private StateCell defaultCell;
    public int defaultSpeed;
    private SlotProfile defaultEntity;
    public int defaultTempo;

    /** Register the state cell for an index. */
    public void setCell(int index, StateCell cell) {
        if (index >= 0 && index < this.cells.length) {
            this.cells[index] = cell;
        }
    }

    /** Create the grid with one level, one state, no cells and no entities. */
    public BlockGrid() {
        this.allocateLevels(1);
        this.allocateStates(1);
        this.allocateCells(0);
        this.allocateEntities(0);

        this.defaultCell = new StateCell();
        this.defaultEntity = new SlotProfile();
    }

    /** Return how many states are configured. */
    public int getStateCount() {
        return this.states.length;
    }

    /** Map a state slot to a cell index. */
    public void setState(int slot, int visual) {
        if (slot >= 0 && slot < this.states.length) {
            this.states[slot] = visual;
        }
    }

    /** Return how many levels are configured. */
    public int getLevelCount() {
        return this.levels.length;
    }

    /** Get a cell by index, with fallback. */
    public StateCell getCell(int index) {
        StateCell levelSet = null;
        if (index >= 0 && index < this.cells.length) {
            levelSet = this.cells[index];
        }
        return levelSet != null ? levelSet : this.defaultCell;
    }

    /** Store an entity for a 1-based slot index. */
    public void setEntity(int slot, SlotProfile entity) {
        if (slot > 0 && slot <= this.entities.length) {
            this.entities[slot - 1] = entity;
        }
    }

    /** Resize the entity table. */
    public void allocateEntities(int count) {
        if (count < 0) {
            count = 0;
        }
        this.entities = new SlotProfile[count];
    }

    /** Return the stored level for a slot, or 128 if out of range. */
    public int getLevel(int slot) {
        int level = 0x80;
        if (slot >= 0 && slot < this.levels.length) {
            level = this.levels[slot];
        }
        return level;
    }

    /** Resize the state table. */
    public void allocateStates(int count) {
        if (count < 0) {
            count = 0;
        }
        this.states = new int[count];
    }

    /** Return the state cell for a slot number. */
    public StateCell getCellForState(int slot) {
        StateCell cell = this.defaultCell;
        if (slot >= 0 && slot < this.states.length) {
            cell = this.getCell(this.states[slot]);
        }
        return cell;
    }

    /** Return the entity stored for a 1-based slot index. */
    public SlotProfile getEntity(int slot) {
        SlotProfile entity = null;
        if (slot > 0 && slot <= this.entities.length) {
            entity = this.entities[slot - 1];
        }
        if (entity == null) {
            entity = this.defaultEntity;
        }
        return entity;
    }

    /** Resize the level table, keeping at least one level. */
    public void allocateLevels(int count) {
        if (count < 0x1) {
            count = 0x1;
        }
        this.levels = new int[count];
    }

    /** Return how many entity slots are configured. */
    public int getEntityCount() {
        return this.entities.length;
    }

    public static String unscramble(String payload) {
        int seed = 5 << 3 ^ (3 ^ 5);
        int total = payload.length();
        char[] result = new char[total];
        int evenKey = (3 ^ 5) << 4 ^ 3 << 1;
        int position;
        int next = position = total - 1;
        int oddKey = 5 << 3 ^ 1;
        // walk backwards, alternating between the two keys
        for (; next >= 0; next = position) {
            int index = position;
            char digit = payload.charAt(index);
            position--;
            result[index] = (char)(digit ^ oddKey);
            if (position < 0) {
                break;
            }
            int otherIndex = position;
            position--;
            result[otherIndex] = (char)(payload.charAt(otherIndex) ^ evenKey);
        }
        return new String(result);
    }

    /** Record a level value. */
    public void setLevel(int slot, int level) {
        if (slot >= 0 && slot < this.levels.length) {
            this.levels[slot] = level;
        }
    }

    /** Return how many cells have been allocated. */
    public int getCellCount() {
        return this.cells.length;
    }

    /** Resize the cell table. */
    public void allocateCells(int size) {
        if (size < 0x0) {
            size = 0x0;
        }
        this.cells = new StateCell[size];
    }

    public static String decodeString(String s) {
        return unscramble(s);
    }
}
