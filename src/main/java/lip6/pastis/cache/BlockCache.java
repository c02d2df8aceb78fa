/*
 * Declares the operations of a block cache keyed by BlockId, along with the statistics printing it
 * inherits from StatisticsPrinter.
 */
package lip6.pastis.cache;

import lip6.pastis.block.Block;
import lip6.pastis.block.BlockId;
import lip6.util.StatisticsPrinter;

/**
 * Cache interface.
 */
public interface BlockCache extends StatisticsPrinter {
    void insert(Block block);
    boolean contains(BlockId id);
    Block lookup(BlockId id);
    CacheEntry lookupEntry(BlockId id);
    void remove(BlockId id);
    void clear();
    int size();
}
