package app.sweep;

/**
 * Where an edge lies on the sweep line, and its rank among edges at the same place.
 */
class EdgeData {

    /**
     * In assign, coord is the direction of the edge end from the node's center and rank is the
     * edge's index.
     */
    private final double coord;
    private final int    rank;

    EdgeData(double coord, int rank) {
        this.coord = coord;
        this.rank  = rank;
    }

    static double coordOf(EdgeData d) {
        return d.coord;
    }

    static int rankOf(EdgeData d) {
        return d.rank;
    }
}
