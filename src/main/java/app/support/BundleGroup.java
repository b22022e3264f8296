package app.support;

import java.util.Random;

/**
 * A random number generator that also draws doubles from a range.
 */
public class BundleGroup extends Random {

    public BundleGroup(long seed) {
        super(seed);
    }

    /**
     * A double drawn evenly from [low, high).
     */
    public double between(double low, double high) {
        // nextDouble lies in [0, 1), so high itself is never returned.
        return low + nextDouble() * (high - low);
    }
}
