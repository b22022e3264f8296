package app.geom;

import app.treemap.LinkedMap;

/**
 * A mark with an active flag. StripLayout puts such marks at the start (active) and end of each
 * run of the sweep line that nodes cover; ProviderCopyStage keeps the end points of the edges
 * whose marks are active.
 */
public class Marker extends Boundary {

    /**
     * Where the marked run ends.
     */
    double end;

    private final boolean active;

    public Marker(double position, boolean active) {
        super(position);
        this.active = active;
        // A new mark's run is empty: it ends where it starts until end is set.
        this.end = position;
    }

    public boolean isActive() {
        return active;
    }

    double getEnd() {
        return end;
    }

    /**
     * A mark adds nothing to a strip.
     */
    void handle(LinkedMap edgesIn, LinkedMap edgesOut, ViewTransform strip, EdgeEvent[][] edgeEvents, ViewTransform[] strips) {
    }
}
