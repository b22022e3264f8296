package tree.layout;

import app.treemap.GraphNode;
import app.util.Numbers;

import java.util.Comparator;

class SortKeyComparator implements Comparator{
    SortKeyComparator (
	final Layouter outer$0)
    {
		outer = outer$0;
    }

    public int compare (
	final Object o1,
	final Object o2)
    {
		// Ascending by node index.
		return Numbers.compare(((GraphNode) o1).index(), ((GraphNode) o2).index());
    }

    private final Layouter outer;
}
