package app.geom.planar;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jgrapht.alg.connectivity.BiconnectivityInspector;
import org.jgrapht.graph.Pseudograph;

/**
 * Finds a planar subgraph block by block: a graph is planar when each of its biconnected
 * components is, so the edges of each block are chosen on their own.
 */
public class BCCSubgraphCore extends InitialPlanarSubgraphCore {

    List nonPlanarEdges(List edges) {
        Pseudograph<GraphNode, TreeEntry> whole = new Pseudograph<>(TreeEntry.class);
        for (Iterator it = edges.iterator(); it.hasNext();) {
            TreeEntry edge = (TreeEntry) it.next();
            // Self-loops never make a graph non-planar, so they are kept out of the blocks and are
            // never reported as left out.
            if (edge.isLoop()) {
                continue;
            }
            whole.addVertex(edge.getStartNode());
            whole.addVertex(edge.getEndNode());
            // The entry itself is the edge object, so block edge sets hold the original entries
            // and parallel edges stay apart.
            whole.addEdge(edge.getStartNode(), edge.getEndNode(), edge);
        }
        List leftOut = new ArrayList();
        for (Iterator it = new BiconnectivityInspector<>(whole).getBlocks().iterator(); it.hasNext();) {
            Set blockEdges = ((org.jgrapht.Graph) it.next()).edgeSet();
            List blockOrder = new ArrayList();
            // Each block's edges keep the order of the input list, not the set's order, before the
            // block's edges to leave out are chosen.
            for (Iterator all = edges.iterator(); all.hasNext();) {
                Object edge = all.next();
                if (blockEdges.contains(edge)) {
                    blockOrder.add(edge);
                }
            }
            leftOut.addAll(fewestLeftOut(blockOrder));
        }
        return leftOut;
    }

    public void dispose() {
        getHiddenEdges().clear();
    }
}
