package lip6.pastis.cache;

import lip6.pastis.block.Block;
import lip6.pastis.block.BlockId;

/**
 * A block held in a cache, with the time it was inserted.
 */
public interface CacheEntry {
    BlockId getBlockId();
    Block getBlock();
    /**
     * Time the block entered the cache, as recorded by the cache.
     */
    long getInsertTime();
}
