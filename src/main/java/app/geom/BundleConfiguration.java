package app.geom;

/**
 * The edge bundling of a layouter: the descriptor for the edges, none at first, and the bundling
 * strength, from 0 (straight edges) to 1 (edges drawn fully along their bundles), and the
 * bundling quality, from 0 to 1: how much the route along a bundle is smoothed.
 */
public class BundleConfiguration {

    private BundleDescriptor defaultBundleDescriptor;

    /**
     * Starts at 0.99, just short of fully bundled. Quality starts at 0, which means no smoothing.
     */
    private double bundlingStrength = 0.99;

    private double bundlingQuality;

    public BundleDescriptor getDefaultBundleDescriptor() {
        return defaultBundleDescriptor;
    }

    public void setDefaultBundleDescriptor(BundleDescriptor descriptor) {
        defaultBundleDescriptor = descriptor;
    }

    public double getBundlingStrength() {
        return bundlingStrength;
    }

    public void setBundlingStrength(double strength) {
        // Stored unchecked; keeping it within 0 to 1 is up to the caller.
        bundlingStrength = strength;
    }

    public double getBundlingQuality() {
        return bundlingQuality;
    }

    public void setBundlingQuality(double quality) {
        bundlingQuality = quality;
    }
}
