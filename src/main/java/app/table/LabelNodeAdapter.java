package app.table;

import app.treemap.ListCursor;

/**
 * Cursor over the bend list whose cyclic moves wrap at either end instead of running off the list.
 */
class LabelNodeAdapter extends ListCursor implements BendCursorImpl
{
	private final NodeList2 list;

	LabelNodeAdapter(NodeList2 nl)
	{
		super(nl);
		list=nl;
	}

	@Override
	public BendImpl bend()
	{
		return (BendImpl) getValue();
	}

	// wraps around to the first element after the last one
	@Override
	public void advanceOrReset()
	{
		advance();
		if(!hasNode())
			resetToHead();
	}

	// wraps around to the last element before the first one
	@Override
	public void retreatOrTail()
	{
		retreat();
		if(!hasNode())
			resetToTail();
	}
}
