package app.util;

import app.treemap.Graph2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the elements of a graph: its nodes, then its edges, each in the graph's order.
 */
public final class ElementCollector {

    private ElementCollector() {
    }

    public static List collect(Graph2 graph) {
        // A new ArrayList, so the result can be changed without touching the graph's arrays.
        List elements = new ArrayList(Arrays.asList(graph.getNodeArray()));
        elements.addAll(Arrays.asList(graph.getEdgeArray()));
        return elements;
    }
}
