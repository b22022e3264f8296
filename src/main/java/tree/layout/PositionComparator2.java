/*
 * Orders edges by a per-node value held by the NodeOrderer and falls back to the node positions
 * when those values are close.
 */
package tree.layout;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.graph.support.Doubles;
import layout.hierarchic.sequencing.OrderedComparator;

import java.util.Comparator;

class PositionComparator2 implements Comparator, OrderedComparator {
    PositionComparator2 (
	final NodeOrderer outer$0)
    {
		outer = outer$0;
    }

    public int compare (
	final Object o1,
	final Object o2)
    {
		final GraphNode node1 = ((TreeEntry) o1).getEndNode();
		final GraphNode node2 = ((TreeEntry) o2).getEndNode();
		final double khint1 = NodeOrderer.valuesOf(outer).getDouble(node1);
		final double khint2 = NodeOrderer.valuesOf(outer).getDouble(node2);
		// Values within 1000 of each other count as a tie and are decided by position; for
		// example, 0 against 1500 gives -1 outright, while 500 against 1200 goes on to compare
		// positions.
		if (khint1 > khint2 + 1000d) {
			return +1;
		} else if (khint1 + 1000d < khint2) {
			return -1;
		} else {
			return Doubles.compare(outer.positionOf(node1).value(), outer.positionOf(node2).value());
		}
    }

    private final NodeOrderer outer;
}
