package app.spatial;

import app.geom.Rect;

/**
 * An object with a rectangular extent, as SolverUtil compares them.
 */
public interface Boundable {

    /**
     * SolverUtil calls this again for each comparison, not once per object.
     */
    Rect getBounds();
}
