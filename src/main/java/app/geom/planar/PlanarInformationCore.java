package app.geom.planar;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.List;

/**
 * A combinatorial embedding of a graph. Each edge of the graph has a reverse edge in the graph, so
 * that every edge, as a direction of travel, lies on exactly one face. The out edges of each node
 * have a circular order; the face that follows an edge turns at its end node to the edge after its
 * reverse.
 */
public interface PlanarInformationCore extends EdgeOrderCore {

    Graph2 getGraph();

    /**
     * Gives every edge of the graph that has none a reverse edge.
     */
    void createReverseEdges();

    /**
     * Both edges become each other's reverse.
     */
    void setReverse(TreeEntry edge, TreeEntry reverse);

    /**
     * The edge that runs the other way between the same nodes, lying on the face opposite this
     * edge.
     */
    TreeEntry getReverse(TreeEntry edge);

    /**
     * Whether the edge was added as the reverse of another one.
     */
    boolean isReverseEdge(TreeEntry edge);

    /**
     * Sets the circular order of the node's out edges.
     */
    void setOutEdgeOrder(GraphNode node, List edges);

    /**
     * Puts the edge into the circular order of its source, before the given edge there, or as the
     * only one when that is null.
     */
    void insertEdge(TreeEntry edge, TreeEntry before);

    /**
     * Makes the faces from the circular order of the edges.
     */
    void calcFaces();

    /**
     * A cursor over the faces as they stand after calcFaces and the later splits, subdivisions and
     * their undoing.
     */
    FaceCursorCore faces();

    /**
     * The one face on which the edge, as a direction of travel, lies.
     */
    FaceCore faceOf(TreeEntry edge);

    FaceMapCore createFaceMap();

    /**
     * Puts the pieces, a path of edges of the graph from the edge's source through new nodes to its
     * target, in the place of the edge, and their reverses in the place of its reverse; the edge
     * and its reverse leave the graph.
     */
    void subdivide(TreeEntry edge, TreeEntry[] pieces);

    /**
     * Puts the edge back in the place of the pieces of a subdivided edge, whose middle nodes have
     * no other edges and leave the graph; the edge comes back into the graph where it is not in
     * it.
     */
    void unsubdivide(TreeEntry[] pieces, TreeEntry edge);

    /**
     * Makes the faces of an edge that has just been put into the circular orders, with its reverse,
     * inside one face: whole gets the face that was there, parts the faces on both sides of the
     * edge, as far as the arrays reach.
     */
    void splitFace(TreeEntry edge, FaceCore[] whole, FaceCore[] parts);

    /**
     * Takes the edge and its reverse out of the embedding and the graph: parts gets the faces on
     * both sides of it, whole the face that they become.
     */
    void unsplitFace(TreeEntry edge, FaceCore[] whole, FaceCore[] parts);

    /**
     * Takes the reverse edges out of the graph and forgets the embedding.
     */
    void dispose();
}
