/*
 * Exercises BlockCacheImpl through a two-entry cache, checking least recently used eviction,
 * removal, in-place entry updates, statistics text and trace output. out swaps System.out for a
 * buffer so that printed text can be compared exactly.
 */
package lip6.pastis.cache;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import lip6.pastis.block.Block;
import lip6.pastis.block.BlockId;

/**
 * Tests of BlockCacheImpl, traced at level 8.
 */
public class BlockCacheImplTest {
    static {
	// Must run before Trace is loaded, because Trace reads the level only once.
	System.setProperty("pastis.trace", "8");
    }

    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty cache.
     */
    private BlockCacheImpl cache = new BlockCacheImpl(2, "test", false);

    private static BlockId id(String s) { return new BlockId(s.getBytes()); }
    private static Block block(String s) { return new Block(id(s), s.getBytes()); }

    private static String out(Runnable r) {
	PrintStream old = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	r.run();
	System.setOut(old);
	return buf.toString();
    }

    @Test
    public void evictsLeastRecentlyUsed() {
	cache.insert(block("a"));
	cache.insert(block("b"));
	// Using a leaves b as the eldest, so inserting c pushes out b rather than a.
	cache.lookup(id("a"));
	// Checking b does not count as a use: b is still evicted by the next insert.
	assertTrue(cache.contains(id("b")));
	cache.insert(block("c"));
	assertNull(cache.lookup(id("b")));
	assertTrue(cache.contains(id("a")) && cache.contains(id("c")));
	assertEquals(2, cache.size());
	assertNull(cache.lookup(id("x")));
    }

    @Test
    public void removeAndClear() {
	cache.insert(block("a"));
	cache.insert(block("b"));
	cache.remove(id("a"));
	assertFalse(cache.contains(id("a")));
	assertEquals(1, cache.size());
	cache.clear();
	assertEquals(0, cache.size());
    }

    @Test
    public void lookupEntryReadsTheHeldEntry() {
	long before = System.currentTimeMillis();
	cache.insert(block("a"));
	CacheEntry entry = cache.lookupEntry(id("a"));
	assertEquals(id("a"), entry.getBlockId());
	assertTrue(entry.getInsertTime() >= before);
	Block again = new Block(id("a"), new byte[1]);
	cache.insert(again);
	// The entry is updated in place, so the handle taken before the second insert now returns the
	// new block.
	assertSame(again, entry.getBlock());
	assertNull(cache.lookupEntry(id("x")));
    }

    @Test
    public void statistics() {
	cache.insert(block("a"));
	cache.insert(block("b"));
	cache.contains(id("a"));
	cache.lookup(id("a"));
	cache.lookupEntry(id("b"));
	cache.lookup(id("x"));
	// Three lookups (a, b, x) with two hits give 2/3, shown truncated as 66%; contains is not
	// counted.
	assertEquals("test cache statistics\n  items: 2, inserts: 2, lookups: 3, hit ratio: 66%\n",
		     out(cache::printStats));
	assertEquals("", out(() -> cache.printStats(1)));
	cache.resetStats();
	// Reset clears the insert and lookup counts but not the item count, and zero lookups give N/A.
	assertTrue(out(cache::printStats).endsWith("  items: 2, inserts: 0, lookups: 0, hit ratio: N/A\n"));
	assertTrue(out(new BlockCacheImpl(0, "none", false)::printStats).endsWith("  cache disabled!\n"));
    }

    @Test
    public void tracesOperations() {
	// The block's id is printed in hex, so "a" appears as 61.
	assertEquals("BlockCacheImpl.insert: Block 61\n", out(() -> cache.insert(block("a"))));
    }

    @Test
    public void verifyingCacheReturnsUnchangedBlocks() {
	BlockCacheImpl verifying = new BlockCacheImpl(2, "verified", true);
	verifying.insert(block("a"));
	// With verification on, the looked-up block still carries its original data.
	assertArrayEquals("a".getBytes(), verifying.lookupEntry(id("a")).getBlock().getData());
    }
}
