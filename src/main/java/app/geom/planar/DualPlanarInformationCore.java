package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An embedding with its dual graph: a node for each face, and for each edge an edge from the face
 * that it lies on to the face that its reverse lies on. The dual graph follows the changes made
 * through this embedding once it has been computed.
 */
public class DualPlanarInformationCore extends SimplePlanarInformationCore {

    private final Graph2 dualGraph = new Graph2();

    private FaceMapCore dualNodes = createFaceMap();

    private final Map realFaces = new HashMap();

    private final Map dualEdges = new HashMap();

    private final Map realEdges = new HashMap();

    /**
     * Until computeDualGraph runs, face and edge replacements leave the dual graph alone.
     */
    private boolean computed;

    /**
     * Hides and shows the dual edge of an edge that is hidden or shown in the graph.
     */
    private final GraphListener listener = new GraphListener() {
        public void onGraphEvent(GraphEvent e) {
            TreeEntry dual = (TreeEntry) dualEdges.get(e.getValue());
            if (dual == null) {
                return;
            }
            // A dual edge is removed only while it is in the dual graph, and put back only when
            // both its dual nodes still belong to it, since faces may have been replaced in
            // between.
            if (e.getType() == 5 && dual.getOwner() == dualGraph) {
                dualGraph.removeEdge(dual);
            } else if (e.getType() == 7 && dual.getOwner() == null
                    && dual.getStartNode().getGraph() == dualGraph && dual.getEndNode().getGraph() == dualGraph) {
                dualGraph.reInsertEdge(dual);
            }
        }
    };

    public DualPlanarInformationCore(Graph2 graph) {
        super(graph);
    }

    public Graph2 getDualGraph() {
        return dualGraph;
    }

    public void subscribe() {
        getGraph().addGraphListener(listener);
    }

    public void unsubscribe() {
        getGraph().removeGraphListener(listener);
    }

    public FaceCore getRealFace(GraphNode node) {
        return (FaceCore) realFaces.get(node);
    }

    public GraphNode getDualNode(FaceCore face) {
        return (GraphNode) dualNodes.get(face);
    }

    public TreeEntry getRealEdge(TreeEntry edge) {
        return (TreeEntry) realEdges.get(edge);
    }

    public TreeEntry getDualEdge(TreeEntry edge) {
        return (TreeEntry) dualEdges.get(edge);
    }

    /**
     * Makes the dual graph anew from the faces.
     */
    public void computeDualGraph() {
        clearDual();
        // Clearing first drops dual nodes and mappings left from faces that no longer exist.
        computed = true;
        addFaces(faceList());
    }

    private List faceList() {
        List faces = new java.util.ArrayList();
        for (FaceCursorCore cursor = faces(); cursor.ok(); cursor.next()) {
            faces.add(cursor.face());
        }
        return faces;
    }

    private void clearDual() {
        while (!dualGraph.isEmpty()) {
            dualGraph.removeNode(dualGraph.firstNode());
        }
        dualNodes = createFaceMap();
        realFaces.clear();
        dualEdges.clear();
        realEdges.clear();
    }

    private void addFaces(List faces) {
        for (Iterator it = faces.iterator(); it.hasNext();) {
            FaceCore face = (FaceCore) it.next();
            GraphNode node = dualGraph.createNode();
            dualNodes.set(face, node);
            realFaces.put(node, face);
        }
        // All dual nodes are created before any edge is connected, since connect needs the dual
        // nodes of both faces.
        for (Iterator it = faces.iterator(); it.hasNext();) {
            for (EdgeIterator edges = ((FaceCore) it.next()).edges(); edges.hasNode(); edges.advance()) {
                connect(edges.getNode());
                // The reverse lies on another face, which may be an old one whose dual edge must
                // now point at the new node.
                connect(getReverse(edges.getNode()));
            }
        }
    }

    /**
     * Gives the edge its dual edge, between the dual nodes of its face and of its reverse's face.
     */
    private void connect(TreeEntry edge) {
        GraphNode source = getDualNode(faceOf(edge));
        GraphNode target = getDualNode(faceOf(getReverse(edge)));
        // Without a dual node for either face the edge gets no dual edge; it is connected once
        // that face is added.
        if (source == null || target == null) {
            return;
        }
        TreeEntry dual = getDualEdge(edge);
        // A dual edge no longer in the dual graph is replaced by a new one, not put back.
        if (dual == null || dual.getOwner() != dualGraph) {
            dual = dualGraph.createEdge(source, target);
            dualEdges.put(edge, dual);
            realEdges.put(dual, edge);
        } else if (dual.getStartNode() != source || dual.getEndNode() != target) {
            dualGraph.reconnectEdge(dual, source, target);
        }
    }

    private void forget(TreeEntry dual) {
        // Drops both directions of the mapping; the real edge returned by the first removal is the
        // key of the second.
        dualEdges.remove(realEdges.remove(dual));
    }

    protected void facesReplaced(List removed, List added) {
        if (!computed) {
            return;
        }
        for (Iterator it = removed.iterator(); it.hasNext();) {
            FaceCore face = (FaceCore) it.next();
            GraphNode node = getDualNode(face);
            // Both mappings of every dual edge at the node are forgotten before the node goes, so
            // no mapping refers to a removed node.
            for (EdgeIterator edges = node.edges(); edges.hasNode(); edges.advance()) {
                forget(edges.getNode());
            }
            dualGraph.removeNode(node);
            dualNodes.set(face, null);
            realFaces.remove(node);
        }
        // New faces are added only after the removed faces' nodes are gone.
        addFaces(added);
    }

    protected void edgesReplaced(TreeEntry[] removed, TreeEntry[] added) {
        if (!computed) {
            return;
        }
        for (int i = 0; i < removed.length; i++) {
            TreeEntry dual = getDualEdge(removed[i]);
            if (dual != null) {
                // A dual edge outside the dual graph is not removed again, but its mapping is
                // forgotten either way.
                if (dual.getOwner() == dualGraph) {
                    dualGraph.removeEdge(dual);
                }
                forget(dual);
            }
        }
        for (int i = 0; i < added.length; i++) {
            connect(added[i]);
        }
    }

    /**
     * Orders the out edges of each dual node as their edges follow each other around its face.
     */
    public void createCircularEdgeOrder() {
        for (Iterator it = realFaces.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            final List order = new java.util.ArrayList();
            for (EdgeIterator edges = ((FaceCore) entry.getValue()).edges(); edges.hasNode(); edges.advance()) {
                order.add(edges.getNode());
            }
            ((GraphNode) entry.getKey()).sortOutEdges(new Comparator() {
                public int compare(Object a, Object b) {
                    // indexOf scans the face on each comparison, so ordering a face of k edges
                    // takes about k squared times log k steps.
                    return order.indexOf(getRealEdge((TreeEntry) a)) - order.indexOf(getRealEdge((TreeEntry) b));
                }
            });
        }
    }

    public void dispose() {
        // Unsubscribing first keeps graph events from reaching the mappings while they are
        // cleared.
        unsubscribe();
        clearDual();
        computed = false;
        super.dispose();
    }
}
