/*
 * Contract for printing statistics, at a default or a given level, and for resetting them.
 */
package lip6.util;

/**
 * Something that prints and resets its statistics.
 */
public interface StatisticsPrinter {
    void printStats();
    void printStats(int level);
    void resetStats();
}
