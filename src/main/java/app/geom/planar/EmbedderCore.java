package app.geom.planar;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.InvalidGraphException;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.alg.interfaces.PlanarityTestingAlgorithm;
import org.jgrapht.alg.planar.BoyerMyrvoldPlanarityInspector;
import org.jgrapht.graph.SimpleGraph;

/**
 * Embeds a planar graph: the circular order of the edges around each node comes from the
 * planarity test of JGraphT, made on the graph without its self-loops and parallel edges, which
 * then go beside the edge they run along. With face maximization the test is made once for each
 * edge taken first, and the embedding with the largest face is kept.
 */
public class EmbedderCore {

    private PlanarInformationCore info;

    private boolean faceMaximization;

    public void setPlanarInformation(PlanarInformationCore info) {
        this.info = info;
    }

    void setFaceMaximization(boolean b) {
        faceMaximization = b;
    }

    /**
     * Refuses a graph that is not planar.
     */
    public void embed() {
        Graph2 graph = info.getGraph();
        // Reverse edges are made first; isReverseEdge and getReverse below depend on them.
        info.createReverseEdges();
        SimpleGraph<GraphNode, TreeEntry> simple = new SimpleGraph<>(TreeEntry.class);
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            simple.addVertex(nodes.getOwner());
        }
        // Maps each representative to every edge between the same two nodes, the representative
        // included.
        Map bundles = new HashMap();
        List loops = new ArrayList();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            if (info.isReverseEdge(edge)) {
                continue;
            }
            if (edge.isLoop()) {
                loops.add(edge);
                continue;
            }
            // SimpleGraph is undirected, so an edge b to a finds the representative of a to b;
            // both directions share one bundle.
            TreeEntry representative = simple.getEdge(edge.getStartNode(), edge.getEndNode());
            if (representative == null) {
                // Only the first edge between two nodes goes into the simple graph, which takes no
                // loops.
                simple.addEdge(edge.getStartNode(), edge.getEndNode(), edge);
                representative = edge;
                bundles.put(edge, new ArrayList());
            }
            ((List) bundles.get(representative)).add(edge);
        }
        List representatives = new ArrayList(simple.edgeSet());
        // At least one try, even for a graph without edges.
        int tries = faceMaximization ? Math.max(1, representatives.size()) : 1;
        int best = 0;
        int bestFace = -1;
        for (int t = 0; t < tries; t++) {
            int face = embed(rotated(simple, representatives, t), bundles, loops);
            // On a tie the earlier try is kept.
            if (face > bestFace) {
                best = t;
                bestFace = face;
            }
        }
        // Each try leaves its orders in the planar information. Only when the best try was not the
        // last must it be embedded again.
        if (best != tries - 1) {
            embed(rotated(simple, representatives, best), bundles, loops);
        }
        info.calcFaces();
    }

    /**
     * Sets the circular orders from the planarity test of the simple graph and gives the size of
     * the largest face they make.
     */
    private int embed(SimpleGraph<GraphNode, TreeEntry> simple, Map bundles, List loops) {
        Graph2 graph = info.getGraph();
        PlanarityTestingAlgorithm<GraphNode, TreeEntry> test = new BoyerMyrvoldPlanarityInspector<>(simple);
        if (!test.isPlanar()) {
            // A non-planar graph already fails on the first try.
            throw new InvalidGraphException("graph is not planar");
        }
        PlanarityTestingAlgorithm.Embedding<GraphNode, TreeEntry> embedding = test.getEmbedding();
        Map orders = new HashMap();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            List order = new ArrayList();
            for (Iterator it = embedding.getEdgesAround(node).iterator(); it.hasNext();) {
                TreeEntry representative = (TreeEntry) it.next();
                // The bundle is copied, so that reversing it leaves the stored bundle as it is.
                List bundle = new ArrayList((List) bundles.get(representative));
                // parallel edges lie in one order at one end and in the other at the other end
                if (node == representative.getEndNode()) {
                    Collections.reverse(bundle);
                }
                for (Iterator edges = bundle.iterator(); edges.hasNext();) {
                    TreeEntry edge = (TreeEntry) edges.next();
                    // At each node the order holds the edge that leaves it: the edge itself, or
                    // its reverse.
                    order.add(edge.getStartNode() == node ? edge : info.getReverse(edge));
                }
            }
            orders.put(node, order);
        }
        for (Iterator it = loops.iterator(); it.hasNext();) {
            TreeEntry loop = (TreeEntry) it.next();
            List order = (List) orders.get(loop.getStartNode());
            // A loop and its reverse go side by side at the end of the order at their node.
            order.add(loop);
            order.add(info.getReverse(loop));
        }
        for (Iterator it = orders.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            info.setOutEdgeOrder((GraphNode) entry.getKey(), (List) entry.getValue());
        }
        int largest = 0;
        Set seen = new HashSet();
        for (EdgeIterator edges = graph.edges(); edges.hasNode(); edges.advance()) {
            int size = 0;
            // The walk stops at an edge already seen, so each face is counted once; an edge
            // already on a face counts 0.
            for (TreeEntry edge = edges.getNode(); seen.add(edge); edge = info.followingEdge(edge)) {
                size++;
            }
            largest = Math.max(largest, size);
        }
        return largest;
    }

    /**
     * The simple graph with its edges added from the given one on.
     */
    private static SimpleGraph<GraphNode, TreeEntry> rotated(SimpleGraph<GraphNode, TreeEntry> simple, List edges, int first) {
        SimpleGraph<GraphNode, TreeEntry> rotated = new SimpleGraph<>(TreeEntry.class);
        for (Iterator it = simple.vertexSet().iterator(); it.hasNext();) {
            rotated.addVertex((GraphNode) it.next());
        }
        for (int i = 0; i < edges.size(); i++) {
            // For example, with 4 edges and first 2, the order is 2, 3, 0, 1.
            TreeEntry edge = (TreeEntry) edges.get((first + i) % edges.size());
            rotated.addEdge(edge.getStartNode(), edge.getEndNode(), edge);
        }
        return rotated;
    }

    public void dispose() {
        info = null;
    }
}
