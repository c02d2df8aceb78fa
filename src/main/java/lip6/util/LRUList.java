/*
 * Keeps entries in an access-ordered LinkedHashMap that drops its eldest entry once the size
 * passes the capacity, so both reads and inserts count as uses. Each key keeps one mutable Entry
 * whose value and insert time are overwritten by later inserts.
 */
package lip6.util;

import java.time.Clock;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRUList maps keys to values and drops the least recently used past its capacity.
 */
public class LRUList<K, V> {
    private final int capacity;
    private final Clock clock;
    /**
     * With access order true, get and computeIfAbsent move the entry to the end; capacity 2 with
     * inserts a, b, a lookup of a, then c drops b.
     */
    private final Map<K, Entry<K, V>> map = new LinkedHashMap<K, Entry<K, V>>(16, 0.75f, true) {
	    protected boolean removeEldestEntry(Map.Entry<K, Entry<K, V>> eldest) {
		// Checked after each new mapping; with capacity 0 the new entry is removed at once, so
		// size stays 0 and insert writes to a detached entry.
		return size() > capacity;
	    }
	};

    public LRUList(int capacity, Clock clock) {
	this.capacity = capacity;
	this.clock = clock;
    }

    /**
     * Updates the entry already held for key, so entries handed out see it.
     */
    public void insert(K key, V value) {
	Entry<K, V> entry = map.computeIfAbsent(key, Entry::new);
	entry.value = value;
	// The time is refreshed on every insert, even when the key was already present.
	entry.insertTime = clock.millis();
    }

    public V lookup(K key) {
	Entry<K, V> entry = map.get(key);
	return entry == null ? null : entry.value;
    }

    public Entry<K, V> lookupEntry(K key) { return map.get(key); }
    /**
     * containsKey does not reorder the map, so checking a key never saves it from eviction.
     */
    public boolean contains(K key) { return map.containsKey(key); }
    public void remove(K key) { map.remove(key); }
    public void clear() { map.clear(); }
    public int size() { return map.size(); }
    public int capacity() { return capacity; }

    /**
     * A key with its value and the time it was inserted.
     */
    public static class Entry<K, V> {
	private final K key;
	private V value;
	private long insertTime;

	Entry(K key) { this.key = key; }
	public K getKey() { return key; }
	public V getValue() { return value; }
	public long getInsertTime() { return insertTime; }
    }
}
