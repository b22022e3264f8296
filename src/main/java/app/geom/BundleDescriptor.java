package app.geom;

/**
 * How a layouter bundles edges: whether it does, whether edges of opposite directions run side by
 * side in a bundle, and whether bundled routes are fitted with Bezier curves.
 */
public class BundleDescriptor {

    /**
     * All three flags start false, so a new descriptor bundles nothing until it is enabled.
     */
    private boolean bundlingEnabled;

    /**
     * The other two flags are kept separately from the bundling flag.
     */
    private boolean directionConsiderationEnabled;

    private boolean bezierFittingEnabled;

    public boolean isBundlingEnabled() {
        return bundlingEnabled;
    }

    public void setBundlingEnabled(boolean enabled) {
        bundlingEnabled = enabled;
    }

    public boolean isDirectionConsiderationEnabled() {
        return directionConsiderationEnabled;
    }

    public void setDirectionConsiderationEnabled(boolean enabled) {
        directionConsiderationEnabled = enabled;
    }

    public boolean isBezierFittingEnabled() {
        return bezierFittingEnabled;
    }

    public void setBezierFittingEnabled(boolean enabled) {
        bezierFittingEnabled = enabled;
    }
}
