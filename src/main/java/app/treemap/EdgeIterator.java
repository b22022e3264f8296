package app.treemap;

/**
 * Cursor that also exposes the current tree entry.
 */
public interface EdgeIterator extends EdgeCollection
{
	/**
	 * The entry at the current position, or null after running off the end.
	 */
	TreeEntry getNode();

	void advanceOrReset();

	void retreatOrTail();
}
