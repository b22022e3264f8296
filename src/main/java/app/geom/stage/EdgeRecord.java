package app.geom.stage;

import app.treemap.TreeEntry;

/**
 * An edge that a LayoutContext split, with the parts it was split into.
 */
public class EdgeRecord {

    private final TreeEntry edge;

    private final TreeEntry[] parts;

    /**
     * Package-private: records are made by LayoutContext only.
     */
    EdgeRecord(TreeEntry edge, TreeEntry[] parts) {
        this.edge = edge;
        this.parts = parts;
    }

    public TreeEntry getEdge() {
        return edge;
    }

}
