package app.geom.planar;

import java.util.ArrayList;
import java.util.List;

import app.treemap.TreeEntry;

/**
 * A cursor over the edges of a face, each with the edge that follows it; current gives the first
 * edge of the pair.
 */
public class EdgePairCursorCore extends ListCursorCore {

    private final EdgeOrderCore order;

    public EdgePairCursorCore(List edges, EdgeOrderCore order) {
        // The edges are copied, so later changes to the face do not move this cursor.
        super(new ArrayList(edges));
        this.order = order;
    }

    /**
     * Puts the current edge and the one that follows it into the array.
     */
    public void pair(TreeEntry[] edges) {
        edges[0] = (TreeEntry) current();
        // The following edge is looked up when the call is made.
        edges[1] = order.followingEdge(edges[0]);
    }
}
