package app.treemap;

import java.util.Iterator;

/**
 * A graph as its users see it: its nodes, its edges with their source and target, and its data
 * providers by key.
 */
public interface TreeAccess {

    public Iterator nodeIterator();

    public Iterator edgeIterator();

    public Object sourceOf(Object edge);

    public Object targetOf(Object edge);

    public Handle entryFor(Object key);

    public Object[] dataProviderKeys();
}
