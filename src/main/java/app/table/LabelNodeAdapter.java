package app.table;

import app.treemap.ListCursor;

/**
 * Cursor over the node list whose cyclic moves wrap at either end instead of running off the list.
 */
class LabelNodeAdapter extends ListCursor implements NodeSource
{
	private final NodeList list;

	LabelNodeAdapter(NodeList nl)
	{
		super(nl);
		list=nl;
	}

	@Override
	public NodeRef node()
	{
		return (NodeRef) current();
	}

	// wraps around to the first element after the last one
	@Override
	public void cyclicNext()
	{
		next();
		if(!ok())
			toFirst();
	}

	// wraps around to the last element before the first one
	@Override
	public void cyclicPrev()
	{
		prev();
		if(!ok())
			toLast();
	}
}
