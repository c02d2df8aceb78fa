/*
 * Puts one block per argument into a two-entry cache, keyed and filled with the argument's bytes,
 * then looks each one up and prints its data or "miss", and finally the statistics.
 */
import lip6.pastis.block.Block;
import lip6.pastis.block.BlockId;
import lip6.pastis.cache.BlockCacheImpl;

/**
 * Caches and looks up a block for each argument, then prints the statistics.
 */
public class CacheExample {
    public static void main(String[] args) {
	// Capacity 2, so with three or more arguments the earlier blocks may already be gone at
	// lookup.
	BlockCacheImpl cache = new BlockCacheImpl(2, "example", false);
	for (String arg : args)
	    cache.insert(new Block(new BlockId(arg.getBytes()), arg.getBytes()));
	for (String arg : args) {
	    Block block = cache.lookup(new BlockId(arg.getBytes()));
	    System.out.println(arg + ": " + (block == null ? "miss" : new String(block.getData())));
	}
	cache.printStats();
    }
}
