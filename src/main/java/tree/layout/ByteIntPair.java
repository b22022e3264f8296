package tree.layout;

/**
 * Pairs a byte value with an int index.
 */
class ByteIntPair {
	final byte kind;
	
	final int index;
	
	private ByteIntPair(byte kind, int childIndex) {
		this.kind = kind;
		this.index = childIndex;
	}
	
	/**
	 * The tag only selects this constructor and is ignored.
	 */
	ByteIntPair(byte kind, int childIndex, Placeholder tag) {
		this(kind, childIndex);
	}
}
