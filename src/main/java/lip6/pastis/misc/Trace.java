/*
 * Prints messages on standard output: i only when its level is at most the pastis.trace property,
 * which is read once when the class loads, and p always.
 */
package lip6.pastis.misc;

/**
 * Trace prints on standard output up to the level set by -Dpastis.trace.
 */
public final class Trace {
    private static final int LEVEL = Integer.getInteger("pastis.trace", 0);

    public static void i(int level, String msg) {
	if (level <= LEVEL)
	    System.out.println(msg);
    }

    public static void p(String msg) {
	System.out.println(msg);
    }
}
