/*
 * Node that exposes its children by index, by count and by iterator.
 */
package app.editor;

import java.util.Iterator;

public interface NodeContainer extends Node2{

	public int getChildCount();
	public Node2 getChild(int index);
	public Iterator childIterator();
}
