/*
 * Holds a group of PieceCollection pieces together with a bounding box, layer, and the chunk
 * coordinates the group was created for. createTag and readFromTag save and restore the group as a
 * CompoundTag; TypeRegistry2 supplies the class name and rebuilds each piece. The vertical
 * placement methods move layer and every piece's bounds by one shared offset so they stay aligned,
 * and resetLayer rebuilds layer from the pieces.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public abstract class PieceGroup {
    private int chunkX;
    private int chunkZ;
    public IntBounds layer;
    public LinkedList pieces;

    /**
     * Writes the registry class name, the x and z given by the caller rather than the stored chunk
     * fields, the layer, and each piece's tag in list order; writeToTag runs last so a subclass
     * can append its own keys.
     */
    public CompoundTag createTag(int x, int z) {
        CompoundTag tag = new CompoundTag();
        tag.putString("", TypeRegistry2.getClassName(this));
        tag.putInt(TagKeyStrings.xorDecode(""), x);
        tag.putInt(TagKeyStrings.xorDecode(""), z);
        tag.put(TagKeyStrings.xorDecode(""), layer.toSerializable());
        ListTag dataList = new ListTag();
        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection piece = (PieceCollection) it.next();
           dataList.add(piece.toTag());
        }
        tag.put(TagKeyStrings.xorDecode(""), dataList);
        writeToTag(tag);
        return tag;
    }

    public CompoundTag toTag(int x, int z) {
        return this.createTag(x, z);
    }

    /**
     * Subclass hook for extra saved data; it does nothing here.
     */
    public void writeToTag(CompoundTag unuse) {
    }

    public boolean isEnabled() {
        return true;
    }

    public int getChunkX() {
        return chunkX;
    }

    public PieceGroup() {
        pieces = new LinkedList();
    }

    public PieceGroup(int x, int z) {
        pieces = new LinkedList();
        chunkX = x;
        chunkZ = z;
    }

    /**
     * Only pieces whose bounds intersect the given bounds are asked to prune; any of those
     * returning false is removed through the iterator, and pieces outside the bounds are kept
     * untouched.
     */
    public void prune(World world, Random rand, IntBounds bounds) {
        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection piece = (PieceCollection) it.next();
            if (piece.getBounds().intersects(bounds) && !piece.prune(world, rand, bounds)) {
                it.remove();
            }
        }
    }

    public void shiftVertically(World unuse1, Random rand, int min, int max) {
        // rangeMod is the slack between the allowed span and the layer height: with min 10, max 40
        // and getSizeY 11 it is 31 - 11 = 20, so y lands in 10..29.
        int rangeMod = (max - min + 1) - layer.getSizeY();
        int y = min;
        // When the slack is 1 or less, y stays at min.
        if (rangeMod > 1) {
            y += rand.nextInt(rangeMod);
        }

        // The offset moves layer.minY to the chosen y, and every piece moves by the same amount so
        // it keeps its place relative to the layer.
        int offset = y - layer.minY;
        layer.offset(0, offset, 0);

        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection piece = (PieceCollection) it.next();
            piece.getBounds().offset(0, offset, 0);
        }
    }

    /**
     * layer is replaced only when its key is present, and restored pieces are appended to the
     * existing list, which is not cleared; onTagLoaded runs after the pieces are rebuilt.
     */
    public void readFromTag(World world, CompoundTag tag) {
        chunkX = tag.getInt(TagKeyStrings.xorDecode(""));
        chunkZ = tag.getInt(TagKeyStrings.xorDecode(""));

        if (tag.contains(TagKeyStrings.xorDecode(""))) {
            layer = new IntBounds(tag.getIntArray(TagKeyStrings.xorDecode("")));
        }

        ListTag dataList = tag.getList(TagKeyStrings.xorDecode(""), 10);
        int i = 0;
        int n = dataList.size();
        while (i < n) {
            pieces.add(TypeRegistry2.createSecondInstance(dataList.getCompound(i++), world));
        }
        this.onTagLoaded(tag);
    }

    public void onTagLoaded(CompoundTag unuse) {
    }

    /**
     * Starts from inverted bounds so that the first encompass call takes that piece's bounds; with
     * no pieces, layer stays inverted.
     */
    public void resetLayer() {
        layer = IntBounds.createInverted();
        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection piece = (PieceCollection) it.next();
            layer.encompass(piece.getBounds());
        }
    }

    // Walks the string from its end, alternating between two XOR keys.
    public static String xorDecode(String input) {
        int spare = 3 << 3;
        int length = input.length();
        char[] buffer1 = new char[length];
        int key1 = (3 ^ 5) << 4 ^ 1 << 1;
        int key0 = 4 << 3 ^ 4;
        int i = length - 1;
        while (i >= 0) {
            buffer1[i] = (char) (input.charAt(i) ^ key0);
            i--;
            if (i < 0) {
                break;
            }
            buffer1[i] = (char) (input.charAt(i) ^ key1);
            i--;
        }
        return new String(buffer1);
    }

    public int getChunkZ() {
        return chunkZ;
    }

    public void adjustHeight(World unuse1, Random rand, int terrainMax) {
        // The top is first placed at 1 plus the layer height, then raised at random while it stays
        // below 63 minus terrainMax: with getSizeY 20 and terrainMax 10, y is 21 and terrainY is
        // 53, so y ends in 21..52.
        int y = 1 + layer.getSizeY();
        int terrainY = 63 - terrainMax;

        if (y < terrainY) {
            y += rand.nextInt(terrainY - y);
        }

        // This offset aligns layer.maxY, not minY, with the chosen y.
        int offset = y - layer.maxY;
        layer.offset(0, offset, 0);

        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection page = (PieceCollection) it.next();
            page.getBounds().offset(0, offset, 0);
        }
    }

    public IntBounds getLayer() {
        return layer;
    }

    public LinkedList getPieces() {
        return pieces;
    }


}
