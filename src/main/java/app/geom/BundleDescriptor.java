package app.geom;

/**
 * How a layouter bundles edges: for now whether it does.
 */
public class BundleDescriptor {

    private boolean bundlingEnabled;

    public boolean isBundlingEnabled() {
        return bundlingEnabled;
    }

    public void setBundlingEnabled(boolean enabled) {
        bundlingEnabled = enabled;
    }
}
