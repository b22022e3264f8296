package app.table;

import java.awt.Color;

/**
 * Command that makes the color of a realizer transparent and restores it.
 */
class ColorFadeCommand implements ColorAction {
	private final Color color;
	private final Label2 realizer;
	private final ColorSettings settings;

	/**
	 * The color is captured once here, so restoreColor() returns to the color from construction,
	 * not from the moment makeTransparent() ran.
	 */
	ColorFadeCommand(ColorSettings settings, Label2 realizer) {
		this.settings = settings;
		this.realizer = realizer;
		// remember old color
		color = realizer.getColor();
	}

	public void makeTransparent() {
		// set transparent color
		realizer.setColor(new Color(
				color.getRed(),
				color.getGreen(),
				color.getBlue(),
				0));
		realizer.setDirty(true);
	}

	public void restoreColor() {
		// restore previous color
		realizer.setColor(color);
		realizer.setDirty(true);
	}
}
