/*
 * Orders Entry objects by key in the model key comparator's own order, returning 0 at once when
 * both arguments are the same object.
 */
package sorting;

import lib.util.ComparatorMarker;

import java.util.Comparator;

class DescendingKeyComparator implements Comparator, ComparatorMarker
{
	private final Sorter sorter;
	Comparator comparator;
	
	DescendingKeyComparator(Sorter sorter)
	{
		this.sorter = sorter;
		comparator = Sorter.getModel(sorter).keyComparator();
	}
	
	public int compare(Object obj1, Object obj2)
	{
		if (obj1 == obj2)
			return 0;
		Entry b1 = (Entry)obj1;
		Entry b2 = (Entry)obj2;
		return comparator.compare(b1.key, b2.key);
	}
}
