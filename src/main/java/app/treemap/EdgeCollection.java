package app.treemap;

/**
 * Bidirectional cursor over a sequence of elements.
 */
public interface EdgeCollection
{
	/**
	 * Once this is false, getValue and a further advance are not valid.
	 */
	boolean hasNode();

	void advance();
	
	void retreat();
	
	void resetToHead();
	
	void resetToTail();
	
	Object getValue();

	int getSize();
}
