package app.geom.planar;

import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jgrapht.alg.planar.BoyerMyrvoldPlanarityInspector;
import org.jgrapht.graph.SimpleGraph;

/**
 * Finds a planar subgraph: the edges are taken one by one, and an edge that would make the graph
 * taken so far non-planar is hidden. The rest of the graph is then embedded.
 */
public class InitialPlanarSubgraphCore {

    private final EdgeList2 hiddenEdges = new EdgeList2();

    /**
     * How many edge orders are tried, the first as the graph gives them, the others shuffled; the
     * one that hides the fewest edges wins.
     */
    private int randomizationIterations = 1;

    void setRandomizationIterations(int iterations) {
        // Values below 1 become 1, so at least one order is always tried.
        randomizationIterations = Math.max(1, iterations);
    }

    /**
     * Whether the planar subgraph is embedded with its largest face as large as the embedder
     * can make it.
     */
    private boolean faceMaximization;

    void setFaceMaximization(boolean b) {
        faceMaximization = b;
    }

    /**
     * Hides the edges that do not fit into the planar subgraph and embeds the rest into the given
     * planar information.
     */
    public void createPlanarization(PlanarInformationCore info) {
        hiddenEdges.clear();
        Graph2 graph = info.getGraph();
        List edges = new ArrayList();
        for (EdgeIterator it = graph.edges(); it.hasNode(); it.advance()) {
            // Reverse edges are skipped here; each is removed together with its edge.
            if (!info.isReverseEdge(it.getNode())) {
                edges.add(it.getNode());
            }
        }
        for (Iterator it = nonPlanarEdges(edges).iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            TreeEntry reverse = info.getReverse(edge);
            // An edge may have no reverse yet.
            if (reverse != null) {
                graph.removeEdge(reverse);
            }
            graph.removeEdge(edge);
            hiddenEdges.add(edge);
        }
        EmbedderCore embedder = new EmbedderCore();
        embedder.setPlanarInformation(info);
        embedder.setFaceMaximization(faceMaximization);
        embedder.embed();
    }

    /**
     * The edges to hide so that the others form a planar graph.
     */
    List nonPlanarEdges(List edges) {
        return fewestLeftOut(edges);
    }

    List fewestLeftOut(List edges) {
        List best = null;
        // The seed is fixed, so the same graph and count hide the same edges each run.
        Random random = new Random(42);
        // The order is shuffled in place, so each try shuffles the order of the one before.
        List order = new ArrayList(edges);
        for (int i = 0; i < randomizationIterations; i++) {
            if (i > 0) {
                Collections.shuffle(order, random);
            }
            List leftOut = leftOut(order);
            // Strictly fewer wins, so on a tie the earlier order, first the graph's own, is kept.
            if (best == null || leftOut.size() < best.size()) {
                best = leftOut;
            }
        }
        return best;
    }

    private static List leftOut(List edges) {
        SimpleGraph<GraphNode, TreeEntry> planar = new SimpleGraph<>(TreeEntry.class);
        List leftOut = new ArrayList();
        for (Iterator it = edges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            // self-loops and parallel edges never break planarity
            planar.addVertex(edge.getStartNode());
            planar.addVertex(edge.getEndNode());
            // containsEdge is undirected here, so b to a counts as parallel to a to b.
            if (edge.isLoop() || planar.containsEdge(edge.getStartNode(), edge.getEndNode())) {
                continue;
            }
            planar.addEdge(edge.getStartNode(), edge.getEndNode(), edge);
            // The planarity test runs again after every added edge.
            if (!new BoyerMyrvoldPlanarityInspector<>(planar).isPlanar()) {
                // The edge is taken out again, so later edges are tested only against the planar
                // part.
                planar.removeEdge(edge);
                leftOut.add(edge);
            }
        }
        return leftOut;
    }

    public EdgeList2 getHiddenEdges() {
        return hiddenEdges;
    }
}
