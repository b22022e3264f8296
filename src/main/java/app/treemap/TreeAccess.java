package app.treemap;

import java.util.Iterator;

/**
 * Key-ordered access to a tree's entries.
 */
public interface TreeAccess {

    public Iterator keyIterator();

    public Iterator entryIterator();

    public Object nextOf(Object key);

    public Object previousOf(Object key);

    public Handle entryFor(Object key);

    public Object[] snapshot();
}
