/*
 * Pairs a SortSpec with two public lists, items and keys, that callers fill directly; toString
 * shows the spec.
 */
package sorting;

import numeric.SortSpec;

import java.util.ArrayList;

public class SortGroup
{
	SortSpec sortSpec;
	public ArrayList items;
	public ArrayList keys;
	
	public SortGroup(SortSpec sortspec)
	{
		this.sortSpec = sortspec;
		items = new ArrayList();
		keys = new ArrayList();
	}
	
	public Object getSortSpec()
	{
		return sortSpec;
	}
	
	public String toString()
	{
		return sortSpec.toString();
	}
}
