/*
 * Keeps its own copy of the id bytes, so later changes to the caller's array cannot change
 * equality or hash code while the id is used as a map key.
 */
package lip6.pastis.block;

import java.util.Arrays;
import java.util.HexFormat;

/**
 * Identifier of a block, equal to any other with the same bytes.
 */
public final class BlockId {
    private final byte[] id;

    public BlockId(byte[] id) {
	this.id = id.clone();
    }

    public boolean equals(Object o) {
	return o instanceof BlockId && Arrays.equals(id, ((BlockId) o).id);
    }

    public int hashCode() {
	return Arrays.hashCode(id);
    }

    public String toString() {
	// Lowercase hex with two digits per byte; the bytes of "a" give "61".
	return HexFormat.of().formatHex(id);
    }
}
