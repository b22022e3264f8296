package app.sweep;

/**
 * An interval of a chain: how much flow it can take and how much wants to pass it.
 */
class LicenseException {

    final int capacity;
    /**
     * Starts as given and goes up by one for each flow that passes (ChainOwner.updateIntervals).
     */
    int       demand;

    LicenseException(int capacity, int demand) {
        this.capacity = capacity;
        this.demand   = demand;
    }
}
