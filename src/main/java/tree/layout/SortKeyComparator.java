/*
 * Orders GraphNode objects by ascending index; the stored scope plays no part in the comparison.
 */
package tree.layout;

import app.treemap.GraphNode;
import app.graph.support.Doubles;

import java.util.Comparator;

class SortKeyComparator implements Comparator{
    SortKeyComparator (
	final PlacementScope outer$0)
    {
		outer = outer$0;
    }

    public int compare (
	final Object o1,
	final Object o2)
    {
		return Doubles.compare(((GraphNode) o1).index(), ((GraphNode) o2).index());
    }

    private final PlacementScope outer;
}
