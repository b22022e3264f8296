package app.geom;

/**
 * The edge bundling of a layouter: the descriptor for the edges, none at first, and the bundling
 * strength, from 0 (straight edges) to 1 (edges drawn fully along their bundles).
 */
public class BundleConfiguration {

    private BundleDescriptor defaultBundleDescriptor;

    private double bundlingStrength = 0.99;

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
        bundlingStrength = strength;
    }
}
