/*
 * Keeps blocks in an LRUList keyed by BlockId, sized by the constructor and driven by the local
 * node's clock, and counts inserts, lookups and hits for printStats. When verify is set, insert
 * also records a hash of each block, and lookupEntry rehashes that block on every hit and ends the
 * process if the hash differs. Both lookup and lookupEntry count toward the hit ratio, while
 * contains, remove and clear leave the counters untouched.
 */
package lip6.pastis.cache;

import java.util.Arrays;
import java.util.HashMap;

import lip6.pastis.block.Block;
import lip6.pastis.block.BlockId;
import lip6.pastis.misc.Trace;
import lip6.pastis.sec.SecurityController;
import lip6.util.LRUList;
import lip6.util.pastry.LocalNode;

/**
 * BlockCacheImpl is an in-memory LRU block cache.
 */
public final class BlockCacheImpl implements BlockCache {
    /**
     * Special constant indicating no cache timeout.
     */
    public static final int NO_TIMEOUT = -1;

    private static final boolean VERIFY_HASH = false;

    private String name;
    private boolean verify;
    private LRUList<BlockId, Block> cache;
    /**
     * Holds the hash taken at insert time for each block id, and is filled only when verify is
     * true.
     */
    private HashMap<BlockId, BlockVerifyer> verifyer;
    private long inserts;
    private long lookups;
    private long hits;
    private static final boolean enabled = true;

    public BlockCacheImpl(int size, String name, boolean verify) {
	trace("BlockCacheImpl: size=" + size + ", name=" + name);
	this.name = name;
	this.verify = verify;
	verifyer = new HashMap<BlockId, BlockVerifyer>();
	// The size becomes the list's capacity, and a capacity of zero makes printStats report the
	// cache as disabled.
	cache = new LRUList<BlockId, Block>(size, LocalNode.getClock());
    }

    private void trace(String msg) {
	Trace.i(8, "BlockCacheImpl." + msg);
    }

    public void insert(Block block) {
	trace("insert: " + block);
	cache.insert(block.getBlockId(), block);
	if (verify)
	    verifyer.put(block.getBlockId(), new BlockVerifyer(block));
	inserts++;
    }

    public boolean contains(BlockId id) {
	trace("contains: id=" + id.toString());
        return cache.contains(id);
    }

    public Block lookup(BlockId id) {
	trace("lookup: " + id);
	// The lookup is counted before the result is known, so misses lower the hit ratio.
	lookups++;
	Block block = cache.lookup(id);
	if (block == null) {
	    trace("lookup: miss");
	    return null;
	}
	hits++;
	return block;
    }

    public CacheEntry lookupEntry(BlockId id) {
	trace("lookupEntry: " + id);
	lookups++;
	final LRUList.Entry<BlockId, Block> entry = cache.lookupEntry(id);
	if (entry == null) {
	    trace("lookup: miss");
	    return null;
	}
	if (verify) {
	    // the cached block must still match the hash recorded for it
	    BlockVerifyer v = verifyer.get(id);
	    Block block = v.block;
	    if (!Arrays.equals(SecurityController.hash(block), v.hash)) {
		Trace.i(-1, "lookup: block " + block +
			" with id " + id +
			" was modified");
		// Exit status 1 stops the whole process, not just this lookup.
		System.exit(1);
	    }
	}
	hits++;
	// Each getter reads the LRU entry when called, so the result reflects that entry's key, value
	// and insert time.
	return new CacheEntry() {
		public BlockId getBlockId() { return entry.getKey(); }
		public Block getBlock() { return entry.getValue(); }
		public long getInsertTime() { return entry.getInsertTime(); }
	    };
    }

    public void remove(BlockId id) {
	trace("remove: " + id);
        cache.remove(id);
    }

    public void clear() {
        cache.clear();
    }

    public int size() {
	return cache.size();
    }

    public void printStats() {
	printStats(0);
    }

    public void printStats(int level) {
	// Level 1 prints nothing at all.
	if (level == 1)
	    return;
	Trace.p(name + " cache statistics");
	if (cache.capacity() == 0) {
	    Trace.p("  cache disabled!");
	    return;
	}
	String str = "  items: " + size();
	str += ", inserts: " + inserts;
	str += ", lookups: " + lookups;
	str += ", hit ratio: " + (lookups == 0 ? "N/A" :
				  (hits * 100) / lookups + "%");
	Trace.p(str);
    }

    public void resetStats() {
	// Only the counters reset, while cached blocks and recorded hashes stay.
	inserts = 0;
	lookups = 0;
	hits = 0;
    }

    /**
     * A block as inserted, with its hash.
     */
    private static final class BlockVerifyer {
	final Block block;
	final byte[] hash;

	BlockVerifyer(Block block) {
	    this.block = block;
	    hash = SecurityController.hash(block);
	}
    }
}
