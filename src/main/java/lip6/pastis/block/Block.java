/*
 * Pairs a block's id with its data array, which is kept as passed in and not copied.
 */
package lip6.pastis.block;

/**
 * A block of data with its id.
 */
public class Block {
    private BlockId id;
    private byte[] data;

    public Block(BlockId id, byte[] data) {
	this.id = id;
	this.data = data;
    }

    public BlockId getBlockId() { return id; }
    public byte[] getData() { return data; }
    /**
     * Shows the id in hex, so a block with id bytes "a" prints as "Block 61".
     */
    public String toString() { return "Block " + id; }
}
