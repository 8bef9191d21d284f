/*
 * Fixed-size circular buffer guarded by a read-write lock: add writes at head, overwriting the
 * oldest entry once full, and toArray copies the entries out oldest first into an array of the
 * element type.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RingBuffer {
	private final Class type;
	private int head;
	private int count;
	private final Object[] items;
	private final ReadWriteLock lock;
	public RingBuffer(Class type, int size) {
		lock = new ReentrantReadWriteLock();
		this.type = type;
		this.items = (Object[]) Array.newInstance(type, size);
	}
	public int capacity() {
		lock.readLock().lock();
		final int cap = items.length;
		lock.readLock().unlock();
		return cap;
	}
	public Object add(Object v) {
		lock.writeLock().lock();
		items[head] = v;
		// capacity() takes the read lock while this thread holds the write lock, which
		// ReentrantReadWriteLock allows; a size of zero makes this modulo throw
		// ArithmeticException.
		head = (head + 1) % capacity();
		if(count < capacity()) count++;
		lock.writeLock().unlock();
		return v;
	}
	public Object[] toArray() {
		lock.readLock().lock();
		final Object[] set = (Object[]) Array.newInstance(type, count);
		int target = 0;
		for(int i = 0; i < count; i++) {
			// head - count is the oldest slot and may be negative: with capacity 3 after adding A,
			// B, C, D, items is D, B, C, head 1 and count 3, so i = 0 gives -2, corrected to 1,
			// and the copy reads B, C, D.
			int idx = (head - count + i) % capacity();
			if(idx < 0) idx += capacity();
			set[target++] = items[idx];
		}
		lock.readLock().unlock();
		return set;
	}
	private static final String EMPTY = "";
	public static String unscramble(String text) {
		int key1 = ((2 ^ 5) << 4) ^ (1 << 1);
		int key2 = (4 << 3) ^ (2 ^ 5);
		int key3 = ((2 ^ 5) << 4) ^ ((2 << 2) ^ 3);
		char[] cs = new char[text.length()];
		// XORs from the last character backwards, alternating between the two keys
		int i = text.length() - 1;
		while(i >= 0) {
			cs[i] = (char) (text.charAt(i) ^ key3);
			i--;
			if(i < 0) break;
			cs[i] = (char) (text.charAt(i) ^ key2);
			i--;
		}
		return new String(cs);
	}
}
