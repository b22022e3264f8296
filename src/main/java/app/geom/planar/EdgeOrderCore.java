package app.geom.planar;

import app.treemap.TreeEntry;

/**
 * The order of the edges around the faces of an embedding.
 */
public interface EdgeOrderCore {

    /**
     * The edge that comes after the given one on its face.
     */
    TreeEntry followingEdge(TreeEntry edge);
}
