/*
 * Orders edges by which side one end node lies on relative to the other, measured in the outer
 * placer's orientation.
 */
package tree.layout;

import app.geom.LayoutGraphModel;
import app.geom.PointD;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Comparator;

/**
 * Orders edges by the direction between their end nodes, transformed
 * with the orientation of the outer context.
 */
class SlopeComparator implements Comparator{
    SlopeComparator (
	final DelegatingPlacer outer$0)
    {
		outer = outer$0;
    }

    public int compare (
	final Object o1,
	final Object o2)
    {
		final GraphNode node1 = ((TreeEntry) o1).getEndNode();
		final GraphNode node2 = ((TreeEntry) o2).getEndNode();
		final LayoutGraphModel model = (LayoutGraphModel) node1.getGraph();
		// The vector swaps axes: its x part is the y difference and its y part is the x difference
		// between the end nodes.
		final PointD p1 = new PointD(model.getY(node2) - model.getY(node1),
			model.getX(node2) - model.getX(node1));
		final PointD p2 = PlacerBase.transform(outer.orientation, p1);
		// Only the sign of the transformed y part matters: positive puts o1 first, zero is a tie,
		// and the magnitude is ignored.
		return p2.getY() == 0.0d ? 0 : p2.getY() > 0.0d ? -1 : 1;
    }

    private final DelegatingPlacer outer;
}
