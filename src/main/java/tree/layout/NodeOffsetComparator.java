/*
 * Orders tree edges by the y-coordinate of their end nodes in ascending order.
 */
package tree.layout;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import layout.hierarchic.sequencing.OrderedComparator;

import java.util.Comparator;

/**
 * Comparator that orders edges by the y-coordinate of their end nodes.
 */
public class NodeOffsetComparator implements Comparator, OrderedComparator{
    public int compare (
	final Object o1,
	final Object o2)
    {
	final GraphNode node1 = ((TreeEntry) o1).getEndNode();
	final GraphNode node2 = ((TreeEntry) o2).getEndNode();
	// Both end nodes are read through the first node's graph, so both must belong to the same
	// LayoutGraphModel.
	final LayoutGraphModel model = (LayoutGraphModel) node1.getGraph();
        // The difference is scaled by 100 and truncated, so end nodes less than 0.01 apart compare
        // equal; for example, y values 5.004 and 5.0 give 0.4, which truncates to 0.
        return (int)(100*(model.getY(node1)- model.getY(node2)));
    }
}
