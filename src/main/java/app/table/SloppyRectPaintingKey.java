package app.table;

import java.awt.RenderingHints;

/**
 * Stores the key into the rendering hints map.
 */
final class SloppyRectPaintingKey extends RenderingHints.Key {
	private static final long key = ConstantTable2.merge(7727309078375849892L, -6483804892167646244L, null).advance(168119528539852L);

	/**
	 * Creates a sloppy rect painting key.
	 */
	SloppyRectPaintingKey() {
		// Creating a second instance while the first is still reachable makes the
		// RenderingHints.Key constructor throw, since keys must be unique per class.
		super(0);
	}

	/**
	 * Returns true if the specified object is a valid value for this key.
	 *
	 * @param value The value to test.
	 * @return The compatibility status flag.
	 */
	public boolean isCompatibleValue(Object value) {
		// Null is accepted so the hint can be cleared.
		return value == null || value instanceof NamedValue;
	}

	/**
	 * Returns the string representation of this object.
	 *
	 * @return The string representation.
	 */
	public String toString() {
		return "Sloppy rect painting enable key";
	}
}
