/*
 * Picks an item at random, with probability proportional to its integer weight, from either a
 * Collection or an array. Each picker draws a number below a given total and walks the items,
 * subtracting their weights; the two-argument overloads first compute that total with the matching
 * totalWeight method. decryptString is a separate routine that XORs a string character by
 * character.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public final class WeightedRandom {

    private static final String EMPTY_TEXT = "";

    public static WeightedItem pickWeightedFromCollection(Random random, Collection collection, int i) {
        // A non-positive total, such as that of an empty collection, is rejected before nextInt,
        // which itself requires a positive bound.
        if(i <= 0)
            throw new IllegalArgumentException();
        // With weights 3, 1, 2 and total 6, a draw of 3 passes the first item (3 - 3 = 0) and
        // stops at the second (0 - 1 = -1). Items of zero weight can never be returned.
        int j = random.nextInt(i);
        for(Iterator iterator = collection.iterator(); iterator.hasNext();) {
            WeightedItem weightedrandom1 = (WeightedItem)iterator.next();
            j -= weightedrandom1.weight;
            if(j < 0)
                return weightedrandom1;
        }

        // Reached only when the given total exceeds the items' real total and the draw lands
        // beyond it.
        return null;
    }

    public static int totalWeightOfCollection(Collection collection) {
        int i = 0;
        for(Iterator iterator = collection.iterator(); iterator.hasNext();) {
            WeightedItem weightedrandom = (WeightedItem)iterator.next();
            i += weightedrandom.weight;
        }

        return i;
    }

    public static WeightedItem pickWeightedFromArray(Random random, WeightedItem aweightedrandom[], int i) {
        if(i <= 0)
            throw new IllegalArgumentException();
        int j = random.nextInt(i);
        WeightedItem aweightedrandom1[] = aweightedrandom;
        int k = aweightedrandom1.length;
        for(int l = 0; l < k; l++) {
            WeightedItem weightedrandom = aweightedrandom1[l];
            j -= weightedrandom.weight;
            if(j < 0)
                return weightedrandom;
        }

        return null;
    }

    public static WeightedItem pickWeightedFromArray(Random random, WeightedItem aweightedrandom[]) {
        return pickWeightedFromArray(random, aweightedrandom, totalWeightOfArray(aweightedrandom));
    }

    public static int totalWeightOfArray(WeightedItem aweightedrandom[]) {
        int i = 0;
        WeightedItem aweightedrandom1[] = aweightedrandom;
        int j = aweightedrandom1.length;
        for(int k = 0; k < j; k++) {
            WeightedItem weightedrandom = aweightedrandom1[k];
            i += weightedrandom.weight;
        }

        return i;
    }

    public static WeightedItem pickWeightedFromCollection(Random random, Collection collection) {
        return pickWeightedFromCollection(random, collection, totalWeightOfCollection(collection));
    }

    // XORs the characters from the end with two alternating keys.
    public static String decryptString(String s) {
        int i = (2 ^ 5) << 4 ^ (3 << 2 ^ 1);
        int j = s.length();
        char ac[] = new char[j];
        int k = (3 ^ 5) << 4 ^ 5;
        int l = 5 << 4 ^ 4 << 1;
        int i1 = j;
        // Works from the last index down, so the last character always uses l and the one before
        // it uses k: in a three-character string, indexes 2 and 0 use l and index 1 uses k. XOR is
        // its own inverse, so applying the method twice returns the input.
        do {
            if(--i1 < 0)
                break;
            ac[i1] = (char)(s.charAt(i1) ^ l);
            if(--i1 < 0)
                break;
            ac[i1] = (char)(s.charAt(i1) ^ k);
        } while(true);
        return new String(ac);
    }
}
