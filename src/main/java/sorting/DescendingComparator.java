/*
 * Ranks Entry objects by a score the model computes from each entry's value, index and the current
 * SortSpec, passing ties to an AscendingComparator on keys.
 */
package sorting;

import numeric.SortSpec;
import lib.util.ComparatorMarker;

import java.util.Comparator;

class DescendingComparator implements Comparator, ComparatorMarker
{
	private final Sorter sorter;
	SortSpec sortSpec;
	Comparator keyOrder;
	
	DescendingComparator(Sorter sorter)
	{
		this.sorter = sorter;
		keyOrder = new AscendingComparator(sorter);
	}
	
	/**
	 * Supplies the spec passed to score; until it is called that argument is null.
	 */
	void setSortSpec(SortSpec sortSpec)
	{
		this.sortSpec = sortSpec;
	}
	
	public int compare(Object obj1, Object obj2)
	{
		Entry b1 = (Entry)obj1;
		Entry b2 = (Entry)obj2;
		// The higher score comes first; equal scores fall back to key order.
		int i = Integer.compare(Sorter.getModel(sorter).score(b1.value, b1.index, sortSpec),
				Sorter.getModel(sorter).score(b2.value, b2.index, sortSpec));
		if (i != 0)
			return -i;
		return keyOrder.compare(b1, b2);
	}
}
