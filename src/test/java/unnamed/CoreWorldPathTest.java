/*
 * Fills MinHeap with 1500 PathNodes of seeded random costs between 10 and 110, lowers one cost and
 * raises another, and checks that inserting a queued node is refused. It then drains the heap,
 * checking that costs never fall and that each polled node has left the heap.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class CoreWorldPathTest
{
    // The path search takes its open nodes from this heap: cheapest estimate first, also after an estimate drops or
    // rises and after the heap has grown past its first size; a node may be queued only once
    @Test
    public void openNodesComeOutCheapestFirst()
    {
        MinHeap heap = new MinHeap();
        Random random = new Random(5L);
        PathNode[] nodes = new PathNode[1500];
        for (int i = 0; i < nodes.length; ++i)
        {
            // Each node gets distinct coordinates, so every node in the heap is a different node.
            nodes[i] = new PathNode(i, 64, -i);
            nodes[i].g = 10.0F + random.nextFloat() * 100.0F;
            heap.insert(nodes[i]);
        }
        // A cost of 1 is below every random cost (at least 10), so this node must come out first.
        heap.decreaseKey(nodes[700], 1.0F);
        // A cost of 500 is above every random cost (below 110), so this node must come out last.
        heap.decreaseKey(nodes[3], 500.0F);
        try
        {
            heap.insert(nodes[9]);
            // Reached only if insert accepted a node that is already queued.
            throw new AssertionError("a queued node must be refused");
        }
        catch (IllegalStateException expected)
        {
        }

        assertSame(nodes[700], heap.poll());
        float last = 1.0F;
        PathNode node = null;
        while (!heap.isEmpty())
        {
            node = heap.poll();
            assertTrue(node.g >= last && !node.isInHeap());
            last = node.g;
        }
        assertSame(nodes[3], node);
    }
}
