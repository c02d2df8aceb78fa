/*
 * Computes the SHA-1 digest of a block's data, a 20-byte array, and turns a missing algorithm into
 * an unchecked IllegalStateException.
 */
package lip6.pastis.sec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lip6.pastis.block.Block;

/**
 * SecurityController hashes blocks.
 */
public final class SecurityController {
    public static byte[] hash(Block block) {
	try {
	    // A new MessageDigest per call, so calls share no digest state.
	    return MessageDigest.getInstance("SHA-1").digest(block.getData());
	} catch (NoSuchAlgorithmException e) {
	    throw new IllegalStateException(e);
	}
    }
}
