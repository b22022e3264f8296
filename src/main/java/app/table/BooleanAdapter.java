/*
 * Exposes graph node selection as a boolean property: setBool and getBool cast the object to a
 * node, then select it or query its selection.
 */
package app.table;

import app.treemap.GraphNode;
import app.util.BoolAccessor;

final class BooleanAdapter extends BoolAccessor
{
	private Graph2 treeMap;

	BooleanAdapter(Graph2 model)
	{
		this.treeMap=model;
	}

	@Override
	public void setBool(Object obj, boolean flag)
	{
		treeMap.setNodeSelected((GraphNode) obj, flag);
	}

	@Override
	public boolean getBool(Object obj)
	{
		return treeMap.isNodeSelected((GraphNode) obj);
	}
}
