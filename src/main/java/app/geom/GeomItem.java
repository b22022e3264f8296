package app.geom;

/**
 * An item of a GeomGraph: something that takes up a box of the plane.
 */
public interface GeomItem {

    /**
     * Read anew for every pair that GeomGraph.forEachPair tests.
     */
    Rect getBox();
}
