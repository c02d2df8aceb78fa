/*
 * Returns the UTC system clock on each call; its millis are epoch milliseconds.
 */
package lip6.util.pastry;

import java.time.Clock;

/**
 * The local node; here it only gives the node's clock, the system clock.
 */
public final class LocalNode {
    public static Clock getClock() {
	return Clock.systemUTC();
    }
}
