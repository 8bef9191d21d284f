/*
 * Keeps PathNode objects in an array-backed binary min-heap ordered by each node's g value. Each
 * node records its own slot in heapIndex, so decreaseKey can re-sift a node in place without
 * searching. insert, poll, siftUp and siftDown all keep heapIndex in step with the array. poll
 * marks a removed node with -1, and insert accepts only nodes carrying a negative index.
 */
package unnamed;

final public class MinHeap {
    private PathNode[] heap;
    private int size;

    /**
     * Moves the node at pos1 down, holding it aside and shifting the smaller child up into the
     * hole until neither child is smaller; on equal child keys the second child is chosen.
     */
    private void siftDown(int pos1) {
        PathNode node = heap[pos1];
        float f = node.g;
        int pos2;

        // Children of slot i sit at 2i+1 and 2i+2, so slot 3 has children 7 and 8.
        while ((pos2 = 1 + (pos1 << 1)) < size) {
            PathNode child1 = heap[pos2];
            float f1 = child1.g;

            PathNode child2;
            float f2;
            // A missing right child is given an infinite key so the left child always wins the
            // comparison.
            if (pos2 + 1 >= size) {
                child2 = null;
                f2 = Float.POSITIVE_INFINITY;
            } else {
                child2 = heap[pos2 + 1];
                f2 = child2.g;
            }

            if (f1 < f2) {
                if (f1 >= f) {
                    break;
                }
                heap[pos1] = child1;
                child1.heapIndex = pos1;
                pos1 = pos2;
            } else {
                if (f2 >= f) {
                    break;
                }
                heap[pos1] = child2;
                child2.heapIndex = pos1;
                pos1 = pos2 + 1;
            }
        }

        heap[pos1] = node;
        node.heapIndex = pos1;
    }

    /**
     * Sets the new key and restores heap order in either direction: a smaller key sifts up, and an
     * equal or larger key sifts down.
     */
    public void decreaseKey(PathNode node, float f) {
        float f1 = node.g;
        node.g = f;
        if (f < f1) {
            siftUp(node.heapIndex);
        } else {
            siftDown(node.heapIndex);
        }
    }

    public void clear() {
        size = 0;
    }

    // Walks the string from its end, alternating between two XOR keys.
    public static String xorDecode(String input) {
        int spare = 1 << 3 ^ 5;
        int length = input.length();
        char[] buffer1 = new char[length];
        int key1 = 4 << 4 ^ 1;
        int key0 = 4 << 4 ^ 4 << 1;
        int i = length - 1;
        // XOR is its own inverse, so running the result through this method again gives back the
        // input.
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

    private void siftUp(int pos1) {
        PathNode node = heap[pos1];
        float f = node.g;

        while (pos1 > 0) {
            // The parent of slot i is (i-1)/2, so slots 5 and 6 share parent 2.
            int pos2 = pos1 - 1 >> 1;
            PathNode parent = heap[pos2];
            if (f >= parent.g) {
                break;
            }

            heap[pos1] = parent;
            parent.heapIndex = pos1;
            pos1 = pos2;
        }

        heap[pos1] = node;
        node.heapIndex = pos1;
    }

    public PathNode poll() {
        PathNode node = heap[0];
        // The last element fills the root's slot and its old slot is nulled before re-sifting;
        // when the popped node was the only one, size becomes 0 and no sift is done.
        heap[0] = heap[--size];
        heap[size] = null;

        if (size > 0) {
            siftDown(0);
        }

        node.heapIndex = -1;
        return node;
    }

    public PathNode insert(PathNode node) {
        // A non-negative heapIndex means the node is already in a heap, so inserting it again
        // would give one node two slots.
        if (node.heapIndex >= 0) {
            throw new IllegalStateException(ErrorStrings.xorDecode(""));
        }

        // A full array doubles, so the initial 1024 slots grow to 2048.
        if (size == heap.length) {
            PathNode[] nodes = new PathNode[size << 1];
            System.arraycopy(heap, 0, nodes, 0, size);
            heap = nodes;
        }

        heap[size] = node;
        node.heapIndex = size;
        // siftUp gets the pre-increment index, the slot the new node was just placed in.
        siftUp(size++);
        return node;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public MinHeap() {
        heap = new PathNode[1024];
    }
}
