package app.grid;

import app.table.Graph2;
import app.treemap.GraphNode;

import java.util.Comparator;

/**
 * Orders GraphNodes by ascending x, then ascending y, using coordinates from the graph. Every
 * element must be a GraphNode.
 */
class NodeComparator implements Comparator {
    private final Graph2 graph;
    private final NodeSorter sorter;

    NodeComparator(NodeSorter sorter, Graph2 graph) {
        this.sorter = sorter;
        this.graph = graph;
    }
    /**
     * Compares its two node arguments for order, first by x and then by y.
     */
    public int compare(Object n1, Object n2)
    {
        double xn1, xn2; // the x-coordinate of n1,n2
        double yn1, yn2; // the y-coordinate of n1,n2

        // compare x-coordinates
        xn1 = graph.getNodeX((GraphNode)n1);
        xn2 = graph.getNodeX((GraphNode)n2);

        if (xn1 > xn2)
        {
            return 1;
        }

        else if (xn1 < xn2)
        {
            return -1;
        }

        // compare y-coordinates
        yn1 = graph.getNodeY((GraphNode)n1);
        yn2 = graph.getNodeY((GraphNode)n2);

        // Only reached when the x values are equal. Equal y values as well give 0.
        if (yn1 > yn2)
        {
            return 1;
        }

        else if (yn1 < yn2)
        {
            return -1;
        }

        return 0;
    }
}
